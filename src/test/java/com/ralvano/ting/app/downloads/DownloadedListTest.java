/*
 * Drives the downloaded-stories screen of one album after its stories have been fetched through
 * the download engine. cut truncates a finished file to half its size and rewrites its stored
 * status, so tests can set up partial downloads. The tests then click rows and buttons and poll
 * the stored tasks and files until they reach the expected state. Albums 12 and 13 show a flat
 * list, while album 11 shows its units as groups in an expandable list. The story-count label
 * follows each deletion.
 */
package com.ralvano.ting.app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.download.DownloadStoreImpl;
import com.ralvano.ting.app.listen.DownloadRepositoryImpl;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.mytingting.DownloadArticleList_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;
import com.ralvano.ting.app.util.Md5Util;
import com.ralvano.ting.app.widget.PullToRefreshExpandableListView;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadedListTest extends DownloadsTestBase {

	/**
	 * Opens the screen for the first downloaded album of the current party, so it relies on that
	 * album being the only one downloaded. The album and its MyDownload row go in as the "album"
	 * and "myDownload" extras.
	 */
	static Activity open(long albumId) throws Exception {
		MyDownload d = new DownloadRepositoryImpl(app()).listAlbums(app(), app().getPartyId()).get(0);
		assertEquals(albumId, d.getAlbumId().longValue());
		Intent intent = new Intent(app(), DownloadArticleList_.class).putExtra("album", d.getAlbum()).putExtra("myDownload", d);
		return Robolectric.buildActivity(DownloadArticleList_.class, intent).setup().get();
	}

	/**
	 * Text of the story-count label, for example "共4个故事" when four stories remain.
	 */
	static String storyCount(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_filter_content)).getText().toString();
	}

	/** Leaves the first half of a downloaded story on disk, stored with the given status. */
	static void cut(DownloadTask t, int status) throws Exception {
		// For a 1000-byte story the file is cut to 500 bytes, which the row then shows as "50%".
		// The status goes through updateTask so that the stored row, which stored and done read,
		// matches the cut file.
		try (RandomAccessFile f = new RandomAccessFile(t.getPath(), "rw")) {
			f.setLength(t.getSize() / 2);
		}
		t.setStatus(status);
		new DownloadStoreImpl(app()).updateTask(t);
	}

	@Test
	public void flatListResumesPausesPlaysFromDecryptedFileAndDeletesAStory() throws Exception {
		// Album 12 yields four tasks. Task 0 is cut with status 3 and task 1 with status 2, so the
		// list holds one half-finished file with each status.
		List<DownloadTask> tasks = downloadAll(12);
		cut(tasks.get(0), 3);
		cut(tasks.get(1), 2);
		// The play service is created before the screen opens because the play step below reads
		// its static currentEntry.
		Robolectric.buildService(MediaPlayService.class).create();
		Activity a = open(12);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_albums);
		ListAdapter rows = list.getAdapter();
		// The adapter holds two rows ahead of the stories, so the four stories sit at positions 2
		// to 5 and task i is row i + 2.
		waitUntil(() -> rows.getCount() == 4 + 2);
		assertEquals("共4个故事", storyCount(a));
		assertEquals(View.GONE, a.findViewById(R.id.expand_lv_albums).getVisibility());
		// Row 2 is task 0, which was cut to half its size, hence "50%".
		assertEquals("50%", ((TextView) rows.getView(2, null, list).findViewById(R.id.tv_article_item_download_progress)).getText());

		// 暂停的故事继续下载（Range），下载中的故事暂停
		list.performItemClick(null, 2, 0);
		// Status 5 alone is not enough; the file on disk must also be back at the task's full
		// size.
		waitUntil(() -> stored(tasks.get(0)).getStatus() == 5);
		assertEquals(tasks.get(0).getSize(), new File(tasks.get(0).getPath()).length());
		list.performItemClick(null, 3, 0);
		// No wait is used here: task 1's stored status is already 3 right after the click.
		assertEquals(3, stored(tasks.get(1)).getStatus());

		// 已下载的故事从解密后的文件播放
		list.performItemClick(null, 2, 0);
		long articleId = tasks.get(0).getArticleId();
		// The played copy is written to the temp directory under the MD5 hash of the story URL.
		// The test checks that it starts with the four bytes "RIFF" of a RIFF header.
		File played = new File(ConfigStore.TEMP_MP3_DIR + Md5Util.hash(tasks.get(0).getUrl()));
		waitUntil(() -> played.exists() && MediaPlayService.currentEntry != null);
		assertEquals(articleId, MediaPlayService.currentEntry.getId().longValue());
		assertEquals("RIFF", new String(Files.readAllBytes(played.toPath()), 0, 4, "US-ASCII"));

		// 删除一个故事
		rows.getView(5, null, list).findViewById(R.id.iv_article_item_download).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the delete of row 5 (task 3) leaves three stories plus the two leading rows,
		// and removes both the file and the stored row of task 3.
		waitUntil(() -> rows.getCount() == 3 + 2);
		assertFalse(new File(tasks.get(3).getPath()).exists());
		assertNull(stored(tasks.get(3)));
		assertEquals("共3个故事", storyCount(a));
	}

	@Test
	public void pauseAllStopsUnfinishedStoriesAndStartAllResumesThem() throws Exception {
		// Album 13 gives three tasks. Tasks 0 and 2 are cut with status 2, while task 1 stays
		// complete.
		List<DownloadTask> tasks = downloadAll(13);
		cut(tasks.get(0), 2);
		cut(tasks.get(2), 2);
		Activity a = open(13);
		waitUntil(() -> ((PullToRefreshListView) a.findViewById(R.id.lv_albums)).getAdapter().getCount() == 3 + 2);
		// The pause button is clicked directly, without the prompt helper. After the pause toast,
		// both cut tasks must be at status 3 and task 1 must be untouched.
		a.findViewById(R.id.iv_all_paused).performClick();
		waitUntil(() -> a.getString(R.string.all_download_pause).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, stored(tasks.get(0)).getStatus());
		assertEquals(3, stored(tasks.get(2)).getStatus());
		assertTrue(done(tasks.get(1)));
		// Start-all goes through click, which confirms a network prompt if one appears. The wait
		// ends when both cut files are stored complete at full length again.
		click(a.findViewById(R.id.iv_all_start));
		waitUntil(() -> done(tasks.get(0)) && done(tasks.get(2)));
	}

	@Test
	public void groupedListDeletesAUnit() throws Exception {
		// Album 11 has two units holding six stories in total, shown as groups in the expandable
		// list instead of the flat one.
		List<DownloadTask> tasks = downloadAll(11);
		Activity a = open(11);
		PullToRefreshExpandableListView list = (PullToRefreshExpandableListView) a.findViewById(R.id.expand_lv_albums);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		waitUntil(() -> groups.getGroupCount() == 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("共6个故事", storyCount(a));
		View group = groups.getGroupView(0, false, null, list);
		assertEquals("第一季：春天", ((TextView) group.findViewById(R.id.tv_unit_group_title)).getText());

		// Deleting group 0, unit 101, must remove exactly its stories: the count drops from six to
		// three and one group is left.
		group.findViewById(R.id.iv_unit_group_download).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> groups.getGroupCount() == 1);
		assertEquals("共3个故事", storyCount(a));
		// Every task of unit 101 must lose both its file and its stored row, and every other task
		// must keep both.
		for (DownloadTask t : tasks) {
			boolean inFirstUnit = t.getUnitId() == 101L;
			assertEquals(!inFirstUnit, new File(t.getPath()).exists());
			assertEquals(!inFirstUnit, stored(t) != null);
		}
		assertTrue(groups.getChildrenCount(0) == 3);
	}

	@Test
	public void articleListDownloadsAUnitAStoryAndAllPausesAllAndResumes() throws Exception {
		// This test starts from the article list of album 11 with nothing downloaded yet, and
		// takes its tasks from the activity's static download queue rather than from downloadAll.
		signIn("小明");
		Intent intent = new Intent(app(), ArticleListActivity_.class).putExtra("album", album(11).getAlbum())
				.putExtra("filterCondition", Scope.All.label).putExtra("entryType", 5);
		ArticleListActivity_ a = Robolectric.buildActivity(ArticleListActivity_.class, intent).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expand_lv_albums);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		// 加载完（第二次加载收起下拉头）后队列不再换新
		waitUntil(() -> ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2)).length() > 0);
		ArticleListActivity.downloadQueueGroups.forEach(tasks::addAll);

		// 下载整个单元，再下载另一单元的一个故事
		click(groups.getGroupView(0, false, null, list).findViewById(R.id.iv_unit_group_download));
		// Downloading group 0 finishes tasks 0 to 2, and task 3 staying unfinished shows that the
		// group covers exactly those three.
		waitUntil(() -> done(tasks.get(0)) && done(tasks.get(1)) && done(tasks.get(2)));
		assertFalse(done(tasks.get(3)));
		// Child 0 of group 1 is task 3, and task 4 must still be unfinished after it completes.
		click(groups.getChildView(1, 0, false, null, list).findViewById(R.id.iv_article_item_download));
		waitUntil(() -> done(tasks.get(3)));
		assertFalse(done(tasks.get(4)));
		// 下载全部，进度随广播发出
		click(a.findViewById(R.id.iv_all_download));
		waitUntil(() -> done(tasks.get(4)) && done(tasks.get(5)));
		// At least one progress broadcast must name task 5's URL and carry a positive totalSize
		// extra.
		assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.ralvano.lago.app.download.progress.action"
				.equals(i.getAction()) && tasks.get(5).getUrl().equals(i.getStringExtra("url")) && i.getLongExtra("totalSize", 0) > 0));

		// 下载到一半的故事全部暂停（已下载的不变），全部开始后用 Range 续完
		DownloadTask half = ArticleListActivity.downloadQueueGroups.get(1).get(2);
		cut(half, 2);
		a.findViewById(R.id.iv_all_paused).performClick();
		waitUntil(() -> a.getString(R.string.all_download_pause).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, stored(half).getStatus());
		assertTrue(done(tasks.get(4)));
		click(a.findViewById(R.id.iv_all_start));
		// Passes only once every task of both groups is stored complete with a full-size file,
		// including the resumed one.
		waitUntil(() -> {
			for (DownloadTask t : tasks) {
				if (!done(t)) {
					return false;
				}
			}
			return true;
		});
	}
}
