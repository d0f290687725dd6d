package com.ralvano.ting.app.downloads;

import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.download.DownloadStoreImpl;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.player.Scope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** Starts the local content server before each test; helpers that load, download and find stories. */
public abstract class DownloadsTestBase extends AppTestBase {

	@Before
	public void useServer() {
		startServer();
	}

	/** The album with its units and articles, loaded from the server as the article list does. */
	static AlbumContents album(long albumId) throws Exception {
		return LibraryRepositoryImpl.getInstance(app()).loadAlbumDetail(albumId, Scope.All.label, true);
	}

	static MyDownload myDownload(long albumId) {
		MyDownload d = new MyDownload();
		d.setAlbumId(albumId);
		d.setPartyId(app().getPartyId());
		return d;
	}

	/** Starts every story of the album through the engine and waits until all are done. */
	static List<DownloadTask> downloadAll(long albumId) throws Exception {
		final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		MyDownload d = myDownload(albumId);
		for (Unit unit : album(albumId).getUnits()) {
			for (DownloadTask t : LibraryRepositoryImpl.getInstance(app()).listUnitArticles(unit)) {
				DownloadManager.getInstance(app()).startDownload(d, t, app().itemCache);
				tasks.add(t);
			}
		}
		waitUntil(() -> {
			for (DownloadTask t : tasks) {
				if (t.getStatus() != 5) {
					return false;
				}
			}
			return true;
		});
		return tasks;
	}

	/** Clicks through the "not on Wi-Fi" prompt when the click asked it. */
	static void click(android.view.View v) {
		android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		v.performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != before && d instanceof android.app.AlertDialog && d.isShowing()) {
			((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	/** Stored as done, with the whole file on disk. */
	static boolean done(DownloadTask t) throws Exception {
		DownloadTask s = stored(t);
		return s != null && s.getStatus() == 5 && new File(s.getPath()).length() == s.getSize();
	}

	/** The stored row of a task (null once deleted). */
	static DownloadTask stored(DownloadTask t) throws Exception {
		return new DownloadStoreImpl(app()).findTask(t);
	}
}
