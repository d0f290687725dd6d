/*
 * Checks the playback service end to end on the four-story album from the base class. Each test
 * loads the album with startWithAlbum, starts a story with jump, and advances the main looper with
 * tick so the shadow player reaches completion or a chosen position. Assertions read the service's
 * static playState and currentEntry, the saved AppContext_ preferences and the local server's
 * uploaded files. startWithAlbum must run before jump, because jump needs the loaded articles and
 * the media info registered for their URLs.
 */
package com.ralvano.ting.app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.AppContext_;
import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.Main_;
import com.ralvano.ting.app.util.Md5Util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest extends PlayerTestBase {

	@Test
	public void completionPlaysTheNextStoryOnlyWhenCyclePlayIsOn() throws Exception {
		startWithAlbum(3000);
		jump(0);
		// With a 3000 ms story, 3100 ms of looper time runs past its end, so completion happens
		// while cycle play is still on and the service moves on to story 1.
		tick(3100);
		waitPlaying(1);
		app().setCyclePlay(false);
		// With cycle play now off, the second completion leaves story 1 as the current entry and
		// the state at 4 instead of starting story 2.
		tick(3100);
		assertEquals(4, MediaPlayService.playState);
		assertEquals(articles.get(1).getId(), MediaPlayService.currentEntry.getId());
	}

	@Test
	public void skippingSavesTheNewStoryFromItsStart() throws Exception {
		startWithAlbum(180000);
		jump(1);
		tick(5000);
		send("NEXT");
		waitPlaying(2);
		// Although 5000 ms of story 1 had played, the saved position is 0, so a skip stores the
		// new story's start rather than the old story's progress.
		assertEquals(0, new AppContext_().getLastPlayCuration());
		tick(5000);
		send("PREVIOUS");
		waitPlaying(1);
		assertEquals(0, new AppContext_().getLastPlayCuration());
	}

	@Test
	public void incomingCallPausesWithPausedState() throws Exception {
		startWithAlbum(180000);
		jump(0);
		TelephonyManager tm = (TelephonyManager) app().getSystemService(AppContext.TELEPHONY_SERVICE);
		// Both the shadow TelephonyManager's call state and the broadcast extra are set to
		// ringing, so the service sees one consistent incoming call.
		Shadows.shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		waitUntil(() -> MediaPlayService.playState == 2);
		assertFalse(shadowPlayer().isReallyPlaying());
	}

	@Test
	public void exitSavesThePlaceAndTheNextStartRestoresItPaused() throws Exception {
		startWithAlbum(180000);
		jump(2);
		tick(5000);
		send("BEFORE_DESTORY_ACTION");
		tick(0);
		AppContext saved = new AppContext_();
		// After 5000 ms of story 2 and the destroy action, the stored type is "2" and the stored
		// position is at least the 5000 ms that played.
		assertEquals("2", saved.getLastPlayType());
		assertEquals(articles.get(2).getId().longValue(), saved.getLastPlayArticleId());
		int curation = saved.getLastPlayCuration();
		assertTrue(curation >= 5000);

		// the next start from cold: no service and no play list until Main_ has sent its restore
		service.onDestroy();
		AppContext.playList.clear();
		// The play list and playState are static and outlive the destroyed service in the same
		// JVM, so they are reset by hand before the second start.
		MediaPlayService.playState = 1;
		Robolectric.buildActivity(Main_.class).setup();
		waitUntil(() -> Shadows.shadowOf(app()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.ralvano.ting.app.action.JUMP_POSITION".equals(i.getAction())));
		service = Robolectric.buildService(MediaPlayService.class).create().get();
		// The restored story must sit at exactly the saved position and stay paused until
		// RESUME_PLAY is sent.
		waitUntil(() -> MediaPlayService.playState == 2 && player().getCurrentPosition() == curation);
		assertEquals(articles.get(2).getId(), MediaPlayService.currentEntry.getId());
		assertFalse(shadowPlayer().isReallyPlaying());
		send("RESUME_PLAY");
		tick(0);
		assertTrue(shadowPlayer().isReallyPlaying());
	}

	@Test
	public void playedStoryIsRecordedAndItsLogUploaded() throws Exception {
		startWithAlbum(1000);
		int before = server.uploadedFiles().size();
		jump(0);
		// 1100 ms past the start of a 1000 ms story reaches completion, which writes the play log
		// and the listen record.
		tick(1100);
		waitUntil(() -> server.uploadedFiles().size() > before);
		File log = server.uploadedFiles().get(server.uploadedFiles().size() - 1);
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// The log joins album id and article id with the #@# separator, so this finds the entry
		// for story 0 of the album.
		assertTrue(text, text.contains("#@#" + ALBUM + "#@#" + articles.get(0).getId() + "#@#"));
		assertFalse(ListenServiceImpl.getInstance(app()).listMyListens(app().getPartyId(), ALBUM).isEmpty());
	}

	@Test
	public void downloadedStoryPlaysDecryptedAndOtherStoriesOnline() throws Exception {
		startWithAlbum(180000);
		// The downloaded copy is looked up under the MD5 hash of the article's download URL, so
		// the encrypted file is written under that name.
		String name = Md5Util.hash(articles.get(0).getDownloadUrl(app().getPartyId()));
		byte[] plain = "RIFF story".getBytes(StandardCharsets.US_ASCII);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("ralvano-ting-aes".getBytes(StandardCharsets.US_ASCII), "AES"));
		new File(ConfigStore.MP3_DIR).mkdirs();
		Files.write(new File(ConfigStore.MP3_DIR + name).toPath(), cipher.doFinal(plain));
		String decrypted = ConfigStore.TEMP_MP3_DIR + name;
		// The shadow player only prepares sources that have registered media info, so the
		// decrypted temporary path gets its own entry.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(decrypted), new ShadowMediaPlayer.MediaInfo(180000, 0));

		jump(0);
		assertEquals(DataSource.toDataSource(decrypted), shadowPlayer().getDataSource());
		// The temporary file must hold exactly the plaintext, which shows the service decrypted
		// the stored file before playing it.
		assertArrayEquals(plain, Files.readAllBytes(new File(decrypted).toPath()));
		jump(1);
		// Story 1 has no local file, so it plays from its rebased online URL.
		assertEquals(DataSource.toDataSource(onlineUrl(articles.get(1))), shadowPlayer().getDataSource());
	}
}
