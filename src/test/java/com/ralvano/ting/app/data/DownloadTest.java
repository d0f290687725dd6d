/*
 * Robolectric test that pauses and resumes a story download from the local content server, then
 * finds and decrypts the saved file the way the player does. The listener fields record a finished
 * task or a cancellation, and the test polls them with waitUntil while the main looper runs.
 * Holding the server's media lock keeps the first transfer from finishing before it is cancelled.
 */
package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.download.DownloadListener;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.AesFileUtil;
import com.ralvano.ting.app.util.Md5Util;

import contentserver.ContentServer;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

	/**
	 * Holds the finished task; it stays null until onPostExecute runs.
	 */
	final DownloadTask[] done = new DownloadTask[1];
	boolean cancelled;
	final DownloadListener<Integer, DownloadTask> listener = new DownloadListener<Integer, DownloadTask>() {
		@Override
		public void onPostExecute(DownloadTask result) {
			done[0] = result;
		}

		@Override
		public void onCancelled() {
			cancelled = true;
		}
	};

	@Test
	public void storyDownloadStopsResumesWithRangeAndPlayerFindsIt() throws Exception {
		ContentServer server = startServer();
		app().setPartyId(4711);
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		library.loadAlbumDetail(12, "All", true);
		Article article = library.getArticle(1007);
		DownloadTask task = library.getArticleDownloadTask(article);
		File file = new File(task.getPath());
		// Deleting any leftover file makes the first transfer start from zero bytes.
		file.delete();
		MyDownload download = new MyDownload();
		download.setAlbumId(12L);
		download.setPartyId(4711L);
		DownloadManager manager = DownloadManager.getInstance(app());

		// the server holds the file back until the download has been paused
		Field f = ContentServer.class.getDeclaredField("media");
		f.setAccessible(true);
		final Object files = f.get(server);
		// While the test holds this object, waitsFor reports true once another thread is blocked
		// on it. The download is cancelled before the lock is released, so only part of the file
		// can arrive.
		synchronized (files) {
			assertTrue(manager.startDownload(download, task, listener));
			waitUntil(() -> waitsFor(files));
			manager.cancelDownload(task);
		}
		waitUntil(() -> cancelled);
		long part = file.length();
		// After the cancel the task status is 3, and after completion below it is 5. The partial
		// length must lie strictly between zero and the full size.
		assertEquals(3, task.getStatus());
		assertTrue(part > 0 && part < task.getSize());

		// Starting the same task again runs it to the end, and the file then has exactly the
		// task's size.
		assertTrue(manager.startDownload(download, task, listener));
		waitUntil(() -> done[0] != null);
		assertEquals(5, task.getStatus());
		assertEquals(task.getSize(), file.length());

		// the player looks the story up by the download URL and decrypts it as it plays
		String local = ConfigStore.MP3_DIR + Md5Util.hash(article.getDownloadUrl(app().getPartyId()));
		assertEquals(file.getAbsolutePath(), new File(local).getAbsolutePath());
		File plain = new File(ConfigStore.TEMP_MP3_DIR, "story.wav");
		AesFileUtil.decryptFile(local, plain.getPath());
		// A WAV file begins with the ASCII bytes RIFF, so this shows decryption restored the
		// audio.
		assertEquals("RIFF", new String(Files.readAllBytes(plain.toPath()), 0, 4, "US-ASCII"));
	}

	/**
	 * Dumps every thread with its locked monitors and looks for one whose blocking lock has the
	 * same identity hash code as this object.
	 */
	static boolean waitsFor(Object lock) {
		for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(true, false))
			if (t.getLockInfo() != null && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock)) return true;
		return false;
	}
}
