/*
 * Shows one album's details and a mini player bar. init registers a receiver for play-status
 * broadcasts, reads the Album passed as the "album" extra and fills the text fields through
 * bindAlbum. It then calls loadAlbum, which fetches the album's praise data and hands its
 * ListenPopular to showPopular, replacing the initial "0" count. handleClick routes the back,
 * open-player, next and play/pause taps. The play/pause tap acts on the stored last play type
 * together with MediaPlayService.playState. The view fields are never assigned here and must be
 * set before init runs.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.RecommendCriteria;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class AlbumDetailActivity extends BaseActivity {

	TextView titleText;
	TextView albumNameText;
	TextView authorText;
	TextView amountText;
	TextView studioAuthorText;
	TextView lastUpdateText;
	TextView publishHouseText;
	TextView albumTypeText;
	TextView introductionText;
	TextView detailStatusCountText;
	ImageView playVoiceStatusImage;
	TextView playNameText;
	ImageView playButton;
	ImageView playNextButton;

	private Album album;
	/**
	 * Registered in init and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private AlbumDetailPlayReceiver receiver;

	/**
	 * A null album changes nothing. Otherwise the label list must not be null, because the loop
	 * would throw on it.
	 */
	private void bindAlbum(Album item) {
		if (item != null) {
			albumNameText.setText("作品名称：" + item.getAlbumName());
			amountText.setText("篇目：" + item.getArticleAmount());
			detailStatusCountText.setText("0");
			// Without a timestamp, the last-update text keeps whatever the layout shows.
			if (item.getLastUpdatedStamp() != null) {
				String updateTime = com.ralvano.ting.app.util.AppUtils.formatDate(new Date(item
						.getLastUpdatedStamp()));
				lastUpdateText.setText("最近更新:" + updateTime);
			}

			List<Label> labelList = item.getLabels();
			String author = "";
			String studioAuthor = "";
			String publishHouse = "";
			String albumType = "";
			// only labels owned by the album are shown, grouped by tag type
			for (Label label : labelList) {
				String tagType = label.getTagType();
				short owner = label.getIsOwner();
				if (RecommendCriteria.Author.code.equals(tagType)
						&& owner == 1) {
					// The comma goes in only after the first value. Two owned author labels "A"
					// and "B" give "A,B", and with none the field shows just its prefix.
					if (!TextUtils.isEmpty(author)) {
						author += ",";
					}
					author += label.getLabelContent();
				} else if (RecommendCriteria.PublishingHouse.code
						.equals(tagType) && owner == 1) {
					if (!TextUtils.isEmpty(publishHouse)) {
						publishHouse += ",";
					}
					publishHouse += label.getLabelContent();
				} else if (RecommendCriteria.Broadcaster.code.equals(tagType)
						&& owner == 1) {
					if (!TextUtils.isEmpty(studioAuthor)) {
						studioAuthor += ",";
					}
					studioAuthor += label.getLabelContent();
				} else if (RecommendCriteria.Other.code.equals(tagType)
						&& owner == 1) {
					if (!TextUtils.isEmpty(albumType)) {
						albumType += ",";
					}
					albumType += label.getLabelContent();
				}
			}
			authorText.setText("作者：" + author);
			studioAuthorText.setText("演播：" + studioAuthor);
			publishHouseText.setText("出版社：" + publishHouse);
			albumTypeText.setText("关键词：" + albumType);
			introductionText.setText(getString(R.string.story_introduction,
					item.getIntroduction()));

		}
	}

	/**
	 * The order matters: album is set from the extras before loadAlbum reads its id. When there
	 * are no extras, album stays null and the resulting exception is caught and logged inside
	 * loadAlbum.
	 */
	final void init() {
		receiver = new AlbumDetailPlayReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		registerReceiver(receiver, filter);
		titleText.setText("作品详情");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			album = (Album) bundle.getSerializable("album");
			bindAlbum(album);
		}
		loadAlbum();
	}

	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.rl_bottom_play:
			startActivity(new Intent(this,
					ClassLookup.findGeneratedClass(MusicPlay.class)));
			// The transition is overridden right after startActivity, so the player screen slides
			// in with the push_top animations.
			overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
			break;
		case R.id.iv_play_next:
			// Skipping tracks is requested only through this broadcast; nothing here changes local
			// state.
			sendBroadcast(new Intent("com.ralvano.ting.app.action.NEXT"));
			break;
		case R.id.iv_play:
			// play state 1: stopped, 2: paused, 3: playing
			String status = ac.getLastPlayType();
			// With type "1", player state 1 starts playback from the welcome URL, 2 resumes and 3
			// pauses. With type "2" only resume and pause apply. Any other combination changes
			// nothing. Each branch keeps the animation and the button icon in step.
			if ("1".equals(status)) {
				String dataSource = ac.getWelcomeUrl();
				if (MediaPlayService.playState == 1) {
					AppUtils.play(ac, dataSource);
					AppUtils.startAnimation(playVoiceStatusImage);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(playVoiceStatusImage);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(playVoiceStatusImage);
					playButton.setImageResource(R.drawable.play);
				}
			} else if ("2".equals(status)) {
				if (MediaPlayService.playState == 2) {
					AppUtils.resumePlay(ac);
					AppUtils.startAnimation(playVoiceStatusImage);
					playButton.setImageResource(R.drawable.pause);
				} else if (MediaPlayService.playState == 3) {
					AppUtils.pausePlay(ac);
					AppUtils.stopAnimation(playVoiceStatusImage);
					playButton.setImageResource(R.drawable.play);
				}
			}
			break;
		}
	}

	/**
	 * A null result leaves the count at the "0" that bindAlbum wrote.
	 */
	void showPopular(ListenPopular popular) {
		if (popular != null) {
			detailStatusCountText.setText(String.valueOf(popular.getAmount()));
		}

	}

	/**
	 * The result value must be a Map with a "listenPopular" entry. A failed cast, a missing album
	 * or a repository error is logged and then dropped.
	 */
	void loadAlbum() {
		try {
			ApiResult apiResult = LibraryRepositoryImpl.getInstance(this).loadAlbumPraise(
					album.getId());
			if (apiResult != null) {
				Map map = (Map) apiResult.getValue();
				ListenPopular popular = (ListenPopular) map.get("listenPopular");
				showPopular(popular);
			}

		} catch (Exception e) {
			LogUtil.logError("AlbumDetailActivity", e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
