/*
 * Shows the downloaded articles of one album, either as a flat list or, when the album is split
 * into units, as an expandable list grouped by unit. setupViews reads the album and the download
 * record from the launching intent, gives both lists one shared header, registers a broadcast
 * receiver and starts the first load. Each load method fills a Message and hands it to its
 * matching on...Loaded method, which copies the data into the fields and refreshes the header. In
 * that Message, what is the row count or -1 on error, obj is the data and arg1 is the mode.
 * onClick drives the title bar and the bottom play bar.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadDao;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.download.DownloadStoreImpl;
import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.DownloadRepositoryImpl;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.ui.tingting.AlbumDetailActivity;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.PullToRefreshExpandableListView;
import com.ralvano.ting.app.widget.PullToRefreshListView;
import com.ralvano.ting.app.widget.album.AllDownloadHeaderView;
import com.ralvano.ting.app.widget.album.ArticleListHeadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadArticleList extends BaseActivity {

	PullToRefreshListView albumListView;
	PullToRefreshExpandableListView expandListView;
	ImageView loadingView;
	Button saveButton;
	TextView titleText;
	AllDownloadHeaderView headerView;
	ArticleListAdapter listAdapter;
	ArticleExpandableAdapter expandAdapter;
	Album album;
	MyDownload downloadInfo;
	/**
	 * These lists are cleared and refilled in place, never reassigned, so anything holding these
	 * list references sees the new content.
	 */
	List<Article> articles = new ArrayList<Article>();
	List<Unit> sections = new ArrayList<Unit>();
	List<DownloadTask> downloadItems = new ArrayList<DownloadTask>();
	/**
	 * Holds one inner list per unit, in the same order as sections, so group i of sections matches
	 * entry i here.
	 */
	List<List<DownloadTask>> downloadGroups = new ArrayList<List<DownloadTask>>();
	long albumId;

	ImageView playButton;
	ImageView playVoiceStatus;
	ImageView playNextButton;
	TextView playName;
	private PlayStatusReceiver playStatusReceiver;

	DownloadManager dataManager;

	/**
	 * Article count shown in the header. Each load resets it to 0 and then rebuilds it from the
	 * units it reads.
	 */
	private int articleCount = 0;

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in setupViews.
		unregisterReceiver(playStatusReceiver);
		super.onDestroy();
	}

	final void setupViews() {

		playStatusReceiver = new PlayStatusReceiver(this, (byte) 0);
		// The receiver listens for the play-status action and the two download actions added
		// below.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		filter.addAction("com.ralvano.lago.app.download.progress.action");
		filter.addAction("com.ralvano.lago.app.reload.download.action");
		registerReceiver(playStatusReceiver, filter);
		headerView = ArticleListHeadView.create(this);

		// Both extras are dereferenced below without null checks, so the launching intent must
		// carry "album" and "myDownload".
		album = (Album) getIntent().getSerializableExtra("album");
		downloadInfo = (MyDownload) getIntent().getSerializableExtra(
				"myDownload");
		dataManager = DownloadManager.getInstance(this);

		titleText.setText(album.getAlbumName());
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("作品详情");

		// The same header view instance goes into both lists; only the visible list shows it.
		albumListView.addHeaderView(headerView);

		listAdapter = new ArticleListAdapter(this);
		albumListView.setAdapter(listAdapter);

		expandListView.addHeaderView(headerView);
		expandAdapter = new ArticleExpandableAdapter(this);
		expandListView.setAdapter(expandAdapter);

		albumListView
				.setOnItemClickListener(new DownloadArticleItemClickListener(
						this));
		albumListView.setOnRefreshListener(new DownloadListRetryAction(this));

		expandListView.setOnChildClickListener(new ChildClickListener(this));
		expandListView.setOnRefreshListener(new DownloadListReloadAction(this));

		// Drawn once before any data arrives, so it starts with a count of 0 and empty task lists.
		updateHeader();

		// isShowUnit picks the layout: grouped data loads through loadGroups, flat data through
		// loadArticles. Mode 1 marks an initial load rather than a pull-to-refresh.
		if (album.isShowUnit()) {
			albumListView.setVisibility(View.GONE);
			expandListView.setVisibility(View.VISIBLE);
			loadGroups(downloadInfo.getId(), 1);
		} else {
			albumListView.setVisibility(View.VISIBLE);
			expandListView.setVisibility(View.GONE);
			loadArticles(downloadInfo.getId(), 1);
		}

	}

	/**
	 * Builds the flat list from only the first unit of the download record with this id. Articles
	 * are copied from that unit, and each task from listUnitArticles is replaced by the result of
	 * downloadDao.findTask before it is collected. On any exception, what becomes -1 and obj holds
	 * the exception, but the partly filled downloads list is still passed on. The result goes
	 * through onArticlesLoaded, which DownloadArticleList_ overrides to post it to the main
	 * thread.
	 */
	void loadArticles(long id, int mode) {

		Message msg = Message.obtain();
		List<DownloadTask> downloads = new ArrayList<DownloadTask>();
		try {
			ContentRepository2 webDao = LibraryRepositoryImpl
					.getInstance(this);

			DownloadRepositoryImpl dataDao = new DownloadRepositoryImpl(this);
			List<Unit> downloadAlbums = dataDao.listUnits(id);
			List<Article> list = new ArrayList<Article>();
			articleCount = 0;
			// With no units, what is 0 and an empty list is delivered, so the screen clears to no
			// rows.
			if ((downloadAlbums != null) && (downloadAlbums.size() > 0)) {
				Unit songAlbum = downloadAlbums.get(0);
				albumId = songAlbum.getId();
				for (Article sa : songAlbum.getArticleList()) {
					list.add(sa);
				}

				articleCount = list.size();

				List<DownloadTask> downloadTasks = webDao
						.listUnitArticles(songAlbum);
				DownloadDao downloadDao = new DownloadStoreImpl(this);
				if (downloadTasks != null) {
					for (DownloadTask task : downloadTasks) {
						task = downloadDao.findTask(task);
						downloads.add(task);
					}
				}

			}
			// For example, a unit with 5 articles gives what = 5.
			msg.what = list.size();
			msg.obj = list;
		} catch (Exception e) {
			LogUtil.logError("DownloadArticleList", e.toString());
			msg.what = -1;
			msg.obj = e;
		}

		msg.arg1 = mode;
		onArticlesLoaded(msg, downloads);
	}

	/**
	 * Adopts the loaded articles and tasks only when what is 0 or more. On -1 the previous rows
	 * stay, but the header and the loading indicator are still updated.
	 */
	void onArticlesLoaded(Message msg, List<DownloadTask> downloads) {
		if (msg.what >= 0) {

			List<Article> list = (List<Article>) msg.obj;
			articles.clear();
			articles.addAll(list);
			if (downloads != null) {
				downloadItems.clear();
				downloadItems.addAll(downloads);
			}
			listAdapter.notifyDataSetChanged();

		}

		updateHeader();
		loadingView.setVisibility(View.GONE);
		// Only mode 2 ends a pull-to-refresh, labelled with the recent-updates string plus the
		// formatted current time.
		if (msg.arg1 == 2) {
			String label = getString(R.string.message_recent_updates)
					+ com.ralvano.ting.app.util.AppUtils.formatTimestamp(System.currentTimeMillis());
			albumListView.onRefreshComplete(label);
		}
	}

	final void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.bt_title_save:
			Bundle b = new Bundle();
			b.putSerializable("album", album);
			openActivity(ClassLookup.findGeneratedClass(AlbumDetailActivity.class), b);
			break;
		case R.id.rl_bottom_play:
			Intent play = new Intent(DownloadArticleList.this,
					ClassLookup.findGeneratedClass(MusicPlay.class));
			startActivity(play);
			overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);

			break;
		case R.id.iv_play_next:
			Intent nextIntent = new Intent("com.ralvano.ting.app.action.NEXT");
			sendBroadcast(nextIntent);

			break;
		case R.id.iv_play:
			// The action depends on the last play type and MediaPlayService.playState. Under type
			// "1", state 1 plays the welcome URL, state 2 resumes and state 3 pauses. Type "2" has
			// no state-1 branch, so a tap in that state does nothing. The button icon and voice
			// animation are switched to match each action.
			String playType = ac.getLastPlayType();

			if ("1".equals(playType)) {
				String url = ac.getWelcomeUrl();
				if (MediaPlayService.playState == 1) {
					AppUtils.play(ac, url);
					AppUtils.startAnimation(playVoiceStatus);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(playVoiceStatus);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(playVoiceStatus);
					playButton.setImageResource(R.drawable.play);
				}
			} else if ("2".equals(playType)) {
				if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(playVoiceStatus);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(playVoiceStatus);
					playButton.setImageResource(R.drawable.play);
				}

			}

			break;
		}
	}

	/**
	 * Grouped counterpart of loadArticles, without the findTask lookup. Every unit of the record
	 * adds its article count to articleCount and contributes one task list from listUnitArticles.
	 * For units of 3 and 4 articles, articleCount becomes 7 and what becomes 2. A null unit list
	 * throws inside the try and is delivered as what = -1.
	 */
	void loadGroups(long id, int mode) {

		Message msg = Message.obtain();
		List<List<DownloadTask>> downloads = new ArrayList<List<DownloadTask>>();

		try {
			ContentRepository2 webDao = LibraryRepositoryImpl
					.getInstance(this);

			DownloadRepositoryImpl dataDao = new DownloadRepositoryImpl(this);
			List<Unit> downloadAlbums = dataDao.listUnits(id);
			articleCount = 0;
			for (Unit downloadAlbum : downloadAlbums) {
				articleCount += downloadAlbum.getArticleList().size();
				downloads.add(webDao.listUnitArticles(downloadAlbum));
			}
			msg.what = downloadAlbums.size();
			msg.obj = downloadAlbums;
		} catch (Exception e) {
			LogUtil.logError("DownloadArticleList", e.toString());
			msg.what = -1;
			msg.obj = e;
		}

		msg.arg1 = mode;
		onGroupsLoaded(msg, downloads);
	}

	/**
	 * Applies the same adoption rule as onArticlesLoaded, here to sections and downloadGroups. The
	 * refresh label here uses the locale format of the current date.
	 */
	void onGroupsLoaded(Message msg, List<List<DownloadTask>> downloads) {
		if (msg.what >= 0) {

			List<Unit> list = (List<Unit>) msg.obj;
			sections.clear();
			sections.addAll(list);
			if (downloads != null) {
				downloadGroups.clear();
				downloadGroups.addAll(downloads);
			}
			expandAdapter.notifyDataSetChanged();

		}

		updateHeader();
		loadingView.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			String label = getString(R.string.message_recent_updates)
					+ new Date().toLocaleString();
			expandListView.onRefreshComplete(label);
		}
	}

	/**
	 * Rebuilds the header from the album banner and name, the current articleCount and whichever
	 * task lists are filled. It runs after every load, whether it succeeded or failed.
	 */
	private void updateHeader() {

		headerView.bindHeader(album.getAlbumBannerUrl(), album.getAlbumName(),
				"共" + articleCount + "个故事");
		headerView.setTasks(downloadItems, downloadGroups);
	}

}
