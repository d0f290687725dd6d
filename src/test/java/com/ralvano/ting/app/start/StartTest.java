/*
 * Walks the app from its launcher through the splash, guide, child's name and main screen, then
 * checks the main screen's start work, tabs, update check and exit dialog. Robolectric only
 * records the Intent a screen starts, so each step builds the next activity itself from that
 * Intent. Main-looper idling runs posted and delayed work, and waitUntil polls for results that
 * one idle does not settle. The tests share the app's preferences and files, and the static
 * AppContext.playList and MediaPlayService.playState.
 */
package com.ralvano.ting.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.AppStart;
import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.FillChildName_;
import com.ralvano.ting.app.ui.Guide;
import com.ralvano.ting.app.ui.Main_;
import com.ralvano.ting.app.util.UpdateManager;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The program from its launcher: splash, guide, child's name, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	/**
	 * Runs before each test, so every screen that loads data finds a running content server.
	 */
	@Before
	public void startTheServer() {
		startServer();
	}

	/** Lets the splash fade run out and returns the screen it opened. */
	private static Intent afterSplash() throws Exception {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Four seconds of main-looper time lets the splash's delayed work run; the isFinishing
		// check then proves the splash closed itself rather than stalled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(start.isFinishing());
		// getNextStartedActivity removes the Intent from Robolectric's queue, so each recorded
		// start is read only once.
		return shadowOf(start).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> expected) {
		// Checking the target class first makes a wrong route fail with both class names instead
		// of a later cast or lookup error.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void firstRunGuidesToTheChildsNameThenMainAndTheNextStartGoesStraightToMain() throws Exception {
		Guide guide = open(afterSplash(), Guide.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last of the three pages; idling lets the pager settle before its button
		// is clicked.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.bt_start_lago).performClick();
		// This stored version is what later routes the splash to Main_ instead of Guide; the
		// second afterSplash call at the end relies on it.
		assertEquals(1, app().getSharedPreferences("first_pref", 0).getInt("version", 0));

		FillChildName_ name = open(shadowOf(guide).getNextStartedActivity(), FillChildName_.class);
		// An empty name is refused with a toast and the screen stays open.
		name.findViewById(R.id.btn_child_save).performClick();
		assertEquals("孩子昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.et_child_name)).setText("小明");
		name.findViewById(R.id.btn_child_save).performClick();
		// Polled rather than checked once, because the screen does not finish within the click
		// itself.
		waitUntil(() -> name.isFinishing());
		assertTrue(app().getPartyId() > 0);
		assertEquals(Main_.class.getName(), shadowOf(name).getNextStartedActivity().getComponent().getClassName());

		// Same preferences as above, so the splash now opens Main_ directly.
		open(afterSplash(), Main_.class);
	}

	@Test
	public void mainScreenSwitchesTabsAndDoesItsStartWork() throws Exception {
		long party = signIn("小明");
		LibraryRepositoryImpl.getInstance(app()).loadAlbumDetail(11, Scope.All.label, true);
		// The saved position 1500 is the value the JUMP_POSITION broadcast below must carry as
		// curation.
		app().savePlayState("2", 11, 1002, 1500);
		// The file name holds the signed-in party id, and the file has only a header line.
		File log = new File(app().getDir("my_listen", 0), "a-1.0.0-" + party + "-1-20261216060000.log");
		FileWriter w = new FileWriter(log);
		w.write("createStamp#@#partyId#@#albumId#@#articleId#@#listenContent#@#listenCount#@#uniqueCode\n");
		w.close();

		Main_ main = Robolectric.buildActivity(Main_.class).setup().get();
		assertEquals(MediaPlayService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// Main_'s start work is done once the playlist holds 6 entries and the log file no longer
		// exists.
		waitUntil(() -> AppContext.playList.size() == 6 && !log.exists());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.ralvano.ting.app.action.JUMP_POSITION".equals(i.getAction())
				&& i.getIntExtra("position", -1) == 1 && i.getIntExtra("curation", -1) == 1500));
		SharedPreferences sync = app().getSharedPreferences("SYNCHRONIZED_BASE_DATA", 0);
		waitUntil(() -> sync.getLong("sync_time", 0) > 0);
		// Kept so the second Main_ start below can be shown not to sync again.
		long synced = sync.getLong("sync_time", 0);

		String[] fragments = { "tingtingFragment", "myTingTingFragment", "classifyFragment", "settingFragment" };
		int[] tabs = { R.id.tingting_layout, R.id.my_tingting_layout, R.id.square_layout, R.id.setting_layout };
		// Step -1 clicks nothing and checks the default tab 0; each later step clicks a tab. Step
		// 2, for example, clicks square_layout and expects only classifyFragment visible.
		for (int step : new int[] { -1, 2, 1, 3, 0 }) {
			int tab = Math.max(step, 0);
			if (step >= 0) {
				main.findViewById(tabs[tab]).performClick();
			}
			shadowOf(Looper.getMainLooper()).idle();
			for (int f = 0; f < 4; f++) {
				Fragment fragment = ReflectionHelpers.getField(main, fragments[f]);
				// A fragment still null from reflection counts as not visible, so tabs never
				// opened pass as hidden.
				assertEquals(fragments[f], f == tab, fragment != null && fragment.isVisible());
			}
		}
		main.findViewById(R.id.play_view_layout).performClick();
		assertEquals("com.ralvano.ting.app.ui.play.MusicPlay_",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Right after a second Main_ is set up, sync_time must be unchanged.
		Robolectric.buildActivity(Main_.class).setup();
		assertEquals(synced, sync.getLong("sync_time", 0));

		ImageView playIcon = (ImageView) main.findViewById(R.id.play_view_image);
		for (int state : new int[] { 3, 2 }) {
			// State 3 must show the pause icon and state 2 the play icon. Each broadcast is
			// delivered by the idle that follows it.
			MediaPlayService.playState = state;
			app().sendBroadcast(new Intent("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE").putExtra("currentPosition", 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(state == 3 ? R.drawable.tab_pause : R.drawable.tab_play,
					shadowOf(playIcon.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void updateCheckIsSilentUnlessTheServerIsNewer() throws Exception {
		app().setPartyId(4711);
		Robolectric.buildActivity(Main_.class).setup();
		// Waits until the version info has arrived, so the missing dialog below means no update
		// was offered, not that the check was still running.
		waitUntil(() -> ReflectionHelpers.getField(UpdateManager.getInstance(), "versionInfo") != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With versionCode 0, the server's version is newer, so the next Main_ start must show the
		// update dialog.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
		Robolectric.buildActivity(Main_.class).setup();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("软件版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void backOffersExitWhichSavesThePlayStateAndEndsTheApp() throws Exception {
		app().setPartyId(4711);
		Robolectric.buildService(MediaPlayService.class).create();
		Main_ main = Robolectric.buildActivity(Main_.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最小化", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// The negative button dismisses the dialog and leaves the main screen running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// One second of looper time lets the exit finish before the screen and the saved play type
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.isFinishing());
		assertEquals("1", app().getConfig("ydcy_lasted_play_type"));
	}
}
