/*
 * Runs the search screen: a text box, a hot-keyword cloud, a stored history list and a result list
 * with a load-more footer. A search saves the keyword to history, swaps the history list for the
 * result list and calls fetchAlbums. fetchAlbums queries SyncServiceImpl and sends the outcome as
 * a Message to handleSearchResult, which merges albums into resultAlbums and sets the footer, the
 * empty image and the result list's tag. History is one joined string under the "history" key of
 * the SP_SEARCH_HISTORY_NAME preferences, shared by saveHistory, loadHistory and clearHistory.
 * Fields are package-visible because the listener classes in this package read and change them
 * directly.
 */
package com.ralvano.ting.app.ui.search;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.SyncServiceImpl;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;

public class SearchList extends BaseActivity {
	TextView titleView;
	ListView historyList;
	EditText keywordInput;
	TextView searchButton;
	ListView resultList;
	RelativeLayout keywordContent;
	Button clearButton;
	ImageView emptyView;
	KeywordsFlow keywordsFlow;
	
	TextView footerText;
	ProgressBar footerProgress;
	
	/**
	 * Entries shown in the history list, rebuilt from preferences by each loadHistory call.
	 */
	List<String> historyKeywords = new ArrayList<String>();
	/**
	 * Running album count: set to the page size on a new search and increased by each later page's
	 * size.
	 */
	int totalCount = 0;
	List<Album> resultAlbums = new ArrayList<Album>();
	/**
	 * Keyword of the latest fetchAlbums call, stored before the request runs.
	 */
	String lastKeyword;
	View loadMoreFooter;
	
	private SearchResultAdapter resultAdapter = null;
	SearchHistoryAdapter historyAdapter = null;
	/**
	 * Read and reset by the input's click listener; while true, taps on the input show history.
	 */
	boolean suppressClick = true;
	private List<String> flowKeywords = new ArrayList<String>();
	/**
	 * Result of the previous successful page; passed back to searchAlbums when loading more, and
	 * dropped for any other mode.
	 */
	private AlbumPage2 lastResult;

	View clearHistoryFooter;

	TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * Static bridges let other classes in this package reach the private submitSearch and
	 * saveHistory.
	 */
	static void callSubmitSearch(SearchList list, String keyword, View view) {
		list.submitSearch(keyword, view);
	}

	/**
	 * Moves the keyword to the front of the stored list: a stored [a, b, c] with keyword b becomes
	 * [b, a, c], and a new keyword d gives [d, a, b, c]. Only one earlier copy is removed, and the
	 * list is not trimmed here.
	 */
	private void saveHistory(String keyword) {
		SharedPreferences preferences = getSharedPreferences("SP_SEARCH_HISTORY_NAME", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		List<String> keywordList = AppUtils.splitList(preferences.getString("history", ""));
		if (keywordList.contains(keyword)) {
			keywordList.remove(keyword);
		}
		keywordList.add(0, keyword);
		editor.putString("history", AppUtils.joinList(keywordList));
		// commit writes synchronously, so a loadHistory call right after sees the new entry.
		editor.commit();
	}

	/**
	 * Old results are emptied and redrawn before the query, so stale albums are not shown while
	 * the new search runs. Mode 2 with page 1 tells fetchAlbums and handleSearchResult that this
	 * is a fresh search.
	 */
	private void submitSearch(String keyword, View view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		resultAlbums.clear();
		resultAdapter.notifyDataSetChanged();
		saveHistory(keyword);
		historyList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		fetchAlbums(2, keyword, 1);
	}

	private void showKeywords(List<String> list) {
		keywordsFlow.clearKeywords();
		// Only the subset chosen by AppUtils.pickRotatingSubset is shown; the full list is left as
		// it is, so the next-batch button can show another pick.
		List<String> subset = AppUtils.pickRotatingSubset(list);
		for (String label : subset) {
			keywordsFlow.addKeyword(label);
		}
		keywordsFlow.show();
	}

	static void callSaveHistory(SearchList list, String keyword) {
		list.saveHistory(keyword);
	}

	final void loadHistory() {
		// The same file saveHistory writes.
		SharedPreferences sharedpreferences = getSharedPreferences("SP_SEARCH_HISTORY_NAME", MODE_PRIVATE);
		String string = sharedpreferences.getString("history", "");
		// The list is cleared first, so a reload never keeps stale entries; the redraw below runs
		// only when something is stored.
		historyKeywords.clear();
		if (!TextUtils.isEmpty(string)) {
			List<String> list = AppUtils.splitList(string);
            for (String s : list) {
                historyKeywords.add(s);
            }
			historyAdapter.notifyDataSetChanged();
		}
	}

	// Clears the stored search history.
	static void clearHistory(SearchList list) {
		// Writes an empty string instead of removing the key, which loadHistory reads as no
		// history; historyKeywords in memory is not changed here.
		SharedPreferences.Editor editor = list.getSharedPreferences("SP_SEARCH_HISTORY_NAME", MODE_PRIVATE).edit();
		editor.putString("history", "");
		editor.commit();
	}
	
	/**
	 * Expects every view field to be bound already; SearchList_ calls it at the end of
	 * onViewChanged.
	 */
	final void setupViews() {
		titleView.setText(R.string.search);
		keywordInput.addTextChangedListener(textWatcher);
		keywordInput.setOnClickListener(new SearchHistoryClickListener(this));
		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		clearHistoryFooter = View.inflate(this, R.layout.history_bottom_clear, null);
		clearHistoryFooter.setOnClickListener(new SearchClearHistoryClickListener(this));

		loadMoreFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) loadMoreFooter.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) loadMoreFooter.findViewById(R.id.listview_foot_progress);

