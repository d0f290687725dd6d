/*
 * Exercises the MusicPlay_ screen against the running service. The screen is opened once a story
 * plays, and taps on its buttons, list and seek bar are checked on both sides: the service's
 * static state and the screen's views. Labels are read through the decor view because the pages
 * sit inside a ViewPager. The screen learns the service's state only from its periodic status
 * reports, so tests tick the looper or wait before reading labels and icons.
 */
package com.ralvano.ting.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.play.MusicPlay_;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends PlayerTestBase {

	private MusicPlay_ open() {
		// setup runs create, start and resume, so the screen is fully running before the test
		// touches it.
		return Robolectric.buildActivity(MusicPlay_.class).setup().get();
	}

	/** Album 12 playing its second story, with the player screen open on it. */
	private MusicPlay_ openOnSecondStory() throws Exception {
		startWithAlbum(180000);
		jump(1);
		MusicPlay_ play = open();
		// One second of looper time lets the service send at least one status report to the newly
		// opened screen.
		tick(1000);
		return play;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void albumPlayOpensOnNowPlayingWithListAndDetails() throws Exception {
		MusicPlay_ play = openOnSecondStory();
		ViewPager pager = (ViewPager) play.findViewById(R.id.music_play_viewpager);
		waitUntil(() -> text(play.getWindow().getDecorView(), R.id.tv_current_playing_name).length() > 0);
		// An album play gives three pages and opens on the middle one, index 1; the list on it
		// shows all four stories.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, play.findViewById(R.id.music_play_indicator).getVisibility());
		View home = pager.getChildAt(0).getRootView();
		assertEquals(articles.get(1).getArticleName(), text(home, R.id.tv_current_playing_name));
		assertTrue(text(home, R.id.tv_article_name).contains(articles.get(1).getArticleName()));
		ListView list = (ListView) home.findViewById(R.id.lv_current_music_play_album);
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void welcomePlayShowsOnePageAndPlaysTheWelcomeStory() throws Exception {
		String url = startServer().baseUrl() + "/files/welcome.wav";
		// startWithAlbum is not called here, so the welcome URL needs its own media info before
		// the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		app().setWelcomeUrl(url);
		// The service starts without an album play list, which leaves the screen in welcome mode:
		// one page, no indicator and no next button.
		Robolectric.buildService(MediaPlayService.class).create();
		MusicPlay_ play = open();
		ViewPager pager = (ViewPager) play.findViewById(R.id.music_play_viewpager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(View.GONE, play.findViewById(R.id.music_play_indicator).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.rl_music_play_next).getVisibility());
		assertEquals(play.getString(R.string.app_welcom), text(pager, R.id.tv_current_playing_name));
		// Pressing play must make the service report the welcome URL as current and switch the
		// button to the pause icon.
		play.findViewById(R.id.btn_music_play).performClick();
		waitUntil(() -> MediaPlayService.playState == 3);
		assertEquals(url, MediaPlayService.currentUrl);
		assertEquals(R.drawable.music_pause_btn, icon(play));
	}

	private static int icon(MusicPlay_ play) {
		// Reads the drawable resource the play button's background was created from, which tells
		// the play icon from the pause icon.
		return shadowOf(play.findViewById(R.id.btn_music_play).getBackground()).getCreatedFromResId();
	}

	@Test
	public void controlsDriveTheServiceAndTheScreenFollowsItsStatus() throws Exception {
		startWithAlbum(180000);
		jump(0);
		MusicPlay_ play = open();
		View root = play.getWindow().getDecorView();
		View button = play.findViewById(R.id.btn_music_play);
		// The story is already playing, so the first tap pauses it and the second resumes it.
		button.performClick();
		waitUntil(() -> MediaPlayService.playState == 2);
		assertFalse(shadowPlayer().isReallyPlaying());
		assertEquals(R.drawable.music_play_btn, icon(play));
		button.performClick();
		waitUntil(() -> MediaPlayService.playState == 3 && shadowPlayer().isReallyPlaying());
		assertEquals(R.drawable.music_pause_btn, icon(play));

		play.findViewById(R.id.btn_music_play_next).performClick();
		waitPlaying(1);
		play.findViewById(R.id.btn_music_play_previous).performClick();
		waitPlaying(0);
		// Previous from story 0 wraps to story 3, the last of four, and next from story 3 wraps
		// back to story 0.
		play.findViewById(R.id.btn_music_play_previous).performClick();
		waitPlaying(3);
		play.findViewById(R.id.btn_music_play_next).performClick();
		waitPlaying(0);

		ListView list = (ListView) root.findViewById(R.id.lv_current_music_play_album);
		list.performItemClick(null, 2, 2);
		waitPlaying(2);

		SeekBar seekBar = (SeekBar) root.findViewById(R.id.sb_music_play_seekbar);
		// setProgressInternal with fromUser true makes the seek bar notify its listener as a drag
		// would, which plain setProgress does not; 50 of the bar on a 180000 ms story seeks to
		// 90000 ms.
		ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, seekBar, "setProgressInternal",
				ClassParameter.from(int.class, 50), ClassParameter.from(boolean.class, true),
				ClassParameter.from(boolean.class, false));
		waitUntil(() -> player().getCurrentPosition() >= 90000);
		tick(1000);
		assertEquals(articles.get(2).getArticleName(), text(root, R.id.tv_current_playing_name));
		// 90000 ms plus the one-second tick reads as 01:30 or 01:31, so only the prefix "01:3" is
		// checked; 180000 ms formats as 03:00.
		assertTrue(text(root, R.id.tv_current_time).startsWith("01:3"));
		assertEquals("03:00", text(root, R.id.tv_total_time));
		assertEquals(50, seekBar.getProgress());
		// A pause sent from outside the screen must still switch its icon once the next status
		// report arrives.
		AppUtils.pausePlay(app()); // as the list screens' bottom bar does
		tick(1000);
		assertEquals(R.drawable.music_play_btn, icon(play));
	}

	@Test
	public void praiseCountsOnceOnTheServer() throws Exception {
		MusicPlay_ play = openOnSecondStory();
		View root = play.getWindow().getDecorView();
		waitUntil(() -> !text(root, R.id.tv_article_detail_status_count).isEmpty());
		String before = text(root, R.id.tv_article_detail_status_count);
		View zan = root.findViewById(R.id.btn_current_playing_zan);
		zan.performClick();
		// The count must rise by exactly one and the button be disabled; a second tap then shows
		// the toast "你已赞过了" ("already liked").
		waitUntil(() -> String.valueOf(Integer.parseInt(before) + 1).equals(text(root, R.id.tv_article_detail_status_count))
				&& !zan.isEnabled());
		zan.performClick();
		assertEquals("你已赞过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadOfThePlayingStoryAsksFirstOffWifiUnlessFlowControlIsOff() throws Exception {
		MusicPlay_ play = openOnSecondStory();
		View root = play.getWindow().getDecorView();
		View download = root.findViewById(R.id.btn_current_playing_download);
		waitUntil(() -> text(root, R.id.tv_current_playing_name).length() > 0);
		download.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// With flow control still on, the download first asks for confirmation, and the positive
		// button accepts it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, download.getVisibility());
		assertEquals(play.getString(R.string.story_added_download_queue), ShadowToast.getTextOfLatestToast());
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		// The task for story 1 must reach status 5 and leave a non-empty file at its path.
		waitUntil(() -> library.getArticleDownloadTask(articles.get(1)).getStatus() == 5);
		assertTrue(new File(library.getArticleDownloadTask(articles.get(1)).getPath()).length() > 0);

		app().setFlowControl(false);
		play.findViewById(R.id.btn_music_play_next).performClick();
		waitPlaying(2);
		tick(1000);
		// The button was hidden for the downloaded story 1 and must reappear once the screen shows
		// story 2.
		waitUntil(() -> download.getVisibility() == View.VISIBLE);
		download.performClick();
		// With flow control off no new dialog opens, so the latest dialog is still the earlier one
		// and the download starts at once.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, download.getVisibility());
		waitUntil(() -> library.getArticleDownloadTask(articles.get(2)).getStatus() == 5);
	}
}
