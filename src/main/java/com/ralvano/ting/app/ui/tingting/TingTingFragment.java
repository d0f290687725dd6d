/*
 * Drives a screen made of three parts: a header with an auto-scrolling picture banner and page
 * dots, an age-filter bar, and a pull-to-refresh album list with a status footer. initViews builds
 * the header and footer, sizes the banner, then starts the banner load, the filter-label load and
 * the first album load. Each loader queries a repository, packs the outcome into a Message (what 1
 * on success, -1 on failure) and passes it to the matching handle method, which updates the views.
 * Loaders reach handlers through overridable calls, so a subclass can put them on different
 * threads. The filter labels are instead read directly, under this object's lock.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.player.MediaType;
import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.TagRepository;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.ui.search.SearchList;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.ThemePrefs;
import com.ralvano.ting.app.widget.AutoScrollViewPager;
import com.ralvano.ting.app.widget.FilterPopup;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TingTingFragment extends Fragment implements OnPageChangeListener{
	private static String TAG = "TingTingFragment";
	//其它界面
	View headView;
	View footView;
	LinearLayout filterLayout;
	TextView filterTitleText;
	AutoScrollViewPager pager;
	LinearLayout pointsContainer;
	BannerPagerAdapter pagerAdapter;
	//数据
	private com.ralvano.ting.app.model.AlbumPage albumPage;
	List<Album> albums = new ArrayList<Album>();
	private com.ralvano.ting.app.ui.tingting.AlbumListAdapter listAdapter;
	public Button playButton;
	ListenCommonFile audioFile;
	/**
	 * Banner pictures from the last successful banner load; pointViews is rebuilt with the same
	 * count whenever this list is non-empty, and onPageSelected relies on that.
	 */
	List<com.ralvano.ting.app.model.ListenCommonFile> pictures = new ArrayList<com.ralvano.ting.app.model.ListenCommonFile>();
	//点
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	AppContext appContext;
	
	com.ralvano.ting.app.util.ImageLoader2 utils = new com.ralvano.ting.app.util.ImageLoader2();
	
	/**
	 * Index 0 holds the all-ages label and the fit-age tags follow, so a size of 1 means no tags
	 * were loaded, for example after a failed tag query.
	 */
	List<String> filterLabels = new ArrayList<String>();
	String currentFilter = com.ralvano.ting.app.player.Scope.All.label;
	
	TextView titleText;
	PullToRefreshListView listView;
	TextView titleSaveText;
	ImageView ageFilterArrows;
	
	LinearLayout.LayoutParams pointParams = null; //点的布局参数
	/**
	 * Raw pager index, not reduced by the picture count; the dots use it modulo that count.
	 */
	private int currentPosition = 0; //banner的当前位置
	
	/**
	 * Rotates the filter arrow from 0 to -180 degrees about its center in 200 ms; fillAfter keeps
	 * it turned, and arrowCloseAnim turns it back.
	 */
	private RotateAnimation arrowOpenAnim;
	RotateAnimation arrowCloseAnim;
	private FilterPopup popup;
	
	ProgressBar footProgress;
	TextView footMoreText;
	
	void updateFilterTitle(String filter) {
		if(com.ralvano.ting.app.player.Scope.All.label.equals(filter)) {
			filterLayout.setVisibility(View.GONE);
		} else {
			filterLayout.setVisibility(View.VISIBLE);
			filterTitleText.setText("适合"+ filter);
		}
	}
	
	/**
	 * Synchronized on this fragment, like the block in handleClick, so a copy is never taken while
	 * the list is half filled; any exception from the tag repository is logged and leaves only the
	 * first label.
	 */
	private synchronized void loadFilterLabels() {
		filterLabels.clear();
		filterLabels.add(0, "全部");
		try {
			TagRepository repository = TagRepositoryImpl.getInstance(getActivity());
			List<Taglib> taglibs = repository.listFitAgeTags();
			for(Taglib taglib : taglibs) {
				filterLabels.add(taglib.getLabelContent());
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e.toString());
		}
	}
	
	final void initViews(){
		appContext = (AppContext)getActivity().getApplicationContext();
		arrowOpenAnim = new RotateAnimation(0, -180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		arrowOpenAnim.setInterpolator(new LinearInterpolator());
		arrowOpenAnim.setDuration(200);
		arrowOpenAnim.setFillAfter(true);
		
		arrowCloseAnim = new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		arrowCloseAnim.setInterpolator(new LinearInterpolator());
		arrowCloseAnim.setDuration(200);
		arrowCloseAnim.setFillAfter(true);
		headView = View.inflate(getActivity(), R.layout.tingting_head, null);
		pager = (AutoScrollViewPager) headView.findViewById(R.id.pager);
		pointsContainer = (LinearLayout) headView.findViewById(R.id.points);
		playButton = (Button) headView.findViewById(R.id.bt_tingting_play);
		filterLayout = (LinearLayout) headView.findViewById(R.id.ll_filter);
		filterTitleText = (TextView) headView.findViewById(R.id.tv_filter_title);
		//banner自定义播放按钮
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		footView = View.inflate(getActivity(), R.layout.listview_footer, null);
		footMoreText = (TextView) footView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footView.findViewById(R.id.listview_foot_progress);
		//选择筛选条件标题
		updateFilterTitle(currentFilter);
		ViewGroup.LayoutParams banederParams = pager.getLayoutParams();
		// Integer math on the screen height: a height of 1920 gives 1920 * 65 / 100 = 1248.
		banederParams.height = com.ralvano.ting.app.util.ScreenUtils.getScreenHeight(getActivity()) * 65 / 100;
		pager.setLayoutParams(banederParams);
		//点
		pointParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pointParams.setMargins(8, 15, 8, 15);
		// Type 1 is the first banner load; a successful result for it triggers a second load with
		// type 2.
		loadBanner(1);
		reloadFilterLabels();
		//列表
		albumPage = new com.ralvano.ting.app.model.AlbumPage(); //临时对象
		listAdapter = new AlbumListAdapter(this);
		listView.addHeaderView(headView);
		listView.addFooterView(footView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		//第一次载入
		loadAlbumPage(1, currentFilter);
	}

	void handleBannerResult(int type, Message msg) {
		// The type 2 load starts before the views are updated, so one initViews leads to two
		// banner loads when the first one succeeds.
		if (msg.what == 1) {
			if(type == 1) {
				loadBanner(2);
			}
			List<com.ralvano.ting.app.model.ListenCommonFile> retList = (List<com.ralvano.ting.app.model.ListenCommonFile>) msg.obj;
			pictures.clear();
			pictures.addAll(retList);
			int count = pictures.size();
			if (count > 0) {
				pointViews.clear();
				pointsContainer.removeAllViews();
				pointsContainer.setVisibility(View.VISIBLE);
				//点
				for (int i = 0; i < count; i++) {
					ImageView pointView = new ImageView(getActivity());
					// Highlights the dot the pager last reported; for example, currentPosition 7
					// with 3 pictures marks dot 1.
					if (i == (currentPosition % count)) {
						pointView.setBackgroundResource(R.drawable.feature_point_cur);
					} else {
						pointView.setBackgroundResource(R.drawable.feature_point);
					}
					pointView.setLayoutParams(pointParams);
					pointViews.add(pointView);
					// 添加点视图
					pointsContainer.addView(pointView);
				}
				
				// 设置焦点图片
				pagerAdapter = new BannerPagerAdapter(this);
				pager.setAdapter(pagerAdapter);
				// Starts on a multiple of count, for example item 1500 for 3 pictures, so index %
				// size in onPageSelected lands on the first dot.
				pager.setCurrentItem(count * 500);

				pager.setInfiniteLoop();
				pager.setOnPageChangeListener(this);
				pager.startAutoScroll();
				pager.setAutoScrollEnabled();
				pager.setPageTransformerEnabled();
				return;
			}
			// Reached only when the load succeeded but returned no pictures; the pager keeps
			// whatever adapter it already had.
			pointsContainer.setVisibility(View.GONE);
		} else {
			// Only -1 carries a CrashReporter; its toast is shown, and a failure while showing it
			// is only logged.
			if (msg.what == -1) {
				try {
					CrashReporter e = (CrashReporter) msg.obj;
					e.showErrorToast(getActivity());
				} catch (Exception ex) {
					LogUtil.logError(TAG, ex.toString());
				}
			}
		}
	}
	
	void reloadFilterLabels() {
		loadFilterLabels();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden) {
			loadAlbumPage(1, currentFilter);
		}
		super.onHiddenChanged(hidden);
	}

	void loadBanner(int type) {
		// type 2 passes true to listHomeFiles; any other type passes false. Only
		// CrashReporter is caught here, so other exceptions escape.
		boolean flag = false;
		if(type == 2) {
			flag = true;
		}
		Message msg = Message.obtain();
		try {
			ContentRepository2 repository = LibraryRepositoryImpl.getInstance(getActivity());
			List<com.ralvano.ting.app.model.ListenCommonFile> listenFiles = repository.listHomeFiles(flag);
			List<com.ralvano.ting.app.model.ListenCommonFile> retList = new ArrayList<com.ralvano.ting.app.model.ListenCommonFile>();
			// Audio entries overwrite audioFile in turn, so the last audio file's URL becomes the
			// welcome URL, while only the first picture becomes the welcome picture.
			for(com.ralvano.ting.app.model.ListenCommonFile listenFile : listenFiles) {
				String fileType = listenFile.getFileType();
				if(MediaType.PICTURE.code.equals(fileType)) {
					retList.add(listenFile);
				} else if(MediaType.AUDIO.code.equals(fileType)) {
					audioFile = listenFile;
					//启动时间的声音
					if(audioFile != null) {
						appContext.setWelcomeUrl(audioFile.getFileUrl());
					}
				}
			}
			if(retList.size() > 0) {
				com.ralvano.ting.app.model.ListenCommonFile picture = retList.get(0);
				appContext.setWelcomePictureUrl(picture.getFileUrl());
			}
			msg.what = 1;
			msg.obj = retList;
		} catch (CrashReporter e) {
			LogUtil.logError(TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleBannerResult(type, msg);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Stored before the empty check, so a later banner rebuild highlights the matching dot
		// even if the page changed while no pictures were loaded.
		currentPosition = index;
		int size = pictures.size();
		if (size == 0) {
			return;
		}
		// 状态也要改变
		for (int i = 0; i< size; i++) {
			pointViews.get(i).setBackgroundResource(R.drawable.feature_point);
		}
		pointViews.get(index % size).setBackgroundResource(R.drawable.feature_point_cur);
	}

	protected void loadAlbumPage(int mode, String filter) {
		boolean flag = false, flag1 = false;
		// The mode maps to (flag, flag1) as follows: 1 gives (false, true), 2 gives (true, true),
		// 3 gives (true, false), and any other mode gives (false, false). Both flags go to
		// loadPlayList together with the current albumPage.
		if(mode == 1) {
			flag1 = true;
			flag = false;
		} else if(mode == 3) {
			flag1 = false;
			flag = true;
		} else if(mode == 2) {
			flag1 = true;
			flag = true;
		}
		Message msg = Message.obtain();
		try {
			ContentRepository2 repository = LibraryRepositoryImpl.getInstance(getActivity());
			long oldPageIndex = albumPage.getCurrentPageIndex();
			appContext.getPartyId();
			AlbumPage page = repository.loadPlayList(filter, albumPage, flag, flag1);
			long currentPageIndex = page.getCurrentPageIndex();
			// arg1 is 1 when flag1 is set (modes 1 and 2) or when the page index advanced; for
			// example, a mode 3 call that stays on page 2 sets arg1 to 0, which the handler shows
			// as everything loaded.
			boolean bs = false;
			if(flag1) {
				bs = true;
			} else {
				if(currentPageIndex > oldPageIndex)
					bs = true;
			}
			msg.arg1 = bs ? 1 : 0;
			msg.what = 1;
			msg.obj = page;
		} catch (Exception e) {
			LogUtil.logError(TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleAlbumPageResult(mode, msg);
		// The mode 2 load starts only after the mode 1 result has been handed to
		// handleAlbumPageResult.
		if(mode == 1) {
			loadAlbumPage(2, filter);
		}
	}

	void handleAlbumPageResult(int mode, Message msg) {
		//载入数据
		if (msg.what == 1) {
			Object object = msg.obj;
			// All three modes replace albumPage and the album list with the returned page; any
			// other mode leaves both unchanged but still updates the footer.
			switch (mode) {
			case 1:
				AlbumPage page = (AlbumPage) object;
				if (page != null) {
					albumPage = page;
					albums.clear();
					albums.addAll(page.getAlbums());
				}
				break;
			case 2:
				AlbumPage page2 = (AlbumPage) object;
				if (page2 != null) { 
					albumPage = page2;
					albums.clear();
					albums.addAll(page2.getAlbums());
				}
				break;
			case 3:
				AlbumPage page3 = (AlbumPage) object;
				if (page3 != null) {
					albumPage = page3;
					albums.clear();
					albums.addAll(page3.getAlbums());
				}
				break;
			}
			// arg1 0 gives tag 3 with the loaded-all text and arg1 1 gives tag 1 with the
			// load-more text; the checks below may overwrite both.
			if(msg.arg1 == 0) {
				listView.setTag(3);
				listAdapter.notifyDataSetChanged();
				footMoreText.setText(getString(R.string.message_loaded_all));
			} else if(msg.arg1 == 1) {
				listView.setTag(1);
				listAdapter.notifyDataSetChanged();
				footMoreText.setText(getString(R.string.message_load_more));
			}
		} else if(msg.what == -1) {
			listView.setTag(1);
			footMoreText.setText(getString(R.string.message_loading_error));
		}	
		//没有数据
		if (listAdapter.getCount() == 0) {
			// Runs after the result-specific tag, so an empty adapter ends with tag 4 and the
			// no-data text unless mode 1 overrides it below.
			listView.setTag(4);
			footMoreText.setText(getString(R.string.message_no_data));
		} 
		footProgress.setVisibility(View.GONE);
		//是否下拉刷新
		if(mode == 2) {
			// Closes the refresh header with the message followed by the current time in the
			// device's locale format.
			listView.onRefreshComplete(getString(R.string.message_recent_updates)+ (new Date()).toLocaleString());
		}
		//是否第一次载入
		if(mode == 1) {
			// Mode 1 is always followed by a mode 2 load, so tag 2 and the spinner keep the footer
			// busy until that result replaces them.
			listView.setTag(2);
			footMoreText.setText(getString(R.string.message_lago_system_message_loading));
			footProgress.setVisibility(View.VISIBLE);
		}
	}
	
	final void handleClick(View view){
		switch (view.getId()) {
		case R.id.ll_title_right:
			// Starts LoadFilterLabelsRunnable on a new thread, then reads the labels under the
			// same lock as loadFilterLabels; if only the first label is present, it reloads
			// synchronously on this thread before copying.
			new Thread(new LoadFilterLabelsRunnable(this)).start();
			List<String> labels;
			synchronized (this) {
				if(filterLabels.size() <= 1) {
					loadFilterLabels();
				}
				// The popup gets a copy, so a later reload cannot change the list it is showing.
				labels = new ArrayList<String>(filterLabels);
			}
			// A click while the popup shows closes it with the reverse arrow animation; otherwise
			// a new popup is built each time.
			if(popup != null && popup.isShowing()) {
				ageFilterArrows.startAnimation(arrowCloseAnim);
				popup.dismiss();
			} else {
				popup = new FilterPopup(getActivity(), view, labels, 
						new FilterSelectCallback(this), 
						new FilterDismissCallback(this), 
						ThemePrefs.getThemeId(getActivity()));
				ageFilterArrows.startAnimation(arrowOpenAnim);
				popup.show();
			}
			break;
		case R.id.tv_search:
			Intent intent = new Intent(getActivity(), ClassLookup.findGeneratedClass(SearchList.class));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		default:
			break;
		}
	}
	@Override
    public void onPause() {
        // Stops the banner timer while paused; onResume restarts it.
        pager.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pager.startAutoScroll();
    }
}
