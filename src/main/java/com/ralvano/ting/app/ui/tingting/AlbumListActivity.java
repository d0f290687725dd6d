/*
 * Shows the albums of one topic in a pull-to-refresh list, with a banner and filter row above it,
 * a loading footer below it, and a bottom bar that controls playback. initViews must run after the
 * view fields are bound. It reads the "topic" and "filterCondition" extras, builds the list, then
 * starts a type-1 load. loadAlbums asks the repository for a page and hands a Message to
 * handleLoadResult. That method replaces the album list and sets the footer text and list tag. A
 * successful type-1 load chains a type-2 load. The play-status receiver is registered in initViews
 * and unregistered in onDestroy.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 根据栏目加载专辑列表Activity
 */
public class AlbumListActivity extends BaseActivity {

	Button bt_title_back;
	
	TextView tv_title_text, tv_play_name;
	
	ImageView iv_play_voice_status, iv_play_next, iv_play;
	
	PullToRefreshListView lv_dissertations;

	/**
	 * Registered for play-status broadcasts in initViews and unregistered in onDestroy.
	 */
	private PlayStatusReceiver playStatusReceiver;
	
	private View adHeader;//顶部横幅
	
	private ImageView ad_imageview;//顶部横幅图片
	
	private LinearLayout ll_filter;//筛选条件
	
	private TextView tv_filter_title;//筛选条件标题
	
	private AlbumListAdapter2 adapter;// listView的适配器
	
	/**
	 * Passed into every repository load and replaced by the returned page in handleLoadResult, so
	 * the next load continues from that page.
	 */
	AlbumPage2 albumPage = null;//加载专辑列表的结果对象
	
	/**
	 * Cleared and refilled with the returned page's albums after each successful load, so it never
	 * accumulates across loads here.
	 */
	List<Album> albums = new ArrayList<Album>();// 所有专辑对象列表
	
	private Topic topic;//选择的栏目对象

	private long topicId = 0;//选择的topicId
	
	/**
	 * Overwritten from the intent in initViews; a value equal to Scope.All.label hides the filter
	 * row.
	 */
	String filterCondition = Scope.All.label;//筛选条件
	
	ImageLoader imageLoader;// 通过ImageLoader加载图片
	DisplayImageOptions displayOptions;// DisplayImageOptions是用于设置图片显示的类
	
	View footer;// listView 底部进度条显示
	TextView footerMore;
	ProgressBar footerProgress;
	
	/**
	 * Expects the view fields to be bound already and a "topic" Serializable extra; without that
	 * extra, topic is null and getTopicName throws a NullPointerException.
	 */
	final void initViews() {

		playStatusReceiver = new PlayStatusReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		registerReceiver(playStatusReceiver, intentFilter);	
		
		// 添加顶部横幅
		adHeader = View.inflate(this, R.layout.ad_view, null);
		ad_imageview = (ImageView)adHeader.findViewById(R.id.ad_imageview);
		ViewGroup.LayoutParams lp = ad_imageview.getLayoutParams();
		// Banner height is 65% of the screen width in integer math, e.g. a 1080 px wide screen
		// gives 1080 * 65 / 100 = 702 px.
		lp.height = screenWidth * 65 / 100;
		ad_imageview.setLayoutParams(lp);
		
		// 添加筛选条件
		ll_filter = (LinearLayout)adHeader.findViewById(R.id.ll_filter);
		tv_filter_title = (TextView)adHeader.findViewById(R.id.tv_filter_title);
		
		// listView 加载更多时的footer
		footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMore = (TextView) footer.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footer.findViewById(R.id.listview_foot_progress);

		// 初始化listview的adapter
		adapter = new AlbumListAdapter2(this);
		// Header and footer are added before setAdapter, which older ListView versions require.
		lv_dissertations.addHeaderView(adHeader);
		lv_dissertations.addFooterView(footer);
		lv_dissertations.setSelector(new ColorDrawable(0));
		lv_dissertations.setAdapter(adapter);
		lv_dissertations.setOnItemClickListener(new AlbumListItemClickListener(this));
		lv_dissertations.setOnScrollListener(new AlbumListScrollListener(this));
		lv_dissertations.setOnRefreshListener(new AlbumListLoadMoreListener(this));
		
		//获取筛选条件
		filterCondition = getIntent().getStringExtra("filterCondition");
		//获取Topic对象
		topic = (Topic) getIntent().getSerializableExtra("topic");
		//设置栏目标题
		tv_title_text.setText(topic.getTopicName());
		//所选栏目的id
		topicId = topic.getId();
		//实例化一个AlbumPage对象，用来保存当前页面的数据
		this.albumPage = new AlbumPage2(topicId);
		
		//设置栏目图片
		String url = topic.getTopicBannerUrl();
		// 初始化imageLoader
		imageLoader = ImageLoader.getInstance();
		// new出options对象
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_banner_loading)// 在加载的时候显示的图片
				.showImageForEmptyUri(R.drawable.head_banner_default)// 当Url为空的时候显示的图片
				.showImageOnFail(R.drawable.head_banner_loading_error)// 当加载失败的时候显示的图片
				.cacheInMemory(true)// 内存缓存
				.cacheOnDisc(true)// 外存缓存
				.build();

		imageLoader.displayImage(url, ad_imageview, displayOptions);
			
		// 显示筛选条件
		if (Scope.All.label.equals(filterCondition)) {
			ll_filter.setVisibility(View.GONE);
		} else {
			ll_filter.setVisibility(View.VISIBLE);
			tv_filter_title.setText("适合" + filterCondition);
		}

