/*
 * Tests the search screen: the hot-keyword cloud shown eight at a time, typed and cloud searches
 * with paged results, a history list kept newest first, and the empty-input and no-result states.
 * Result rows have no headers, so the count is the albums plus one footer. Tapping a result must
 * open the story list filtered by the searched keyword.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.ui.search.SearchList_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HomeTestBase {

	/** The hot tags of the sample data, hottest first. */
	private static final List<String> HOT = Arrays.asList("小熊", "恐龙", "晚安", "星星", "月亮", "彩虹", "大海", "火山",
			"蝴蝶", "小兔", "森林", "化石");

	private SearchList_ a;
	private ListView results;

	private void open() {
		a = Robolectric.buildActivity(SearchList_.class).setup().get();
		results = (ListView) a.findViewById(R.id.lv_search_list);
	}

	private String footer() {
		return ((TextView) results.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	/**
	 * Reads the cloud's words in child order from the flow layout, casting each child to a
	 * TextView.
	 */
	private List<String> cloud() {
		List<String> words = new ArrayList<String>();
		ViewGroup flow = (ViewGroup) a.findViewById(R.id.kf_view);
		for (int i = 0; i < flow.getChildCount(); i++) {
			words.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		return words;
	}

	/**
	 * Only sets the box's text. Each test then starts the search itself, either through the IME
	 * search action or the search button.
	 */
	private void type(String text) {
		((EditText) a.findViewById(R.id.et_search)).setText(text);
	}

	@Test
	public void hotKeywordsEightAtATime() throws Exception {
		startServer();
		open();
		waitUntil(() -> cloud().size() == 8);
		List<String> first = cloud();
		a.findViewById(R.id.btn_next_batch).performClick();
		List<String> next = cloud();
		assertEquals(8, next.size());
		// The next batch must continue right after the first batch's last word in HOT's order,
		// wrapping at the end. With 12 tags, if the first batch is HOT[0..7], the next is
		// HOT[8..11] followed by HOT[0..3].
		int end = HOT.indexOf(first.get(7));
		for (int i = 0; i < 8; i++) {
			assertEquals(HOT.get((end + 1 + i) % HOT.size()), next.get(i));
		}
	}

	@Test
	public void typedSearchPagesAndOpensArticleList() throws Exception {
		startBigServer();
		open();
		type("晚安");
		((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// One album matches, so the count is 1 plus the footer, which already reads loaded-all.
		waitUntil(() -> results.getCount() == 1 + 1 && footer().equals(a.getString(R.string.message_loaded_all)));
		// Row 0 is that album: its name and its count of matching stories.
		assertEquals("晚安小兔|4个符合条件的故事|", texts(row(results, 0)));

		type("的");
		a.findViewById(R.id.tv_search_action).performClick();
		// A very common character fills a first page of ten. Scrolling loads one more, and the
		// footer switches to loaded-all.
		waitUntil(() -> results.getCount() == 10 + 1 && footer().equals(a.getString(R.string.message_load_more)));
		scrollToEnd(results);
		waitUntil(() -> results.getCount() == 11 + 1);
		assertEquals(a.getString(R.string.message_loaded_all), footer());
		// All 11 ids must differ, so the second page repeats none of the first.
		HashSet<Long> ids = new HashSet<Long>();
		for (int i = 0; i < 11; i++) {
			ids.add(((Album) results.getItemAtPosition(i)).getId());
		}
		assertEquals(11, ids.size());

		// Finds album 13's position by scanning, since the test does not fix the order of the
		// results.
		int dinosaurs = 0;
		while (((Album) results.getItemAtPosition(dinosaurs)).getId() != 13) {
			dinosaurs++;
		}
		results.performItemClick(null, dinosaurs, dinosaurs);
		Intent open = nextStarted(a);
		assertEquals(ArticleListActivity_.class.getName(), open.getComponent().getClassName());
		// The intent must carry entry type 4, the searched condition and album flag 2. The story
		// list built from it then shows only the stories holding the keyword.
		assertEquals(4, open.getIntExtra("entryType", 0));
		assertEquals("的", open.getStringExtra("condition"));
		assertEquals(2, open.getIntExtra("albumFlag", 0));
		ArticleListActivity_ articles = Robolectric.buildActivity(ArticleListActivity_.class, open).setup().get();
		ListView stories = (ListView) articles.findViewById(R.id.lv_albums);
		// pull header + album header + the dinosaur stories holding the keyword (all three do)
		waitUntil(() -> stories.getCount() == 5);
	}

	@Test
	public void cloudAndHistorySearchesKeepHistoryNewestFirst() throws Exception {
		startServer();
		open();
		waitUntil(() -> cloud().size() == 8);
		ViewGroup flow = (ViewGroup) a.findViewById(R.id.kf_view);
		String word = cloud().get(0);
		flow.getChildAt(0).performClick();
		// Tapping a cloud word copies it into the box and runs the search.
		assertEquals(word, ((EditText) a.findViewById(R.id.et_search)).getText().toString());
		waitUntil(() -> results.getCount() > 1 && results.getVisibility() == View.VISIBLE);

		type("恐龙");
		a.findViewById(R.id.tv_search_action).performClick();
		// Clicking the box shows the history in place of the results, with the newer search first.
		a.findViewById(R.id.et_search).performClick();
		ListView history = (ListView) a.findViewById(R.id.lv_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(Arrays.asList("恐龙", word), Arrays.asList(history.getItemAtPosition(0), history.getItemAtPosition(1)));

		// Choosing a history entry puts it back in the box, reruns it, and moves it to the top.
		history.performItemClick(row(history, 1), 1, 1);
		assertEquals(word, ((EditText) a.findViewById(R.id.et_search)).getText().toString());
		a.findViewById(R.id.et_search).performClick();
		assertEquals(word, history.getItemAtPosition(0));
		waitUntil(() -> results.getCount() > 1);

		// The last history row acts as a clear action. Tapping it hides the list, and afterwards
		// the history holds a single row.
		row(history, history.getCount() - 1).performClick();
		assertEquals(View.GONE, history.getVisibility());
		a.findViewById(R.id.et_search).performClick();
		assertEquals(1, history.getCount());
	}

	@Test
	public void emptyBoxPromptsAndNoResultShowsEmptyIcon() throws Exception {
		startServer();
		open();
		// An empty box only shows a toast. Nothing is searched, so the results keep no tag and
		// stay hidden.
		a.findViewById(R.id.tv_search_action).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(results.getTag());
		assertEquals(View.GONE, results.getVisibility());

		type("没有这个故事");
		a.findViewById(R.id.tv_search_action).performClick();
		waitUntil(() -> a.findViewById(R.id.iv_search_none).getVisibility() == View.VISIBLE);
		// A search with no match leaves only the footer row and shows the empty icon. Clicking the
		// box swaps that icon for the history.
		assertTrue(results.getCount() == 1);
		a.findViewById(R.id.et_search).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.lv_history).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_search_none).getVisibility());

		type("没有这个故事");
		a.findViewById(R.id.tv_search_action).performClick();
		waitUntil(() -> a.findViewById(R.id.iv_search_none).getVisibility() == View.VISIBLE);
		// The clear button likewise brings the history back and hides the empty icon.
		a.findViewById(R.id.btn_clear).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.lv_history).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_search_none).getVisibility());
	}
}