		// Footers are added before setAdapter, the order older ListView versions need for a footer
		// to show.
		historyList.addFooterView(clearHistoryFooter);
		historyAdapter = new SearchHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);

		resultList.addFooterView(loadMoreFooter);
		resultAdapter = new SearchResultAdapter(this);
		resultList.setAdapter(resultAdapter);

		historyList.setOnItemClickListener(new SearchKeywordItemClickListener(this));
		resultList.setOnItemClickListener(new SearchAlbumItemClickListener(this));
		resultList.setOnScrollListener(new SearchResultScrollListener(this));

		// The cloud is initialised before its listener and its first keywords are set.
		keywordsFlow.init();
		keywordsFlow.setOnKeywordClickListener(new SearchKeywordClickListener(this));
		// When it succeeds, loadKeywords fills flowKeywords and shows them itself; the next call
		// shows whatever flowKeywords holds at that moment.
		loadKeywords();
		showKeywords(flowKeywords);
		loadHistory();
	}

	/**
	 * Mode 2 is a new search and mode 3 a further page; any other mode still clears lastResult,
	 * and its albums are not merged. Before the request it sends a what=1 copy so the footer shows
	 * loading; using a copy keeps that message apart from the one filled in below, which matters
	 * when messages are handled later on another thread.
	 */
	void fetchAlbums(int mode, String keyword, int page) {
		Message message = Message.obtain();
		message.what = 1;
		message.obj = keyword;
		handleSearchResult(Message.obtain(message));
		try {
			lastKeyword = keyword;
			if (mode != 3) {
				lastResult = null;
			}

			// lastResult carries the paging state into the query when loading more.
			AlbumPage2 result = new SyncServiceImpl().searchAlbums(ac, keyword, page, lastResult);		
			// With a null result the message keeps what=1, so the final call shows the loading
			// state again.
			if (result != null) {
				List<Album> list = result.getAlbums();
	            // 153 marks an album page: arg1 holds the number received and arg2 the mode.
	            message.what = 153;
	            message.obj = list;
	            message.arg1 = list.size();
	            message.arg2 = mode;
	            lastResult = result;
	        }
		} catch (CrashReporter e) {
			// A CrashReporter failure becomes what=-1 with the exception in obj, for the toast in
			// handleSearchResult.
			message.what = -1;
			message.obj = e;
		}
		handleSearchResult(message);
	}

	/**
	 * what=1 shows loading, 153 merges albums and sets the load state, and -1 shows the error;
	 * other values do nothing.
	 */
	void handleSearchResult(Message msg) {
		if (msg.what == 1) {
			footerText.setText(getString(R.string.pull_to_refresh_refreshing_label));
			footerProgress.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else if (msg.what == 153) {
			if (msg.obj != null) {
				List<Album> list = (List<Album>) msg.obj;

				if (msg.arg2 == 2) { // 搜索
					// A new search replaces both the list and totalCount.
					totalCount = msg.arg1;
					resultAlbums.clear();
					resultAlbums.addAll(list);
				} else if (msg.arg2 == 3) { // 更多
					// Further pages append only albums whose id is not listed yet, while
					// totalCount still grows by the whole page. Example: 10 received with 2
					// already listed adds 8 rows but 10 to totalCount.
					totalCount += msg.arg1;
					if (resultAlbums.size() > 0) {
						for (Album a : list) {

							boolean hasA = false;
                            for (Album album : resultAlbums) {
                                if (a.getId() == album.getId()) {
                                    hasA = true;
                                    break;
                                }
                            }
							if (hasA == false) {
								resultAlbums.add(a);
							}
						}
					} else {
						resultAlbums.addAll(list);
					}
				}

				resultAdapter.notifyDataSetChanged();
			}
			// Pages are taken as 10 long: fewer than 10 marks all loaded with tag 3, and exactly
			// 10 marks more available with tag 1; a count above 10 leaves the tag and the text
			// unchanged.
			if (msg.arg1 < 10) {
				resultList.setTag(3);
				resultAdapter.notifyDataSetChanged();
				footerText.setText(R.string.message_loaded_all);
			} else if (msg.arg1 == 10) {
				resultList.setTag(1);
				resultAdapter.notifyDataSetChanged();
				footerText.setText(getString(R.string.message_load_more));
			}
			footerProgress.setVisibility(View.GONE);

			// The empty image shows only when there are no rows, and the footer text hides with
			// it.
			if (resultAdapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				footerText.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				footerText.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == -1) {
			// An error sets tag 1, the same value used when more pages remain, and keeps the rows
			// already shown.
			resultList.setTag(1);
			footerText.setText(getString(R.string.message_loading_error));
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);

			if (resultAdapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}

			// If showing the toast fails, the failure is only logged.
			try {
				((CrashReporter) msg.obj).showErrorToast(this);
			} catch (Exception e) {
				LogUtil.logError("SearchList", e.toString());
			}
		}
	}
	
	/**
	 * Dispatches by view id; ids that are not listed are ignored.
	 */
	final void handleClick(View view) {
		switch (view.getId()) {
			default:
				break;
			case R.id.btn_clear:
				keywordInput.setText("");
				break;
			case R.id.btn_next_batch:
				showKeywords(flowKeywords);
				break;
			case R.id.rl_search_back:
				finish();
				break;
			case R.id.tv_search_action:
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// The action button doubles as cancel: its label decides whether to return to the
				// keyword cloud or to search.
				String text = searchButton.getText().toString();
				if (getString(R.string.cancel).equals(text)) {
					historyList.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
					keywordContent.setVisibility(View.VISIBLE);
					showKeywords(flowKeywords);
				} else {
					String keywords = keywordInput.getText().toString();
					// Empty input shows a toast and resets the label to search instead of
					// querying.
					if (TextUtils.isEmpty(keywords)) {
						showToast("请输入搜索内容");
						searchButton.setText(R.string.search);
					} else {
						submitSearch(keywords, view);
					}
				}
				break;
		}
	}
	
	void loadKeywords() {
		Message msg = Message.obtain();
		try {
			// Hot labels load through TagRepositoryImpl; on a CrashReporter failure the error is
			// logged and flowKeywords keeps its previous contents.
			msg.obj = TagRepositoryImpl.getInstance(this).listHotLabels();
			handleKeywordsLoaded(msg);
		} catch (CrashReporter e) {
			LogUtil.logError("SearchList", e.toString());
		}
	}

	void handleKeywordsLoaded(Message msg) {
		// A null list leaves the current keywords and cloud as they are.
		if (msg.obj != null) {
			flowKeywords.clear();
			flowKeywords.addAll((List) msg.obj);
			showKeywords(flowKeywords);
		}
	}
}
