/*
 * Drives the My tab fragment hosted in a bare FragmentActivity. Its downloads grid lists
 * downloaded albums, opens an album's download list, and in delete mode removes an album's files,
 * stored tasks and MyDownload rows. Other tests cover removing the fragment while a delete is
 * still running, and the empty state together with switching between the download and log tabs.
 */
package com.ralvano.ting.app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.ui.mytingting.DownloadArticleList_;
import com.ralvano.ting.app.ui.mytingting.MyTingTingFragment_;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends DownloadsTestBase {

	/**
	 * Adds the fragment to the content view and idles the main looper, so the commit and the
	 * fragment's views are in place before callers look up views. ListenLogTest reuses this
	 * helper.
	 */
	static FragmentActivity host() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTingTingFragment_())
				.commit();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Unwraps the pull-to-refresh wrapper to the GridView whose adapter the tests poll.
	 */
	static GridView grid(FragmentActivity a) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshGridView) a.findViewById(R.id.gv_my_down_load)).getRefreshableView();
	}

	@Test
	public void downloadedAlbumsListOpenAndDeleteInDeleteMode() throws Exception {
		List<DownloadTask> tasks = downloadAll(12);
		FragmentActivity a = host();
		// The adapter may not exist yet while albums load, hence the null check inside the wait.
		waitUntil(() -> grid(a).getAdapter() != null && grid(a).getAdapter().getCount() == 1);
		assertEquals(View.GONE, a.findViewById(R.id.iv_my_download_loading_none).getVisibility());
		View cell = grid(a).getAdapter().getView(0, null, grid(a));
		assertEquals("晚安小兔", ((android.widget.TextView) cell.findViewById(R.id.tv_my_download_album_name)).getText());

		// 打开专辑的下载列表
		grid(a).performItemClick(cell, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(DownloadArticleList_.class.getName(), open.getComponent().getClassName());
		assertEquals(12L, ((MyDownload) open.getSerializableExtra("myDownload")).getAlbumId().longValue());
		assertNotNull(open.getSerializableExtra("album"));

		// 删除模式：角标出现，点角标确认后文件和记录都删掉
		Button edit = (Button) a.findViewById(R.id.bt_title_save);
		// The title button toggles delete mode: its label changes, and each cell's delete badge
		// becomes visible.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// The cell is built again because the earlier view was made before delete mode was on.
		cell = grid(a).getAdapter().getView(0, null, grid(a));
		View badge = cell.findViewById(R.id.iv_my_download_delete);
		assertEquals(View.VISIBLE, badge.getVisibility());
		badge.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> grid(a).getAdapter().getCount() == 0);
		for (DownloadTask t : tasks) {
			assertFalse(new File(t.getPath()).exists());
			assertNull(stored(t));
		}
		// Besides the tasks and files, the album's MyDownload row must be gone from the database
		// too.
		assertTrue(com.ralvano.ting.app.dao.DBHelper.getInstance(app()).getMyDownloadDao().queryForAll().isEmpty());

		// 删除模式关掉
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
	}

	@Test
	public void leavingBeforeTheDeleteReportsBackDoesNotCrash() throws Exception {
		List<DownloadTask> tasks = downloadAll(12);
		FragmentActivity a = host();
		waitUntil(() -> grid(a).getAdapter() != null && grid(a).getAdapter().getCount() == 1);
		// Enters delete mode and confirms deleting the only album listed.
		a.findViewById(R.id.bt_title_save).performClick();
		grid(a).getAdapter().getView(0, null, grid(a)).findViewById(R.id.iv_my_download_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 删除的进度还没回到界面，下载页就关掉了
		android.support.v4.app.FragmentManager fm = a.getSupportFragmentManager();
		// The fragment is removed while the delete is still running. Waiting for the stored task
		// to vanish lets the delete finish, and idling the main looper then runs any result posted
		// back, which must not throw.
		fm.beginTransaction().remove(fm.findFragmentById(R.id.fl_my_tingting_content)).commit();
		fm.executePendingTransactions();
		waitUntil(() -> stored(tasks.get(0)) == null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void noDownloadsShowTheEmptyIconAndTabsSwitch() throws Exception {
		FragmentActivity a = host();
		// The loading indicator turning GONE marks the end of the load; with nothing downloaded,
		// the empty icon shows.
		waitUntil(() -> a.findViewById(R.id.iv_my_download_loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_my_download_loading_none).getVisibility());
		a.findViewById(R.id.tv_my_tab_log).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(a.findViewById(R.id.gv_my_tingting));
		// The title button is hidden on the log tab and shown again on the download tab.
		assertEquals(View.GONE, a.findViewById(R.id.bt_title_save).getVisibility());
		a.findViewById(R.id.tv_my_tab_download).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_title_save).getVisibility());
	}
}
