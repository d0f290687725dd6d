/*
 * Shows one listen's interaction records in a pull-to-refresh list with an album header, a
 * load-more footer and a bottom play bar. initViews registers a play-status receiver (unregistered
 * in onDestroy), reads myListen and album from the intent, builds the header and footer, and
 * starts loadPage(1). loadPage fetches a page through ListenServiceImpl and hands a Message to
 * handleLoadResult, which replaces the shown records and updates the list tag and footer.
 * TingTingInteract_ runs loadPage in the background and posts handleLoadResult to the main looper,
 * so view work belongs only in handleLoadResult.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.ui.tingting.AlbumDetailActivity;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 听听互动记录：一个专辑的收听记录，分页加载。
 */
public class TingTingInteract extends BaseActivity {

	TextView titleText;
	Button detailButton;
	PullToRefreshListView listView;
	TextView playNameText;
	ImageView voiceStatusIcon;
	ImageView playButton;

	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;

	MyListen myListen;
	Album album;
	List<ListenInteractRecord> records = new ArrayList<ListenInteractRecord>();
	/** 最近一次加载的结果页，加载更多时以它为准 */
	private Album2 recordPage;
	private TingTingInteractAdapter adapter;
	private TingTingInteractMusicReceiver musicReceiver;

	final void initViews() {
		musicReceiver = new TingTingInteractMusicReceiver(this, (byte) 0);
		registerReceiver(musicReceiver, new IntentFilter("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE"));

		myListen = (MyListen) getIntent().getSerializableExtra("myListen");
		album = (Album) getIntent().getSerializableExtra("album");
		// ChangeAccreditActivity opens this screen with no album: no title, album link or records.
		if (album != null) {
			titleText.setText(album.getAlbumName());
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setText("作品详情");

			// 专辑链接
			View header = getLayoutInflater().inflate(R.layout.tingting_interact_head, null);
			ImageLoader.getInstance().displayImage(album.getAlbumCoverUrl(),
					(ImageView) header.findViewById(R.id.iv_interact_album_cover));
			((TextView) header.findViewById(R.id.tv_interact_album_name)).setText(album.getAlbumName());
			header.setOnClickListener(new TingTingInteractAlbumClickListener(this));
			listView.addHeaderView(header);
		}

		footerView = getLayoutInflater().inflate(R.layout.tingting_interact_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.tv_interact_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_interact_foot_progress);

		listView.addFooterView(footerView);
		adapter = new TingTingInteractAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TingTingInteractItemClickListener(this));
		listView.setOnScrollListener(new TingTingInteractScrollListener(this));
		listView.setOnRefreshListener(new TingTingInteractLoadMoreListener(this));
		// List tags used below: 1 after a page that moved the index on or after a failure, 3 when
		// all are loaded, 4 when empty; 2 is set here before the first load.
		listView.setTag(2);
		loadPage(1);
	}

	/**
	 * Mode 1 first load, 2 refresh, 3 the next page of 10. what 1: the page index moved on
	 * (there may be more), 0: all loaded, -1: failed (obj the exception).
	 */
	void loadPage(int mode) {
		Message msg = Message.obtain();
		try {
			// Only load-more (mode 3) sends the last result page back as the request. The first
			// load and refresh start from a fresh Album2 built from the listen id, or from 0 when
			// myListen is absent.
			Album2 filter = (mode == 3 && recordPage != null) ? recordPage : new Album2(myListen == null ? 0 : myListen.getId());
			// Without myListen nothing is fetched: the filter itself is the result with its index
			// unchanged, so what becomes 0.
			Album2 page = myListen == null ? filter : ListenServiceImpl.getInstance(this).loadListenRecordPage(ac.getPartyId(), myListen,
					filter, true, mode != 3);
			// Example: a request at page 1 answered with page 2 gives what 1, meaning more may
			// follow; an answer still at page 1 gives 0.
			msg.what = page.getCurrentPageIndex() > filter.getCurrentPageIndex() ? 1 : 0;
			msg.obj = page;
		} catch (Exception e) {
			LogUtil.logError("TingTingInteract", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleLoadResult(mode, msg);
	}

	void handleLoadResult(int mode, Message msg) {
		// On success the shown records are replaced with the page's full list rather than appended
		// to.
		if (msg.what >= 0) {
			recordPage = (Album2) msg.obj;
			records.clear();
			records.addAll(recordPage.getListenInterRecords());
			adapter.notifyDataSetChanged();
			listView.setTag(msg.what == 1 ? 1 : 3);
			footerMoreText.setText(msg.what == 1 ? R.string.message_load_more : R.string.message_loaded_all);
		} else {
			listView.setTag(1);
			footerMoreText.setText(R.string.message_loading_error);
		}
		// This check runs after both branches, so an empty list shows the no-data text even after
		// a failure, overriding the error text.
		if (adapter.getCount() == 0) {
			listView.setTag(4);
			footerMoreText.setText(R.string.message_no_data);
		}
		footerProgress.setVisibility(View.GONE);
		if (mode == 2) {
			// Only refresh closes the pull header, stamped with the current local time.
			listView.onRefreshComplete(getString(R.string.message_recent_updates) + new Date().toLocaleString());
		}
	}

	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.bt_title_save:
			Bundle bundle = new Bundle();
			bundle.putSerializable("album", album);
			openActivity(ClassLookup.findGeneratedClass(AlbumDetailActivity.class), bundle);
			break;
		case R.id.rl_bottom_play:
			startActivity(new Intent(this, ClassLookup.findGeneratedClass(MusicPlay.class)));
			overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
			break;
		case R.id.iv_play_next:
			sendBroadcast(new Intent("com.ralvano.ting.app.action.NEXT"));
			break;
		case R.id.iv_play:
			// 状态 1 时只有欢迎语音可播放
			if (MediaPlayService.playState == 1 && "1".equals(ac.getLastPlayType())) {
				AppUtils.play(ac, ac.getWelcomeUrl());
				AppUtils.startAnimation(voiceStatusIcon);
				playButton.setImageResource(R.drawable.pause);
			} else if (MediaPlayService.playState == 2) {
				AppUtils.resumePlay(ac);
				AppUtils.startAnimation(voiceStatusIcon);
				playButton.setImageResource(R.drawable.pause);
			} else if (MediaPlayService.playState == 3) {
				AppUtils.pausePlay(ac);
				AppUtils.stopAnimation(voiceStatusIcon);
				playButton.setImageResource(R.drawable.play);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// initViews runs from view binding inside onCreate, so the receiver is already registered
		// here.
		unregisterReceiver(musicReceiver);
		super.onDestroy();
	}
}
