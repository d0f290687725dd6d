/*
 * Background service that owns one MediaPlayer and plays either a direct URL or the entries of an
 * album play list. ControlReceiver and PhoneStateReceiver deliver commands and work directly on
 * its package-visible fields, while playState, currentEntry and currentUrl are static so other
 * code can read them. A list entry goes through playEntry to a decrypted temporary file or a
 * DownloadThread, then prepareAsync and a SeekOnPreparedListener. PlayStatusHandler polls the
 * player once a second and broadcasts progress, and reportIfNeeded sends at most one listen report
 * per track, guarded by statsPending.
 */
package com.ralvano.ting.app.sysservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayService extends Service {
	private NotificationManager notificationManager;

	/** 打电话广播接收器. */
	private PhoneStateReceiver phoneReceiver;

	/** 播放命令广播接收器. */
	private ControlReceiver actionReceiver;

	/** 播放器. */
	MediaPlayer player;

	public static String currentUrl;

	public static Article currentEntry;

	/** 专辑ID. */
	long albumId;

	/** 播放状态. */
	public static int playState = 1;

	/**
	 * Duration and position are in milliseconds, refreshed by PlayStatusHandler only while playing
	 * and reset to 0 on each track change.
	 */
	int duration = 0;

	int position = 0;

	List<Article> playList = new ArrayList<Article>();

	/**
	 * Index into playList of currentEntry; ControlReceiver and skipTrack wrap or bound it against
	 * the list size.
	 */
	int playIndex = 0;

	/**
	 * True until reportIfNeeded has sent the report for the current track; every track change sets
	 * it back to true.
	 */
	boolean statsPending = true;

	/**
	 * Cleared on error; CompletionListener acts only while it is true.
	 */
	boolean playable = true;

	AppContext appContext;

	Handler progressHandler = new PlayStatusHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 取得app对象
		appContext = (AppContext) this.getApplicationContext();

		// 获取通知管理器
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 注册播放命令广播接收器
		actionReceiver = new ControlReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvano.ting.app.action.PLAY");
		intentFilter.addAction("com.ralvano.ting.app.action.RESUME_PLAY");
		intentFilter.addAction("com.ralvano.ting.app.action.PAUSE");
		intentFilter.addAction("com.ralvano.ting.app.action.JUMP");
		intentFilter.addAction("com.ralvano.ting.app.action.NEXT");
		intentFilter.addAction("com.ralvano.ting.app.action.PREVIOUS");
		intentFilter.addAction("com.ralvano.ting.app.action.SEEK_BAR");
		intentFilter.addAction("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
		intentFilter.addAction("com.ralvano.ting.app.action.JUMP_POSITION");
		intentFilter.addAction("com.ralvano.ting.app.action.BEFORE_DESTORY_ACTION");
		// From Android 13 the command receiver is registered as not exported, so only broadcasts
		// from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(actionReceiver, intentFilter);
		}

		// 注册电话状态广播接收器
		phoneReceiver = new PhoneStateReceiver(this);
		IntentFilter phoneFilter = new IntentFilter();
		phoneFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(phoneReceiver, phoneFilter);

		// 初始化播放器，注册播放器事件接听器
		player = new MediaPlayer();

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(bufferingListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
		progressHandler.sendEmptyMessage(1);

		// On a cold start Main's restore may have set the play list and sent its broadcasts
		// before these receivers existed: take the saved story and position from it here.
		if ("2".equals(appContext.getLastPlayType()) && !AppContext.getPlayList().isEmpty()) {
			albumId = appContext.getAlbumId();
			playList.addAll(AppContext.getPlayList());
			// The last entry matching the saved article ID wins; with no match playIndex stays 0,
			// and playFromList then prepares that entry paused at the saved position.
			for (int i = 0; i < playList.size(); i++) {
				if (playList.get(i).getId().longValue() == appContext.getLastPlayArticleId()) {
					playIndex = i;
				}
			}
			playFromList(playIndex, appContext.getLastPlayCuration());
		}
	}

	@Override
	public void onDestroy() {
		// 取消广播接听器的注册
		unregisterReceiver(actionReceiver);
		unregisterReceiver(phoneReceiver);

		this.reportOnExit();
		// Stops the status loop so it never polls the released player.
		progressHandler.removeCallbacksAndMessages(null);
		player.release();
		LogUtil.logError("MediaPlayService", "服务被杀死了");
		currentEntry = null;
		super.onDestroy();
	}

	/**
	 * These listener fields are set at construction, so they are already non-null when onCreate
	 * attaches them to the player.
	 */
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

	/**
	 * This callback is called when the end of a media source has been reached
	 * during playback.
	 * 
	 */
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

	/**
	 * Callback, called to indicate the error state of a MediaPlayer object.
	 * 
	 */
	private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

	/**
	 * Both paths are keyed by the MD5 of the entry's download link: the stored encrypted file
	 * under MP3_DIR and its decrypted copy under TEMP_MP3_DIR. An existing copy is prepared at
	 * once, otherwise DownloadThread produces it or falls back to the online URL. The caller must
	 * have reset the player, and the prepared listener is set before any prepare so it cannot miss
	 * the callback.
	 */
	final void playEntry(Article article, int seek, boolean play) {
		try {
			playable = true;
			String link = article.getDownloadUrl(appContext.getPartyId());
			String onlinePlayURL = ApiClient.rebaseUrl(appContext, article.getOnlinePlayUrl(appContext.getPartyId()));
			String key = ConfigStore.MP3_DIR + Md5Util.hash(link);
			String dKey = ConfigStore.TEMP_MP3_DIR + Md5Util.hash(link);

			File f = new File(dKey);
			// 只在Prepared时开始播放
			player.setOnPreparedListener(new SeekOnPreparedListener(this, play, seek));
			if (f.exists()) {
				player.setDataSource(dKey);
				player.prepareAsync();
			} else {
				new DownloadThread(this, key, dKey, onlinePlayURL).start();

			}

		} catch (IllegalArgumentException e) {
			playState = 1;
			LogUtil.logError("MediaPlayService", "IllegalArgumentException");
			playable = false;
		} catch (IllegalStateException e) {
			playState = 1;
			LogUtil.logError("MediaPlayService", "IllegalStateException");
			playable = false;
		} catch (IOException e) {
			playState = 1;
			LogUtil.logError("MediaPlayService", "IOException");
			playable = false;
		}
	}

	/**
	 * Prepares the chosen entry paused at seek milliseconds; an index at or past the list size
	 * only clears currentUrl and position.
	 */
	public final void playFromList(int index, int seek) {
		MediaPlayService.currentUrl ="";
		position = 0;
		if (playList != null && playList.size() > 0 && playList.size() > index) {
			playIndex = index;
			MediaPlayService.currentEntry  = playList.get(index);

			player.reset();
			statsPending = true;
			playEntry(MediaPlayService.currentEntry, seek, false);
		}
	}

	/**
	 * Null or empty URLs are ignored; otherwise the player is reset and the stream starts from the
	 * beginning once PreparedListener sees it prepared.
	 */
	public final void playUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			playable = true;
			try {
				player.setOnPreparedListener(new PreparedListener(this));
				player.reset();
				player.setDataSource(url);

				player.prepareAsync();
			} catch (IllegalArgumentException e) {
				playState = 1;
				LogUtil.logError("MediaPlayService", "IllegalArgumentException");
				playable = false;
			} catch (IllegalStateException e) {
				playState = 1;
				LogUtil.logError("MediaPlayService", "IllegalStateException");
				playable = false;
			} catch (IOException e) {
				playState = 1;
				LogUtil.logError("MediaPlayService", "IOException");
				playable = false;
			}
		}
	}

	/**
	 * 跳至下一首
	 * @param loop 1：最后一首后回到第一首；2：最后一首后不再继续
	 */
	protected final void skipTrack(final int loop) {
		if (playList == null || playList.size() <= 0)
			return;

		// With three entries at index 2, loop 1 moves to index 0 while loop 2 returns without
		// changing anything.
		if (loop == 1) {
			// 如果是最后一首，那么跳至第一首
			if (playIndex >= playList.size() - 1) {
				playIndex = 0;
			} else {
				playIndex++;
			}
		} else if (loop == 2) {
			// 如果是最后一首，那么不执行
			if (playIndex >= playList.size() - 1) {
				return;
			}
			playIndex++;
		}

		currentEntry = playList.get(playIndex);
		position = 0;
		duration = 0;
		// The new track is saved as the resume point at position 0 before it starts loading.
		appContext.savePlayState("2", albumId, currentEntry.getId(), position);
		player.reset();
		statsPending = true;
		this.playEntry(currentEntry, 0, true);
	}

	/**
	 * 上报记录
	 */
	public final void reportOnExit() {
		if (MediaPlayService.currentEntry  == null) {
			// 如果明明没有播音频，就保证数据正常
			appContext.savePlayState("1", 0, 0, 0);
		} else {
			appContext.savePlayState("2", albumId, MediaPlayService.currentEntry.getId(), player.getCurrentPosition());
		}
		reportIfNeeded(1);

		LogUtil.logError("MediaPlayService", "记录完成了");
	}

	/**
	 * 上报记录
	 */
	final void reportIfNeeded(final int playState) {
		// Values are copied first, and the parameter hides the static playState. Tracks over two
		// minutes report once playback passes two minutes, whatever the state: a duration of
		// 300000 with a position of 150000 uploads. Shorter tracks report only on state 4, and a
		// duration of 0 never reports.
		int p = position;
		int d = duration;
		long albumId = this.albumId;
		long articleId = 0;
		if (MediaPlayService.currentEntry  != null) {
			articleId = MediaPlayService.currentEntry.getId();
		}
		if (statsPending) {
			if (d > 120000) {
				// 音频超过两分钟时，播放超过两分钟才上报
				if (p > 120000) {
					statsPending = false;
					uploadStats(albumId, articleId, playState, p);
				}
			} else if (d > 0) {
				if (playState == 4) {// 如果完成属于每个生命周期的最后一步，同时音频的长度也比较短，那么就直接反馈
					statsPending = false;
					uploadStats(albumId, articleId, playState, p);
				}
			}
		}
	}

	private void uploadStats(long albumId, long articleId, int statusCode, int curation) {
		new StatsUploadThread(this, albumId, articleId, statusCode, curation).start();
	}

}
