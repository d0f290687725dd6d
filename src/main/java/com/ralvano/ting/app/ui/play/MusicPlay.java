/*
 * Full-screen player activity. setupPlayer builds the pager pages according to the app context's
 * last play type, registers a receiver for player broadcasts and attaches the listeners.
 * refreshPlayingInfo then fills the pages from currentArticle. handleClick drives the transport
 * buttons through AppUtils calls or NEXT/PREVIOUS broadcasts, while MusicPlayClickListener handles
 * the download and zan buttons. Praise state is read with loadPraiseStatus and changed with
 * refreshPraiseState, and each ends in updatePraise or updateZanButton. setupPlayer needs the
 * bound view fields first, and onDestroy unregisters the receiver it registered.
 */
package com.ralvano.ting.app.ui.play;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.download.DownloadStoreImpl;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.RecommendCriteria;
import com.ralvano.ting.app.player.YesNo;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.viewpageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicPlay extends BaseActivity {
	Button packUpButton;

	CirclePageIndicator pageIndicator;
	Button playButton;

	RelativeLayout previousContainer;

	TextView currentTimeText;
	TextView totalTimeText;

	RelativeLayout nextContainer;

	Button previousButton;

	SeekBar seekBar;

	ViewPager viewPager;

	Button nextButton;

	private View albumPage;
	private View homePage;
	private View rightPage;

	/**
	 * Pages in pager order: type "1" adds one home page, and type "2" adds the album list, home
	 * and detail pages.
	 */
	private List<View> pageViews;
	private MusicPlay$MusicPlayPagerAdapter pagerAdapter;

	/**
	 * Created only in the type "2" branch, so showArticleList checks it for null before notifying.
	 */
	PlayListAdapter albumAdapter;

	private MusicPlayStatusReceiver receiver;

	private ListView albumListView;

	/**
	 * Filled in place by showArticleList, which clears it and copies the new play list into it
	 * before notifying albumAdapter.
	 */
	List<Article> articleList = new ArrayList<Article>();

	private ImageView bannerImage;
	private TextView playingNameText;
	/**
	 * Article the pages describe. When it is null, refreshPlayingInfo falls back to the album
	 * banner and leaves the detail texts untouched.
	 */
	Article currentArticle;
	private Button zanButton;
	private Button downloadButton;
	TextView articleNameText;
	TextView authorText;
	TextView studioAuthorText;
	TextView typeText;
	TextView introText;
	TextView statusCountText;

	private SeekBar.OnSeekBarChangeListener seekListener = new MusicPlaySeekBarListener(
			this);
	private View.OnClickListener clickListener = new MusicPlayClickListener(this);

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	DownloadManager downloadManager;
	/**
	 * DownloadTask for currentArticle, looked up in refreshPlayingInfo and passed to startDownload
	 * by both download paths.
	 */
	DownloadTask currentStatus;

	int pageIndex = 0;

	// Lets the listeners of this package show the "added to download queue" toast.
	static void showAddedToDownloadQueue(MusicPlay play) {
		play.showToast(R.string.story_added_download_queue);
	}

	/**
	 * Closes through finishSilently with the slide-to-bottom animation pair, the same exit the
	 * pack-up button takes in handleClick.
	 */
	@Override
	public void onBackPressed() {

		finishSilently();
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	/**
	 * Must run after viewPager, pageIndicator, the previous and next containers and seekBar are
	 * bound. A last play type other than "1" or "2" leaves the pager without an adapter and binds
	 * no listeners, but the receiver is still registered.
	 */
	void setupPlayer() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_banner_loading)
				.showImageForEmptyUri(R.drawable.head_banner_default)
				.showImageOnFail(R.drawable.head_banner_loading_error)
				.cacheInMemory(true).cacheOnDisc(true).build();

		downloadManager = DownloadManager.getInstance(this);
		receiver = new MusicPlayStatusReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		filter.addAction("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
		filter.addAction("com.ralvano.ting.app.action.PLAY");
		filter.addAction("com.ralvano.ting.app.action.RESUME_PLAY");
		filter.addAction("com.ralvano.ting.app.action.PAUSE");
		// These five actions are the only ones MusicPlayStatusReceiver gets; onDestroy removes the
		// registration.
		MusicPlay.this.registerReceiver(receiver, filter);

		// "1": welcome banner playback, "2": album playback
		String lastPlayType = ac.getLastPlayType();
		pageViews = new ArrayList<View>();
		if ("1".equals(lastPlayType)) {
			homePage = View.inflate(this,
					R.layout.media_player_item_lay_home, null);
			bannerImage = (ImageView) homePage
					.findViewById(R.id.ad_imageview);
			ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
			// Banner height is 65% of the screen width. For example, 1080 * 65 / 100 = 702 pixels;
			// multiplying first keeps integer division from truncating 65 / 100 to 0.
			params.height = screenWidth * 65 / 100;
			bannerImage.setLayoutParams(params);
			playingNameText = (TextView)homePage.findViewById(R.id.tv_current_playing_name);
			downloadButton = (Button) homePage
					.findViewById(R.id.btn_current_playing_download);
			zanButton = (Button) homePage
					.findViewById(R.id.btn_current_playing_zan);
			// Welcome playback has no article, so both buttons are hidden, though bindListeners
			// still attaches handlers to them.
			downloadButton.setVisibility(View.GONE);
			zanButton.setVisibility(View.GONE);
			pageViews.add(homePage);
			pagerAdapter = new MusicPlay$MusicPlayPagerAdapter(this, pageViews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			// With a single page there is nothing to indicate and no previous or next track.
			pageIndicator.setVisibility(View.GONE);
			previousContainer.setVisibility(View.GONE);
			nextContainer.setVisibility(View.GONE);
			playingNameText.setText(R.string.app_welcom);
			String url = ac.getWelcomePictureUrl();
			imageLoader.displayImage(url, bannerImage,
					displayOptions);
			// refreshPlayingInfo is not called in this branch; the banner comes from the welcome
			// picture URL.
			bindListeners();
			
		} else if ("2".equals(lastPlayType)) {
			// 加载页面
			albumPage = View.inflate(this,
					R.layout.media_player_item_lay_left, null);
			albumListView = (ListView) albumPage
					.findViewById(R.id.lv_current_music_play_album);
			albumAdapter = new PlayListAdapter(this, (byte) 0);
			albumListView.setAdapter(albumAdapter);
			albumListView.setOnItemClickListener(new PlayListItemClickListener(
					this));

			homePage = View.inflate(this,
					R.layout.media_player_item_lay_home, null);
			bannerImage = (ImageView) homePage
					.findViewById(R.id.ad_imageview);
			ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
			params.height = screenWidth * 65 / 100;
			bannerImage.setLayoutParams(params);
			playingNameText = (TextView)homePage.findViewById(R.id.tv_current_playing_name);
			downloadButton = (Button) homePage
					.findViewById(R.id.btn_current_playing_download);
			zanButton = (Button) homePage
					.findViewById(R.id.btn_current_playing_zan);

			rightPage = View.inflate(this,
					R.layout.media_player_item_lay_right, null);
			articleNameText = (TextView) rightPage
					.findViewById(R.id.tv_article_name);
			authorText = (TextView) rightPage
					.findViewById(R.id.tv_article_author);
			studioAuthorText = (TextView) rightPage
					.findViewById(R.id.tv_article_studio_author);
			typeText = (TextView) rightPage.findViewById(R.id.tv_article_type);
			introText = (TextView) rightPage
					.findViewById(R.id.tv_article_introduction);
			statusCountText = (TextView) rightPage
					.findViewById(R.id.tv_article_detail_status_count);
	

			pageViews.add(albumPage);
			pageViews.add(homePage);
			pageViews.add(rightPage);
			pagerAdapter = new MusicPlay$MusicPlayPagerAdapter(this, pageViews);
			viewPager.setAdapter(pagerAdapter);
			// Starts on the middle home page, so the album list is one swipe left and the details
			// one swipe right.
			viewPager.setCurrentItem(1);
			pageIndicator.setViewPager(viewPager);
			bindListeners();
			// Relies on the detail-page text views, which only this branch finds.
			refreshPlayingInfo();
		}
	}

	/**
	 * downloadButton, zanButton and seekBar must already be found, which is why both branches call
	 * this after inflating the home page.
	 */
	private void bindListeners() {
		downloadButton.setOnClickListener(clickListener);
		zanButton.setOnClickListener(clickListener);
		seekBar.setOnSeekBarChangeListener(seekListener);
	}

	/**
	 * Requests the play list first, then fills the home and detail pages from currentArticle. If
	 * the download task lookup throws, the error is only logged and downloadButton keeps its
	 * previous visibility.
	 */
	final void refreshPlayingInfo() {
		refreshArticleList();
		// Starts empty so that a missing article, or an article without a banner URL, falls
		// through to the album banner.
		String articleBannerUrl = "";
		if (currentArticle != null) {
			articleBannerUrl = currentArticle.getArticleBannerUrl();
			playingNameText.setText(currentArticle.getArticleName());
			LibraryRepositoryImpl library;
			try {
				library = LibraryRepositoryImpl.getInstance(this);
				currentStatus = library.getArticleDownloadTask(currentArticle);
				currentStatus.setUnitId(currentArticle.getUnitId());
				DownloadStoreImpl store = new DownloadStoreImpl(this);
				DownloadTask task = store.findTask(currentStatus);
				if (task != null) {
					// A stored task with status 1 keeps the button visible, any other stored
					// status hides it, and having no stored task shows it.
					if (task.getStatus() != 1) {
						downloadButton.setVisibility(View.GONE);
					} else {
						downloadButton.setVisibility(View.VISIBLE);
					}
				} else {
					downloadButton.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtil.logError("ui.MusicPlay", e.toString());
			}
			
		}
		if (TextUtils.isEmpty(articleBannerUrl) && ac.getCurrentAlbum() != null) {
			articleBannerUrl = ac.getCurrentAlbum().getAlbumBannerUrl();
		}
		// An empty URL is still passed on; displayOptions then shows the empty-URI drawable.
		imageLoader.displayImage(articleBannerUrl, bannerImage,
				displayOptions);
		
		if (currentArticle != null) {
			articleNameText.setText(getString(R.string.article_name_value,
					currentArticle.getArticleName()));
			String author = "";
			String studioAuthor = "";
			String other = "";
			// Only owned labels (isOwner == 1) are kept, and each of the three tag types is
			// comma-joined separately; for example, owned author labels A and B give "A,B". Other
			// types and labels that are not owned are ignored.
			List<Label> labels = currentArticle.getLabels();
			for (Label label : labels) {
				short isOwner = label.getIsOwner();
				String tagType = label.getTagType();
				if (RecommendCriteria.Author.code.equals(tagType)
						&& isOwner == 1) {
					if (!TextUtils.isEmpty(author)) {
						author += ",";
					}
					author += label.getLabelContent();
				} else if (RecommendCriteria.Broadcaster.code.equals(
						tagType)
						&& isOwner == 1) {
					if (!TextUtils.isEmpty(studioAuthor)) {
						studioAuthor += ",";
					}
					studioAuthor += label.getLabelContent();
				} else if (RecommendCriteria.Other.code.equals(tagType)
						&& isOwner == 1) {
					if (!TextUtils.isEmpty(other)) {
						other += ",";
					}
					other += label.getLabelContent();
				}
			}
			// Each line is a fixed prefix followed by the joined values, which may be empty.
			authorText.setText("\u4f5c\u8005\uff1a" + author);
			studioAuthorText.setText("\u6f14\u64ad\uff1a"
					+ studioAuthor);
			typeText.setText("\u5173\u952e\u8bcd\uff1a" + other);
			// Stays 0 until loadPraiseStatus reports the real count through updatePraise.
			statusCountText.setText("0");

			introText.setText(String.valueOf(getString(
					R.string.story_introduction,
					currentArticle.getIntroduction())));

			loadPraiseStatus(currentArticle.getId());
		}
	}

	/**
	 * Fetches the article's praise data and passes the hasPraised flag and ListenPopular to
	 * updatePraise. A null result changes nothing, and any exception, such as a null data map or a
	 * wrongly typed value, is only logged.
	 */
	void loadPraiseStatus(long articleId) {
		try {
			LibraryRepositoryImpl library = LibraryRepositoryImpl
					.getInstance(MusicPlay.this);
			ApiResult apiResult = library.loadArticlePraise(articleId);
			if (apiResult != null) {
				Map<String, Object> data = (Map<String, Object>) apiResult
						.getValue();
				// String.valueOf turns a missing key into the text "null" rather than a null
				// reference.
				String hasPraised = String.valueOf(data.get("hasPraised"));
				ListenPopular listenPopuar = (ListenPopular) data
						.get("listenPopular");
				updatePraise(listenPopuar, hasPraised);
			}
		} catch (Exception e) {
			LogUtil.logError("ui.MusicPlay", e.toString());
		}
	}

	/**
	 * Mirrors the last hasPraised value read; MusicPlayClickListener checks it to skip a repeat
	 * praise request.
	 */
	boolean praised = false;

	/**
	 * zanButton is enabled only when the flag is not YesNo.Yes.code. The count text changes only
	 * when ListenPopular is present.
	 */
	void updatePraise(ListenPopular listenPopuar, String hasPraised) {
		if (YesNo.Yes.code.equals(hasPraised)) {
			praised = true;
			zanButton.setEnabled(false);
		} else {
			zanButton.setEnabled(true);
			praised = false;
		}
		if (listenPopuar != null) {
			statusCountText.setText(String.valueOf(listenPopuar.getAmount())
					+ "");
		}
	}

	/**
	 * Applies the flag from a praise request at once, then reloads the praise status so praised
	 * and the count catch up.
	 */
	void updateZanButton(String zan) {
		if (YesNo.Yes.code.equals(zan)) {
			zanButton.setEnabled(false);
		} else {
			zanButton.setEnabled(true);
		}
		if (currentArticle!=null) {
			loadPraiseStatus(currentArticle.getId());
		}
	}

	/**
	 * Sends the praise request for currentArticle and passes the returned hasPraised to
	 * updateZanButton. It does nothing without a current article, and only CrashReporter is caught
	 * here.
	 */
	protected void refreshPraiseState() {
		if (currentArticle != null) {
			try {
				LibraryRepositoryImpl repository = LibraryRepositoryImpl.getInstance(this);
				ApiResult apiResult = repository.praiseArticle(currentArticle
						.getId());
				if (apiResult != null) {
					Map<String, String> data = (Map<String, String>) apiResult
							.getValue();
					String praised = String.valueOf(data.get("hasPraised"));
					updateZanButton(praised);
				}
			} catch (CrashReporter e) {
				LogUtil.logError("ui.MusicPlay", e.toString());
			}
		}
	}

	/**
	 * Wraps the shared play list in a Message so the Message-based showArticleList can be reused.
	 */
	void refreshArticleList() {
		Message msg = Message.obtain();
		msg.obj = AppContext.getPlayList();
		showArticleList(msg);
	}

	/**
	 * A null obj leaves the list unchanged. Otherwise the list is replaced and albumListView is
	 * scrolled to the first entry whose id equals currentArticle's id.
	 */
	void showArticleList(Message msg) {
		if (msg.obj != null) {
			List<Article> list = (List<Article>) msg.obj;
			articleList.clear();
			articleList.addAll(list);
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
			}
			if (currentArticle != null) {
				for (int i = 0; i < articleList.size(); i++) {
					Article article = articleList.get(i);
					if (currentArticle.getId().equals(article.getId())) {
						albumListView.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * In welcome playback, MediaPlayService.playState 1 starts the welcome URL, 2 resumes and 3
	 * pauses, and the button drawable is switched to match. Album playback handles only states 2
	 * and 3.
	 */
	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.btn_music_play:
			String lastPlayType = ac.getLastPlayType();
			if ("1".equals(lastPlayType)) {
				String welcomeUrl = ac.getWelcomeUrl();
				if (MediaPlayService.playState == 1) {
					AppUtils.play(ac, welcomeUrl);
					playButton
							.setBackgroundResource(R.drawable.music_pause_btn);
				} else if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					playButton
							.setBackgroundResource(R.drawable.music_pause_btn);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					playButton
							.setBackgroundResource(R.drawable.music_play_btn);
				}
			}else if ("2".equals(lastPlayType)) {
				if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					playButton
							.setBackgroundResource(R.drawable.music_pause_btn);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					playButton
							.setBackgroundResource(R.drawable.music_play_btn);
				} 
			}
			break;
		// Track changes reach the player only as broadcasts; this activity keeps no playback state
		// of its own.
		case R.id.btn_music_play_next:
			Intent nextIntent = new Intent(
					"com.ralvano.ting.app.action.NEXT");
			MusicPlay.this.sendBroadcast(nextIntent);
			break;
		case R.id.btn_music_play_previous:
			Intent previousIntent = new Intent(
					"com.ralvano.ting.app.action.PREVIOUS");
			MusicPlay.this.sendBroadcast(previousIntent);
			break;
		case R.id.btn_pack_up:
			finishSilently();
			overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_bottom_out);
			break;
		default:
			break;
		}

	}

	/**
	 * Pairs with the registerReceiver call in setupPlayer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MusicPlay.this.unregisterReceiver(receiver);
	}

}
