/*
 * Hosts the app's bottom tab bar: four tab views switch between lazily created fragments in
 * R.id.content, and a fifth opens the player screen. onCreate starts the media service, restores
 * the last album playlist, and registers two receivers for the same play-status action, one of
 * which can switch tabs from a broadcast. Views and the fragment manager are ready only after the
 * subclass binds the layout and calls initFragments. The exit paths broadcast before ending the
 * app.
 */
package com.ralvano.ting.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.ralvano.ting.app.ActivityTracker;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.base.BaseFragmentActivity;
import com.ralvano.ting.app.ui.classify.ClassifyFragment;
import com.ralvano.ting.app.ui.classify.ClassifyFragment_;
import com.ralvano.ting.app.ui.mytingting.MyTingTingFragment;
import com.ralvano.ting.app.ui.mytingting.MyTingTingFragment_;
import com.ralvano.ting.app.ui.play.MusicPlay;
import com.ralvano.ting.app.ui.setting.SettingFragment;
import com.ralvano.ting.app.ui.setting.SettingFragment_;
import com.ralvano.ting.app.ui.tingting.TingTingFragment;
import com.ralvano.ting.app.ui.tingting.TingTingFragment_;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.UpdateManager;

import java.util.List;

public class Main extends BaseFragmentActivity {

	TextView tingtingText;

	TextView myTingTingText;

	TextView squareText;

	TextView settingText;

	ImageView tingtingIcon;

	ImageView myTingTingIcon;

	ImageView playViewIcon;

	ImageView squareIcon;

	ImageView settingIcon;

	View tingtingTab;

	View myTingTingTab;

	View squareTab;

	View settingTab;

	View playViewTab;

	TingTingFragment tingtingFragment;

	private MyTingTingFragment myTingTingFragment;
	private ClassifyFragment classifyFragment;
	private SettingFragment settingFragment;

	private FragmentManager fragmentManager;

	int selectedTab = 4;

	/** 最近一次显示的播放状态 */
	int lastPlayState;

	private MusicStatusReceiver musicStatusReceiver;

	/** 播放按钮随播放状态变化 */
	private com.ralvano.ting.app.ui.MusicStatusReceiver playStatusReceiver;

