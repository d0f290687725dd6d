/*
 * Checks the listen-log tab of the My tab and the interaction-records screen, using data the test
 * uploads itself. listened writes a log in the service's "#@#"-separated format, one line per
 * "album:article" pair, and uploads it so the server holds those listens. The tests then poll the
 * grid or list adapters, click cells and rows, and inspect the intents that were started.
 */
package com.ralvano.ting.app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.ui.mytingting.TingTingInteract_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenLogTest extends DownloadsTestBase {

	/**
	 * Fixed base time for the log lines; each line written is one minute later than the one before
	 * it.
	 */
	static final long STAMP = 1700000000000L;
	/**
	 * Number of lines written so far in this test, which sets each line's stamp and uniqueCode.
	 * JUnit creates a new instance for each test, so the count starts at 0 every time.
	 */
	long lines;

	/** Uploads a listen log, one line per story listened to ("album:article"), as the service does. */
	void listened(String... albumArticles) throws Exception {
		StringBuilder log = new StringBuilder("createStamp#@#partyId#@#albumId#@#articleId#@#listenContent#@#listenCount#@#uniqueCode\n");
		for (String s : albumArticles) {
			// With party id 5 and no lines written yet, "11:1001" becomes
			// 1700000000000#@#5#@#11#@#1001#@#听了故事1001#@#1#@#c5-1700000000000.
			String[] aa = s.split(":");
			long stamp = STAMP + 60000 * lines++;
			log.append(stamp).append("#@#").append(app().getPartyId()).append("#@#").append(aa[0]).append("#@#")
					.append(aa[1]).append("#@#听了故事").append(aa[1])
					// the server skips a uniqueCode it has seen in an earlier test
					.append("#@#1#@#c").append(app().getPartyId()).append('-').append(stamp).append('\n');
		}
		File f = File.createTempFile("listen", ".log");
		Files.write(f.toPath(), log.toString().getBytes(StandardCharsets.UTF_8));
		// The upload must return the success code "0", otherwise the test fails here rather than
		// later in the screen checks.
		assertEquals("0", ListenServiceImpl.getInstance(app()).uploadFile(f).getCode());
	}

	@Test
	public void listenLogListsRefreshesAndOpensTheInteractionRecords() throws Exception {
		signIn("小明");
		// Listens in two albums give two cells in the log grid.
		listened("11:1001", "12:1007");
		FragmentActivity a = MyTabTest.host();
		a.findViewById(R.id.tv_my_tab_log).performClick();
		// Idling the main looper runs the work the tab click posted before the grid is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gv_my_tingting)).getRefreshableView();
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		// The grid's grandparent view holds the empty-state icon and the title button that is used
		// below to reload.
		View root = (View) a.findViewById(R.id.gv_my_tingting).getParent().getParent();
		assertEquals(View.GONE, root.findViewById(R.id.iv_my_tingting_none).getVisibility());

		listened("13:1011");
		// After album 13 is listened to, the title button under that view reloads the grid. The
		// grid must then hold three cells, with album 13 first.
		root.findViewById(R.id.bt_title_save).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("恐龙探秘", ((TextView) cell.findViewById(R.id.tv_my_tingting_item_name)).getText());

		grid.performItemClick(cell, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(TingTingInteract_.class.getName(), open.getComponent().getClassName());
		assertEquals(13L, ((MyListen) open.getSerializableExtra("myListen")).getAlbumId().longValue());
		assertEquals("恐龙探秘", ((Album) open.getSerializableExtra("album")).getAlbumName());
	}

	@Test
	public void interactionRecordsPageAndLinkToTheArticleList() throws Exception {
		long partyId = signIn("小明");
		String[] twenty = new String[20];
		// Twenty listens in album 11 cycle through articles 1001 to 1006. The newest (i = 19) is
		// 1002 and the oldest (i = 0) is 1001.
		for (int i = 0; i < 20; i++) {
			twenty[i] = "11:" + (1001 + i % 6);
		}
		listened(twenty);
		// The first my-listen row is album 11, the only album listened to in this test.
		MyListen myListen = ListenServiceImpl.getInstance(app()).loadMyListenPage(partyId, new MyListenPage(partyId), true, true)
				.getMyListens().get(0);
		Intent intent = new Intent(app(), TingTingInteract_.class).putExtra("myListen", myListen).putExtra("album", myListen.getAlbum());
		Activity a = Robolectric.buildActivity(TingTingInteract_.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_interact);
		ListAdapter rows = list.getAdapter();
		// pull header, album link, 10 records (newest first), footer
		waitUntil(() -> rows.getCount() == 1 + 1 + 10 + 1);
		TextView more = (TextView) a.findViewById(R.id.tv_interact_foot_more);
		assertEquals(a.getString(R.string.message_load_more), more.getText().toString());
		// Row 2 is the newest record, listened 19 minutes after STAMP.
		View row = rows.getView(2, null, list);
		assertEquals("小明", ((TextView) row.findViewById(R.id.tv_interact_item_name)).getText());
		assertEquals("听了故事1002", content(rows, 2, list));
		String time = ((TextView) row.findViewById(R.id.tv_interact_item_time)).getText().toString();
		assertTrue(time, time.startsWith(AppUtils.formatDateTimeMinute(new Date(STAMP)).substring(0, 8)));

		// 滚到底部加载下一页；页数不再增加时显示“已加载全部”
		scrollToEnd(list);
		// The second page adds the other 10 records, so position 21 holds the last and oldest one.
		waitUntil(() -> rows.getCount() == 1 + 1 + 20 + 1);
		assertEquals("听了故事1001", content(rows, 1 + 20, list));
		assertEquals(a.getString(R.string.message_load_more), more.getText().toString());
		// A third scroll loads nothing more, so the footer switches to the loaded-all text and the
		// count stays at 23.
		scrollToEnd(list);
		waitUntil(() -> a.getString(R.string.message_loaded_all).equals(more.getText().toString()));
		assertEquals(1 + 1 + 20 + 1, rows.getCount());

		// 专辑链接打开故事列表
		rows.getView(1, null, list).performClick();
		// Row 1, the album link, opens the article list for album 11 with the All filter and entry
		// type 3.
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleListActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(11L, ((Album) open.getSerializableExtra("album")).getId().longValue());
		assertEquals(Scope.All.label, open.getStringExtra("filterCondition"));
		assertEquals(3, open.getIntExtra("entryType", 0));
	}

	static String content(ListAdapter rows, int position, PullToRefreshListView list) {
		return ((TextView) rows.getView(position, null, list).findViewById(R.id.tv_interact_item_content)).getText().toString();
	}

	static void scrollToEnd(PullToRefreshListView list) {
		// The last row is selected, the main looper is idled, and then an idle scroll-state change
		// is fired by hand on the list's listener, which is what starts the next page load.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