		// 加载专辑列表
		loadAlbums(1);
	}

	final void handleClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.bt_title_back://点击返回
			finish();
			break;
		case R.id.rl_bottom_play://点击进入播放页面
			
			intent = new Intent(this,ClassLookup.findGeneratedClass(MusicPlay.class));
			startActivity(intent);
			overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
			
			break;
		case R.id.iv_play_next: //点击下一首歌
			intent = new Intent("com.ralvano.ting.app.action.NEXT");
			sendBroadcast(intent);
			break;
		case R.id.iv_play://点击播放、暂停、继续播放
			
			String type = ac.getLastPlayType();
			if("1".equals(type)){//在线播放的点击事件
				String path = ac.getWelcomeUrl();
				// Play state 1 starts the welcome URL, 2 resumes and 3 pauses; each branch also
				// syncs the status animation and the button icon, and any other state does
				// nothing.
				if(MediaPlayService.playState == 1){
					
					AppUtils.play(ac, path);
					AppUtils.startAnimation(iv_play_voice_status);
					iv_play.setImageResource(R.drawable.pause);
				}else if(MediaPlayService.playState == 2){
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(iv_play_voice_status);
					iv_play.setImageResource(R.drawable.pause);
				}else if(MediaPlayService.playState == 3){
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(iv_play_voice_status);
					iv_play.setImageResource(R.drawable.play);
				}
			}else if("2".equals(type)){//本地播放的点击事件
				// The local branch has no state-1 case, so a click in that state does nothing.
				if(MediaPlayService.playState == 2){
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(iv_play_voice_status);
					iv_play.setImageResource(R.drawable.pause);
				}else if(MediaPlayService.playState == 3){
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(iv_play_voice_status);
					iv_play.setImageResource(R.drawable.play);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理业务逻辑，加载数据
	 * 
	 * @param loadType 加载类型
	 */
	protected void loadAlbums(int loadType) {
		// Load type 1 sets update only, 3 sets refresh only and 2 sets both; any other value
		// leaves both false.
		boolean isUpdate = false, isRefresh = false;
		if (loadType == 1) {
			isUpdate = true;
		} else if (loadType == 3){
			isRefresh = true;
		} else if (loadType == 2){
			isUpdate = true;
			isRefresh = true;
		}

		Message msg = Message.obtain();
		try {
			ContentRepository2 dr = LibraryRepositoryImpl.getInstance(this);

			long beforPageIndex = this.albumPage.getCurrentPageIndex();

			ac.getPartyId();
			AlbumPage2 page = dr.loadPage(topicId, filterCondition, this.albumPage,
					isRefresh, isUpdate);

			long afterPageIndex = page.getCurrentPageIndex();

			// A value of 1 means more may be loaded: always for update loads, otherwise only when
			// the page index advanced. For example, a type-3 load going from index 2 to 3 gives 1,
			// and staying at 2 gives 0, which shows the all-loaded footer.
			msg.what = (isUpdate || afterPageIndex > beforPageIndex) ? 1 : 0;
			msg.obj = page;
		} catch (Exception e) {
			LogUtil.logError("AlbumList", e.toString());
			e.printStackTrace();
			// The error result carries the exception; handleLoadResult then shows the error footer
			// and leaves the current list untouched.
			msg.what = -1;
			msg.obj = e;
		}
		handleLoadResult(loadType, msg);
	}

	/**
	 * 处理加载专辑后的消息
	 * 
	 * @param loadType 加载类型
	 * @param msg 加载结果
	 */
	void handleLoadResult(int loadType, Message msg) {
		if (msg.what >= 0) {
			Object obj = msg.obj;
			if (loadType == 1) {
				AlbumPage2 lesson = (AlbumPage2) obj;
				this.albumPage = lesson;
				this.albums.clear();
				this.albums.addAll(lesson.getAlbums());
				// 继续加载最新数据
				loadAlbums(2);
			} else if (loadType == 2) {
				AlbumPage2 lesson = (AlbumPage2) obj;
				this.albumPage = lesson;
				this.albums.clear();
				this.albums.addAll(lesson.getAlbums());

			} else if (loadType == 3) {
				AlbumPage2 lesson = (AlbumPage2) obj;
				this.albumPage = lesson;
				this.albums.clear();
				this.albums.addAll(lesson.getAlbums());
			}

			// update footer
			if (msg.what == 0) {
				// Tags pair with the footer text: 3 all loaded, 1 more to load or error, 4 no
				// data, 2 loading.
				lv_dissertations.setTag(3);
				adapter.notifyDataSetChanged();
				footerMore.setText(getString(R.string.message_loaded_all));
			} else if (msg.what == 1) {
				lv_dissertations.setTag(1);
				adapter.notifyDataSetChanged();
				footerMore.setText(getString(R.string.message_load_more));
			}
		} else if (msg.what == -1) {
			// 加载出现错误
			lv_dissertations.setTag(1);
			footerMore.setText(getString(R.string.message_loading_error));
		}

		// Checked after the success and error branches, so an empty list overrides them with the
		// no-data footer; for type 1 the loading block below overrides it again.
		if (adapter.getCount() == 0) {
			lv_dissertations.setTag(4);
			footerMore.setText(getString(R.string.message_no_data));
		}

		// 隐藏footer进度条
		footerProgress.setVisibility(View.GONE);
		// 加载类型为2时更新最近刷新时间
		if (loadType == 2)
			lv_dissertations.onRefreshComplete(getString(R.string.message_recent_updates) + new Date().toLocaleString());

		// 首次加载后显示正在加载
		if (loadType == 1) {
			lv_dissertations.setTag(2);
			footerMore.setText(getString(R.string.message_lago_system_message_loading));
			footerProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViews.
		unregisterReceiver(playStatusReceiver);
	}
}