	/**
	 * Switches tabs when a play-status broadcast carries a "current_tab" extra; -1 marks a
	 * broadcast without one. It runs on the main thread, so it cannot fire until onCreate,
	 * including the subclass's layout binding, has returned.
	 */
	private class MusicStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE".equals(action)) {
				Bundle bundle = intent.getExtras();
				int currentTab = bundle.getInt("current_tab", -1);
				if (currentTab != -1) {
					selectTab(currentTab);
				}
			}
		}
	}

	/**
	 * fragmentManager has to be set before selectTab, which opens a transaction on it. Tab 0 is
	 * shown first.
	 */
	final void initFragments() {
		fragmentManager = getSupportFragmentManager();
		selectTab(0);
	}

	public final void handleClick(View view) {
		// Tab indices are tingting 0, my tingting 1, square 2 and setting 3. The play view starts
		// MusicPlay without changing tabs.
		switch (view.getId()) {
		case R.id.tingting_layout:
			selectTab(0);
			break;
		case R.id.square_layout:
			selectTab(2);
			break;
		case R.id.play_view_layout:
			startActivity(new Intent(Main.this,
					ClassLookup.findGeneratedClass(MusicPlay.class)));
			overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
			break;
		case R.id.my_tingting_layout:
			selectTab(1);
			break;
		case R.id.setting_layout:
			selectTab(3);
			break;
		}
	}

	final void exitApp() {
		// The before-destroy broadcast goes out first and the tracker exits half a second later,
		// which gives receivers time to act. The Handler uses the calling thread's looper.
		Intent intent = new Intent(
				"com.ralvano.ting.app.action.BEFORE_DESTORY_ACTION");
		sendBroadcast(intent);		

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityTracker.getInstance();
				ActivityTracker.exitApp();
			}
		}, 500L);
	}

	void restorePlayingList() {
		// Only last-play type "2" is restored, using the saved album id, article id and play
		// position.
		if (!"2".equals(ac.getLastPlayType())) {
			return;
		}

		long albumId = ac.getAlbumId();
		long articleId = ac.getLastPlayArticleId();
		int seekPosition = ac.getLastPlayCuration();
		try {
			ContentRepository2 repository = LibraryRepositoryImpl
					.getInstance(this);
			new AlbumContents(albumId);
			ac.getAlbumId();
			List<Article> articleList = repository.loadAlbumDetail(albumId,
					Scope.All.label, false).getAllArticle();
			// A null or empty list leaves the playlist untouched.
			if (articleList == null || articleList.size() <= 0) {
				return;
			}

			// If the saved article is not found, the jump goes to position 0. If it is the fourth
			// article in the list, the position is 3.
			int jumpPosition = 0;
			for (int i = 0, size = articleList.size(); i < size; i++) {
				Article article = articleList.get(i);
				if (articleId == article.getId().longValue()) {
					jumpPosition = i;
					break;
				}
			}
			// The list update is broadcast before the jump, so receivers get the list before the
			// position. "curation" carries the saved play position to seek to.
			ac.setPlayListWithAlbumId(articleList, albumId);
			Intent intent = new Intent("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST");
			intent.putExtra("albumId", albumId);
			sendBroadcast(intent);

			intent = new Intent("com.ralvano.ting.app.action.JUMP_POSITION");
			intent.putExtra("position", jumpPosition);
			intent.putExtra("curation", seekPosition);
			sendBroadcast(intent);
		} catch (Exception e) {
			LogUtil.logError("Main", e.toString());
		}
	}

	/**
	 * Resets all four tabs to the unselected look and hides every fragment that exists. It then
	 * marks the chosen tab and either adds its fragment on first use or shows it again. An index
	 * outside 0 to 3 leaves every tab unselected and every fragment hidden. The play view tab is
	 * never styled here.
	 */
	private void selectTab(int index) {
		tingtingTab.setBackgroundColor(0x00000000);
		myTingTingTab.setBackgroundColor(0x00000000);
		squareTab.setBackgroundColor(0x00000000);
		settingTab.setBackgroundColor(0x00000000);
		tingtingIcon.setImageResource(R.drawable.tingting_unselected);
		tingtingText.setTextColor(getResources().getColor(
				R.color.text_green_color));
		myTingTingIcon.setImageResource(R.drawable.my_tingting_unselected);
		myTingTingText.setTextColor(getResources().getColor(
				R.color.text_green_color));
		settingIcon.setImageResource(R.drawable.setting_unselected);
		settingText.setTextColor(getResources().getColor(
				R.color.text_green_color));
		squareIcon.setImageResource(R.drawable.my_classify_unselected);
		squareText.setTextColor(getResources().getColor(
				R.color.text_green_color));
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (tingtingFragment != null) {
			ft.hide(tingtingFragment);
		}
		if (myTingTingFragment != null) {
			ft.hide(myTingTingFragment);
		}
		if (settingFragment != null) {
			ft.hide(settingFragment);
		}
		if (classifyFragment != null) {
			ft.hide(classifyFragment);
		}
		switch (index) {
		case 0:
			tingtingIcon.setImageResource(R.drawable.tingting_selected);
			tingtingText.setTextColor(Color.WHITE);
			tingtingTab.setBackgroundColor(getResources().getColor(
					R.color.app_selected_color));
			if (tingtingFragment == null) {
				tingtingFragment = new TingTingFragment_();
				ft.add(R.id.content, tingtingFragment);
			} else {
				ft.show(tingtingFragment);
			}
			break;
		case 1:
			myTingTingIcon.setImageResource(R.drawable.my_tingting_selected);
			myTingTingText.setTextColor(Color.WHITE);
			myTingTingTab.setBackgroundColor(getResources().getColor(
					R.color.app_selected_color));
			if (myTingTingFragment == null) {
				myTingTingFragment = new MyTingTingFragment_();
				ft.add(R.id.content, myTingTingFragment);
			} else {
				ft.show(myTingTingFragment);
			}
			break;
		case 2:
			squareIcon.setImageResource(R.drawable.my_classify_selected);
			squareText.setTextColor(Color.WHITE);
			squareTab.setBackgroundColor(getResources().getColor(
					R.color.app_selected_color));
			if (classifyFragment == null) {
				classifyFragment = new ClassifyFragment_();
				ft.add(R.id.content, classifyFragment);
			} else {
				ft.show(classifyFragment);
			}
			break;
		case 3:
			settingIcon.setImageResource(R.drawable.setting_selected);
			settingText.setTextColor(Color.WHITE);
			settingTab.setBackgroundColor(getResources().getColor(
					R.color.app_selected_color));
			if (settingFragment == null) {
				settingFragment = new SettingFragment_();
				ft.add(R.id.content, settingFragment);
			} else {
				ft.show(settingFragment);
			}
			break;
		}

		// A tab-switch broadcast may arrive after the activity state is saved, so state loss is allowed.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// There are three choices: confirm runs exitApp, the neutral button moves the task to the
		// background without exiting, and cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
		builder.setTitle("系统提示")
				.setMessage("您确定要退出51听听吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exitApp();
					}
				})
				.setNeutralButton("最小化", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						moveTaskToBack(true);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The media service is started before the playlist restore sends its broadcasts.
		startService(new Intent(this, MediaPlayService.class));
		// In Main_ this call is handed to BackgroundExecutor.execute.
		restorePlayingList();
		UpdateManager.getInstance()
				.checkUpdate(Main.this, false);

		AppUtils.uploadLocalRecords(ac);
		AppUtils.syncBasicDataIfNeeded(Main.this);

		// Both receivers listen for the same action, so one broadcast reaches each of them.
		musicStatusReceiver = new MusicStatusReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE");
		registerReceiver(musicStatusReceiver, intentFilter);
		// The qualified name is needed because the inner MusicStatusReceiver shadows the top-level
		// class of the same name.
		playStatusReceiver = new com.ralvano.ting.app.ui.MusicStatusReceiver(this, (byte) 0);
		registerReceiver(playStatusReceiver, intentFilter);
	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 组内ID排序方式 菜单ID 显示顺序数字 菜单显示的文字
		menu.add(0, 0, 0, R.string.exit);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 监听item被按下事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Id 0 is the only item added in onCreateOptionsMenu.
		switch (item.getItemId()) {
		case 0:
			exitApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开push
		if (!PushManager.isPushEnabled(this)) {
			PushManager.resumeWork(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is registered once in onCreate, and these calls must match those
		// registrations.
		unregisterReceiver(musicStatusReceiver);
		unregisterReceiver(playStatusReceiver);
	}

}
