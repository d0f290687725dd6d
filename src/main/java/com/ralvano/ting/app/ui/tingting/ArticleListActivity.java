/*
 * Shows one album's stories, either as a flat list or grouped by unit, and drives batch downloads
 * and a bottom play bar. init reads the album, entryType, filter and search extras from the
 * intent, builds one header view shared by both list widgets, and picks a loader by entryType and
 * album.isShowUnit(). Each loader queries a repository or SyncServiceImpl, packs the outcome into
 * a Message (what = count, or -1 with the exception in obj) and calls its result handler directly
 * on the same thread. The handlers replace the item lists, update the static download queues,
 * redraw the filter header and enable or disable download-all. The static adapters and queues
 * persist beyond one instance, and onDestroy clears the queues and unregisters the receiver that
 * init registered.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.SyncServiceImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.player.YesNo;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.LoadingDialog;
import com.ralvano.ting.app.widget.PullToRefreshExpandableListView;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ArticleListActivity extends BaseActivity {
	
	/**
	 * Carries the album id and the user's party id; every startDownload call receives it.
	 */
	MyDownload queryParams;
	Album album;

	/**
	 * Static and set from the intent extra (default 1) in init. Value 4 selects the search loaders
	 * and the locally counted story total in the header; 5 and any other value use the repository
	 * loaders.
	 */
	public static int entryType = 1;

	LoadingDialog loadingDialog;

	private View headerView;
	private LinearLayout ttLayout;

	private ImageView adImage;
	private LinearLayout myDownloadLayout;

	// title
	Button backButton;
	TextView titleView;
	Button albumDetailButton;
	private ImageView zanButton;
	private ImageView downloadAllButton;

	private ImageView startAllButton;
	private ImageView pauseAllButton;
	// list
	PullToRefreshListView listView;
	PullToRefreshExpandableListView expandableListView;
	ImageView emptyImage;
	private LinearLayout filterLayout;
	private TextView filterTitleView;
	private TextView filterContentView;



	// bottom play
	ImageView playImage;
	TextView subtitleView;
	ImageView playToggleButton;
	ImageView playNextButton;

	private ArticleListPlayStatusReceiver playStatusReceiver;
	/**
	 * Replaced wholesale by the flat-list result handlers just before articleAdapter is notified.
	 */
	List<Article> articleItems = new ArrayList<Article>();
	/**
	 * Replaced wholesale by the grouped result handlers just before albumGroupAdapter is notified.
	 */
	List<Unit> unitItems = new ArrayList<Unit>();
	/**
	 * Starts as an empty holder for the album id, and every loader then overwrites it with a fresh
	 * result.
	 */
	private AlbumContents albumDetail=null;
	/**
	 * Overwritten in init by the intent extra; it is passed to loadAlbumDetail and decides which
	 * branch updateFilterTitle shows.
	 */
	private String filterCondition = Scope.All.label;
	DownloadManager downloadManager;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;



	/**
	 * Static, so the adapters built by the most recent init stay reachable;
	 * handleDownloadQueueState null-checks them before notifying.
	 */
	public static ArticleListAdapter articleAdapter;
	public static ArticleListGroupAdapter albumGroupAdapter;
	
	/**
	 * Download tasks for the flat list, one per story, iterated by startDownloadAll and
	 * stopAllDownloads and cleared in onDestroy.
	 */
	public static List<DownloadTask> downloadQueueArticles = new ArrayList<DownloadTask>();
	/**
	 * Download tasks per unit; the outer index follows the order of albumDetail.getUnits() because
	 * loaders add one inner list per unit in that order.
	 */
	public static List<List<DownloadTask>> downloadQueueGroups = new ArrayList<List<DownloadTask>>();
	/**
	 * Search condition read from the intent only for entryType 4 and passed to searchArticles.
	 */
	private String condition;
	boolean praised=false;
    /**
     * Story total computed by the entryType 4 loaders and shown by updateFilterTitle for that
     * entry type.
     */
    private int articleCount=0;
    private int albumFlag=0;

    /**
     * Must run after listView, expandableListView, titleView and albumDetailButton are bound,
     * because it calls methods on them without checks.
     */
    final void init() {
        loadingDialog = new LoadingDialog(this);
        entryType = getIntent().getIntExtra("entryType", 1);	
        // Receives play-status broadcasts for the bottom bar; onDestroy unregisters it, so each
        // init needs a matching onDestroy.
        playStatusReceiver = new ArticleListPlayStatusReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
        registerReceiver(playStatusReceiver, filter);
        headerView=View.inflate(this, R.layout.article_list_head, null);
        adImage = (ImageView) headerView.findViewById(R.id.ad_imageview);
        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
        // Banner height is 65% of the screen width, e.g. 1080 * 65 / 100 = 702 pixels.
        lp.height = screenWidth * 65 / 100;
        adImage.setLayoutParams(lp);
        ttLayout=(LinearLayout) headerView.findViewById(R.id.ll_tingting);
        myDownloadLayout=(LinearLayout) headerView.findViewById(R.id.ll_my_download);
        // The header serves this screen, so the tingting section is shown and the my-download
        // section hidden.
        ttLayout.setVisibility(View.VISIBLE);
        myDownloadLayout.setVisibility(View.GONE);
        
        downloadAllButton = (ImageView) headerView.findViewById(R.id.iv_all_download);
        zanButton = (ImageView) headerView.findViewById(R.id.iv_zan);
        startAllButton = (ImageView) headerView.findViewById(R.id.iv_all_start);
        pauseAllButton = (ImageView) headerView.findViewById(R.id.iv_all_paused);
        filterLayout = (LinearLayout) headerView.findViewById(R.id.ll_filter);
        filterTitleView = (TextView) headerView.findViewById(R.id.tv_filter_title);
        filterContentView =  (TextView) headerView.findViewById(R.id.tv_filter_content);
        // Download-all stays disabled until a result handler sees at least one item.
        downloadAllButton.setEnabled(false);
        downloadAllButton.setOnClickListener(new ArticleListDownloadClickListener(this));
        zanButton.setOnClickListener(new ArticleListFooterClickListener(this));
        startAllButton.setOnClickListener(new ArticleListBatchDownloadClickListener(this));
        pauseAllButton.setOnClickListener(new ArticleListClickListener(this));
        articleAdapter = new ArticleListAdapter(this);
        // The same header view goes to both lists; only one list is made visible below.
        listView.addHeaderView(headerView);
        listView.setAdapter(articleAdapter);
        
        albumGroupAdapter = new ArticleListGroupAdapter(this);
        expandableListView.addHeaderView(headerView);
        expandableListView.setAdapter(albumGroupAdapter);

        listView.setOnItemClickListener(new ArticleListItemClickListener(this));
        listView.setOnRefreshListener(new ArticleListActionListener(this));
        expandableListView.setOnChildClickListener(new ArticleListGroupChildClickListener(this));
        expandableListView.setOnRefreshListener(new ArticleListAltActionListener(this));

        filterCondition = getIntent().getStringExtra("filterCondition");
        // The album extra is required: its id and name are used immediately without a null check.
        album = (Album) getIntent().getSerializableExtra("album");
        albumDetail = new AlbumContents(album.getId());
          
        downloadManager = DownloadManager.getInstance(this);
        
        // 设置页面标题
        titleView.setText(album.getAlbumName());
        albumDetailButton.setVisibility(View.VISIBLE);
		albumDetailButton.setText("作品详情");
        // Load Display banner image
        imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_banner_loading)
				.showImageForEmptyUri(R.drawable.head_banner_default)
				.showImageOnFail(R.drawable.head_banner_loading_error)
				.cacheInMemory(true).cacheOnDisc(true).build();
		imageLoader.displayImage(album.getAlbumBannerUrl(), adImage, imageOptions);
		updateFilterTitle(filterCondition);

		
		// Entry type 4 loads through the search service with the condition and albumFlag extras
		// and loads each result once, with no follow-up local pass.
		if (entryType == 4) { 
			queryParams = new MyDownload();
			queryParams.setAlbumId(album.getId());
			queryParams.setPartyId(ac.getPartyId());
			condition = getIntent().getStringExtra("condition");
			albumFlag = getIntent().getIntExtra("albumFlag", 0);
			
            // Albums that show units use the expandable list with one group per unit; the others
            // use the flat list built from the first unit only.
            if (album.isShowUnit()) {
                listView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            	loadAlbumUnits();
            } else {
                listView.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            	loadAlbumArticles();
            }

            // 作品的标签信息
        	loadAlbumLabels();
		} else if (entryType == 5) { 
			queryParams = new MyDownload();
			queryParams.setAlbumId(album.getId());
			queryParams.setPartyId(ac.getPartyId());
            if (album.isShowUnit()) {
                listView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            	// loadUnits(1) fetches with the local flag off, and its handler then chains
            	// loadUnits(2) for a local read.
            	loadUnits(1);
            } else {
                listView.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                loadArticleList(1);
            }
           
            // 作品的标签信息
        	loadAlbumLabels();
		
		} else {
			queryParams = new MyDownload();
			queryParams.setAlbumId(album.getId());
			queryParams.setPartyId(ac.getPartyId());
			
            if (album.isShowUnit()) {
                listView.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            	loadUnits(1);
            } else {
                listView.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                loadArticleList(1);
            }
		}
		// 点赞状态
		loadPraiseState();
    }
    
    /**
     * Both branches show the filter bar. With the All filter it shows the album name and a story
     * count, taken from articleCount for entryType 4 or from album.getSearchedArticleCount()
     * otherwise; with any other filter it shows "适合" plus the filter text.
     */
    void updateFilterTitle(String filterStart) {
		// 设置列表顶部文字
		if(Scope.All.label.equals(filterStart)){
			filterLayout.setVisibility(View.VISIBLE);
			if(album!=null){
				filterTitleView.setText(album.getAlbumName());
				if(entryType==4){
					filterContentView.setText(("(共" + articleCount + "个故事)"));
				}else{
				    filterContentView.setText(("(共" + album.getSearchedArticleCount() + "个故事)"));
				}
			}
		}else{
			filterLayout.setVisibility(View.VISIBLE);
			filterTitleView.setText(("适合" + filterStart));
			if(album!=null){
			    filterContentView.setText(("(共" + album.getSearchedArticleCount() + "个故事)"));
			}
		}
	}

	/**
	 * Click dispatcher for the title bar and the bottom play bar, chosen by view id.
	 */
	final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_title_back:
                finish();
                break;
            case R.id.bt_title_save:
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("album", album);
    			// Opens the class that ClassLookup returns for AlbumDetailActivity and passes the
    			// current album in the bundle.
    			openActivity(ClassLookup.findGeneratedClass(AlbumDetailActivity.class), bundle);
                break;
            case R.id.rl_bottom_play:
            	Intent musicPlayIntent = new Intent(this, ClassLookup.findGeneratedClass(MusicPlay.class));
            	this.startActivity(musicPlayIntent);
                this.overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
                break;
            case R.id.iv_play_next:
            	// Skipping to the next track is a broadcast; this screen changes no state itself.
            	this.sendBroadcast(new Intent("com.ralvano.ting.app.action.NEXT"));
                break;
			case R.id.iv_play:
				// Last play type "1" plays the welcome URL. Play state 1 starts it afresh, 2
				// resumes and 3 pauses; the icon and the spinning animation follow the new state.
				String flag = ac.getLastPlayType();
				if ("1".equals(flag)) {
					String url = ac.getWelcomeUrl();// 播放Url
					if (MediaPlayService.playState == 1) {// 切换播放状态
						AppUtils.play(ac, url);
						AppUtils.startAnimation(playImage);
		                playToggleButton.setImageResource(R.drawable.pause);
					} else if (MediaPlayService.playState == 2) {
						AppUtils.resumePlay(ac);
						AppUtils.startAnimation(playImage);
		                playToggleButton.setImageResource(R.drawable.pause);
					} else if (MediaPlayService.playState == 3) {
						AppUtils.pausePlay(ac);
						AppUtils.stopAnimation(playImage);
		                playToggleButton.setImageResource(R.drawable.play);
					}
				} else if ("2".equals(flag)) {
					if (MediaPlayService.playState == 2) {// 切换播放状态
						AppUtils.resumePlay(ac);
						AppUtils.startAnimation(playImage);
		                playToggleButton.setImageResource(R.drawable.pause);
					} else if (MediaPlayService.playState == 3) {
						AppUtils.pausePlay(ac);
						AppUtils.stopAnimation(playImage);
		                playToggleButton.setImageResource(R.drawable.play);
					}
				}
				
				break;
            default:
            	break;
        }
    }
    
	/**
     * 全部下载
     * @param condition 
     */
	final void startDownloadAll(String condition) {
		// Shows the "加入队列中..." loading dialog before the tasks are queued.
		handleDownloadQueueState(1, condition);
		if (downloadQueueArticles != null) {
			for (DownloadTask t : downloadQueueArticles) {
				// 5: already downloaded, 2: waiting for download
				if (t.getStatus() != 5) {
					t.setStatus(2);
				}
				// Tasks with status 5 keep that status but are still handed to startDownload along
				// with the rest.
				downloadManager.startDownload(queryParams, t, ac.itemCache);
			}
		}
		if (ArticleListActivity.downloadQueueGroups != null) {
			for (List<DownloadTask> tl : ArticleListActivity.downloadQueueGroups) {
				for (DownloadTask t : tl) {
					if (t.getStatus() != 5) {
						t.setStatus(2);
					}
					downloadManager.startDownload(queryParams, t, ac.itemCache);
				}
			}
		}
		
		// 153 closes the dialog, refreshes both adapters and toasts the given condition text.
		handleDownloadQueueState(153, condition);
	}

	/**
	 * Pauses every task in both static queues, then shows the all-paused toast.
	 */
	void stopAllDownloads() {
		if (downloadQueueArticles != null) {
			for (DownloadTask t : downloadQueueArticles) {
				// Each task in both queues goes to cancelDownload, with flat tasks handled before
				// grouped ones.
				downloadManager.cancelDownload(t);
			}
		}
		if (downloadQueueGroups != null) {
			for (List<DownloadTask> tl : downloadQueueGroups) {
				for (DownloadTask t : tl) {
					downloadManager.cancelDownload(t);
				}
			}
		}
		showPausedToast();
	}

    void showPausedToast() {
		showToast(R.string.all_download_pause);
	}

	/**
     * @param resultId 1: first load, then refresh; 2: refresh
     * @param message
     * @param tasks
     */
	void handleAlbumResult(int resultId, Message message, List<List<DownloadTask>> tasks) {
    	// A negative what marks a failed load, and the current lists and queue are left as they
    	// were.
    	if (message.what >= 0) {
    		@SuppressWarnings("unchecked")
			List<Unit> units = (List<Unit>) message.obj;
            switch (resultId) {
            case 1:
            	unitItems.clear();
            	unitItems.addAll(units);
                // The group queue is replaced, not merged, so its indices stay aligned with
                // unitItems.
                if (tasks != null) {
                	downloadQueueGroups.clear();
                	downloadQueueGroups.addAll(tasks);
                }
                updateFilterTitle(filterCondition);
            	loadUnits(2);
                break;
            	
            case 2:
            	
            	unitItems.clear();
            	unitItems.addAll(units);
                if (tasks != null) {
                	downloadQueueGroups.clear();
                	downloadQueueGroups.addAll(tasks);
            	}
                updateFilterTitle(filterCondition);
                break;
            default:
            	break;
            }
            albumGroupAdapter.notifyDataSetChanged();
    	} else {
    		int resultCount = message.what;
    	}
		int itemCount = albumGroupAdapter.getGroupCount();
		if (resultId == 1) {
			// Only a first load can show the empty image; a refresh always hides it.
			if (itemCount == 0) {
				emptyImage.setVisibility(View.VISIBLE);
				downloadAllButton.setEnabled(false);
			} else {
				emptyImage.setVisibility(View.GONE);
				downloadAllButton.setEnabled(true);
			}
		} else if (resultId == 2) {
			emptyImage.setVisibility(View.GONE);
			if (itemCount == 0) {
				downloadAllButton.setEnabled(false);
			} else {
				downloadAllButton.setEnabled(true);
			}
		}
		// Only a refresh result ends the pull-to-refresh animation, with the current time in the
		// label.
		if (resultId == 2) {
			expandableListView.onRefreshComplete((getString(R.string.message_recent_updates)
					+ new Date().toLocaleString()));
		}
    }    

    
	/**
     * @param resultId 1: queueing started, 153: queueing finished
     * @param condition 
     */
    void handleDownloadQueueState(int resultId, String condition) {
    	switch (resultId) {
    	case 1:
    		// The dialog is null once onDestroy has run, hence the guard.
    		if (loadingDialog != null) {
    			loadingDialog.setMessage("加入队列中...");
    			loadingDialog.show();
			}
    		break;
    	case 153:
    		if (loadingDialog != null) {
    			loadingDialog.dismiss();
			}
    		if (articleAdapter != null) {
    			articleAdapter.notifyDataSetChanged();
    		} 
    		if (albumGroupAdapter != null) {
    			albumGroupAdapter.notifyDataSetChanged();
    		} 
    		// The condition argument is the toast text itself, e.g. the story-added message from
    		// refreshDownloadQueueArticles.
    		showToast(condition);
			
    		break;
    	default:
    		break;
    	}
    	
    }

    /**
     * 单个故事或单元加入下载队列后：刷新列表并提示
     */
    void refreshDownloadQueueArticles() {
    	handleDownloadQueueState(153, getString(R.string.story_added_download_queue));
    }
		
    /**
     * Result handler for loadAlbumUnits (entryType 4). It replaces the units and the group queue
     * in one pass with no local follow-up, hides the empty image even when no groups arrived, and
     * ends the pull-to-refresh on every call.
     */
    void handleGroupedResult(Message message, List<List<DownloadTask>> tasks) {
    	if (message.what >= 0) {
    		@SuppressWarnings("unchecked")
			List<Unit> units = (List<Unit>) message.obj;
    		unitItems.clear();
    		unitItems.addAll(units);
            if (tasks != null) {
            	downloadQueueGroups.clear();
            	downloadQueueGroups.addAll(tasks);
        	}
            // Runs after loadAlbumUnits has recomputed articleCount, so the header shows the new
            // total.
            updateFilterTitle(filterCondition);
        	
            albumGroupAdapter.notifyDataSetChanged();
    	} else {
    		int resultCount = message.what;
    	}

		int groupCount = albumGroupAdapter.getGroupCount();
		emptyImage.setVisibility(View.GONE);
		if (groupCount == 0) {
			downloadAllButton.setEnabled(false);
		} else {
			downloadAllButton.setEnabled(true);
		}
		expandableListView.onRefreshComplete((getString(R.string.message_recent_updates)
				+ new Date().toLocaleString()));
	
    }
    
	/**
     * @param resultId
     */
	protected void loadUnits(int resultId) {
		boolean local = false;
		boolean reset = false;
		if (resultId == 1) {
			reset = true;
		} else if (resultId == 2) {
			local = true;
			reset = true;
		}
		// The Message is never sent; it only carries count, list and resultId into
		// handleAlbumResult.
		Message message = Message.obtain();
		List<Unit> list = new ArrayList<Unit>();
		List<List<DownloadTask>> tasks = new ArrayList<List<DownloadTask>>();
    	try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
    		ac.getPartyId();
    		long albumId = album.getId();
    		AlbumContents previousDetail = albumDetail;
			// The album is replaced by the one in the result, so later loads and header text use
			// the refreshed copy.
			albumDetail = lmgr.loadAlbumDetail(albumId, filterCondition, local);
			album = albumDetail.getAlbum();
			List<Unit> units = albumDetail.getUnits();
			for (Unit unit : units) {
				// One task list per unit, added in unit order, which keeps downloadQueueGroups
				// aligned with the groups.
				List<DownloadTask> tl = lmgr.listUnitArticles(unit);
				tasks.add(tl);
	        }
			list = units;
			if (reset) {
				message.what = list.size();				
			} else {
				message.what = list.size() - unitItems.size();
			}
			message.obj = list;
		} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    		message.what = -1;
    		message.obj = e;
		}
		message.arg1 = resultId; // indicate the entry type
		handleAlbumResult(resultId, message, tasks);

	}
	
	/**
	 * Result handler for loadAlbumArticles (entryType 4). The story list is replaced, but tasks
	 * are only appended when the queue does not already contain them (per equals), so earlier
	 * tasks stay queued. The refresh is ended on every call.
	 */
	void handleArticleResult(Message message, List<DownloadTask> tasks) {
		List<Article> list = new ArrayList<Article>();
    	if (message.what >= 0) {
			@SuppressWarnings("unchecked")
			List<Article> articles = (List<Article>) message.obj;

			// clear collection
			articleItems.clear();
			
			// add all articles
			list.addAll(articles);
			articleItems.addAll(list);

            if (tasks != null) {
            	for (DownloadTask t : tasks) {
            		if (!downloadQueueArticles.contains(t)) {
                		downloadQueueArticles.add(t);
            		}
            	}
            }
            updateFilterTitle(filterCondition);
    		articleAdapter.notifyDataSetChanged();
    	}

		int itemCount = articleAdapter.getCount();
		emptyImage.setVisibility(View.GONE);
		if (itemCount == 0) {
			downloadAllButton.setEnabled(false);
		} else {
			downloadAllButton.setEnabled(true);
		}
		listView.onRefreshComplete((getString(R.string.message_recent_updates) + new Date().toLocaleString()));
	}

    /**
     * Called only from loadArticleList. resultId 1 replaces the story list and the task queue and
     * then chains loadArticleList(2). resultId 2 replaces the stories but only appends tasks not
     * already queued, matched by equals.
     */
    void handleArticleListResult(int resultId, Message message, List<DownloadTask> tasks) {
    	if (message.what >= 0) {
    		@SuppressWarnings("unchecked")
			List<Article> list = (List<Article>) message.obj;

    		switch (resultId) {
            case 1: 
            	articleItems.clear();
            	articleItems.addAll(list);
                if (tasks != null) {
                	downloadQueueArticles.clear();
                	downloadQueueArticles.addAll(tasks);
            	}
                updateFilterTitle(filterCondition);
            	
            	// Re-enters this method with resultId 2 before the button and empty state below
            	// are set for the first load.
            	loadArticleList(2);
                break;
            	
            case 2: 
            	// 下拉获取最新数据
            	articleItems.clear();
            	articleItems.addAll(list);
                if (tasks != null) {
                	for (DownloadTask t : tasks) {
                		if (!downloadQueueArticles.contains(t)) {
                    		downloadQueueArticles.add(t);
                		}
                	}
            	}
                updateFilterTitle(filterCondition);
                break;
            default:
            	break;
            }
    		articleAdapter.notifyDataSetChanged();
    	}

		int itemCount = articleAdapter.getCount();
		// Only a first load can show the empty image; a refresh hides it regardless of count.
		if (resultId == 1) {
			if (itemCount == 0) {
				emptyImage.setVisibility(View.VISIBLE);
				downloadAllButton.setEnabled(false);
			} else {
				downloadAllButton.setEnabled(true);
				emptyImage.setVisibility(View.GONE);
			}
		} else if (resultId == 2) {
			emptyImage.setVisibility(View.GONE);
			if (itemCount == 0) {
				downloadAllButton.setEnabled(false);
			} else {
				downloadAllButton.setEnabled(true);
			}
		}
		
		if (resultId == 2) {
			listView.onRefreshComplete((getString(R.string.message_recent_updates) + new Date().toLocaleString()));
		}
	}

	/**
     * @param resultId
     */
	void loadArticleList(int resultId) {
		boolean local = false;
		boolean reset = false;
		if (resultId == 1) {
			reset = true;
		} else if (resultId == 2) {
			local = true;
			reset = true;
		}
		Message message = Message.obtain();
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		List<Article> list = new ArrayList<Article>();
    	try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
    		ac.getPartyId();
    		long albumId = album.getId();
    		AlbumContents previousDetail = albumDetail;
			albumDetail = lmgr.loadAlbumDetail(albumId, filterCondition, local);
			album = albumDetail.getAlbum();
			List<Unit> units = albumDetail.getUnits();

			if (units != null && !units.isEmpty()) {
				Unit unit = units.get(0);
				List<Article> articles = unit.getArticleList();
				// The task list comes from the same first unit, so the queue matches the shown
				// stories.
				tasks = lmgr.listUnitArticles(unit);
				list = articles;
			}
			if (reset) {
				message.what = list.size();
			} else {
				message.what = list.size() - articleItems.size();
			}
			message.obj = list;
		} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    		message.what = -1;
    		message.obj = e;
		}
		handleArticleListResult(resultId, message, tasks);
	}
	
    /**
     * A praised value equal to YesNo.Yes.code disables the praise button; any other value,
     * including the string "null", enables it.
     */
    void setZanEnabled(String praised) {
		if (YesNo.Yes.code.equals(praised)) { 
			zanButton.setEnabled(false);
		} else {
			zanButton.setEnabled(true);
		}
	}

    /**
     * Like setZanEnabled, but a Yes also sets the praised flag; nothing here sets it back to
     * false.
     */
    void onPraisedState(String praised) {
		if (YesNo.Yes.code.equals(praised)) { 
			this.praised=true;
			zanButton.setEnabled(false);
		} else {
			zanButton.setEnabled(true);
		}
	}

    // 加载作品详细信息
    protected void loadAlbumUnits() {
    	// Loads the grouped view for entryType 4 through the search service with the condition and
    	// albumFlag from the intent.
    	Message message = Message.obtain();
		List<Unit> list = new ArrayList<Unit>();
        List<List<DownloadTask>> tasks = new ArrayList<List<DownloadTask>>();

    	try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
    		SyncServiceImpl syn = new SyncServiceImpl();
			albumDetail = syn.searchArticles(ac, album, condition, albumFlag);
			List<Unit> units = albumDetail.getUnits();
			// Reset before summing, so the total reflects only this result, e.g. units with 4, 5
			// and 2 stories give 11.
			articleCount = 0;
			for (Unit unit : units) {
				articleCount += unit.getArticleList().size();
				List<DownloadTask> tl = lmgr.listUnitArticles(unit);
				tasks.add(tl);
	        }
			// On success what is the number of units, which handleGroupedResult only checks
			// against zero.
			list = units;
			message.what = list.size();
			message.obj = list;
		} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    		message.what = -1;
    		message.obj = e;
		}
		handleGroupedResult(message, tasks);
    }

    // 加载作品详细信息
    protected void loadAlbumArticles() {
    	// Flat counterpart of loadAlbumUnits: it takes only the first unit's stories and sets
    	// articleCount to their number.
    	Message message = Message.obtain();
     	List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		List<Article> list = new ArrayList<Article>();
    	try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
			SyncServiceImpl syn = new SyncServiceImpl();
			albumDetail = syn.searchArticles(ac, album, condition, albumFlag);
			List<Unit> units = albumDetail.getUnits();

			if (units != null && !units.isEmpty()) {
				Unit unit = units.get(0);
				List<Article> articles = unit.getArticleList();
				tasks = lmgr.listUnitArticles(unit);
				list = articles;
			}
			// With no units the list stays empty, so articleCount and what are both 0 and
			// download-all stays disabled.
			articleCount =  list.size();
			message.what = list.size();
			message.obj = list;
		} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    		message.what = -1;
    		message.obj = e;
		}
		handleArticleResult(message, tasks);
    }

    /**
     * 作品的标签信息
     */
    void loadAlbumLabels() {
		// Failures are only logged, and the album keeps its previous labels.
		try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
			ApiResult result = lmgr.refreshAlbumLabels(album.getId());
			// Only a result whose code is "0" replaces the album's labels; any other code leaves
			// them untouched.
			if (result != null && "0".equals(result.getCode())) {
				@SuppressWarnings("unchecked")
				List labels = (List) result.getValue();
				if (album != null) {
					album.clearLabels();
	        		album.addLabels(labels);
				}
			} 
    	} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    	}
		
	}
    
    /**
     * 点赞状态
     */
	void loadPraiseState() {
		// The hasPraised value goes through String.valueOf, so a missing key becomes "null" and
		// leaves the button enabled.
		try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
			ApiResult result = lmgr.loadAlbumPraise(album.getId());
			if(result!=null){
				Map map=(Map) result.getValue();
				onPraisedState(String.valueOf(map.get("hasPraised")));
			}
    	} catch (CrashReporter e) {
    		LogUtil.logError("ArticleList", e.toString());
    	} catch (Exception e) {
    		LogUtil.logError("ArticleList", e.toString());
    		
    	}
	}

	/**
	 * Sends a praise for the album and sets the button from the returned hasPraised flag. Only
	 * CrashReporter is caught here; other exceptions reach the caller.
	 */
	protected void loadZanState() {
		try {
    		ContentRepository2 lmgr = LibraryRepositoryImpl.getInstance(this);
			ApiResult result = lmgr.praiseAlbum(album.getId());
			if(result!=null){
				Map map=(Map) result.getValue();
				setZanEnabled(String.valueOf(map.get("hasPraised")));
			}
    	} catch (CrashReporter e) {
    		LogUtil.logError("ArticleList", e.toString());
    	}
	
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and nulled so later queue callbacks skip it.
		super.onDestroy();
        if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
        // The static queues are emptied so the next instance does not inherit this album's tasks.
        downloadQueueArticles.clear();
        downloadQueueGroups.clear();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(playStatusReceiver);
	}
}
