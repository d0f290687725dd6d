/*
 * Exercises the album story-list screen in its two layouts: a flat ListView for album 12, and an
 * ExpandableListView grouped by unit for album 11. Both open with entry type 5 and the All filter.
 * The flat test checks refresh, and that tapping a story sends a playlist update followed by a
 * jump broadcast. The grouped test checks that tapping praise raises the server's praise count by
 * exactly one.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends HomeTestBase {

	private ArticleListActivity_ open(Album album) {
		Intent intent = new Intent(app(), ArticleListActivity_.class);
		intent.putExtra("album", album);
		intent.putExtra("filterCondition", com.ralvano.ting.app.player.Scope.All.label);
		intent.putExtra("entryType", 5);
		return Robolectric.buildActivity(ArticleListActivity_.class, intent).setup().get();
	}

	@Test
	public void flatStoriesPlayAndRefresh() throws Exception {
		startServer();
		ArticleListActivity_ a = open(album(12));
		ListView list = (ListView) a.findViewById(R.id.lv_albums);
		// pull header + album header + 4 stories
		waitUntil(() -> list.getAdapter().getCount() == 6);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(texts(a.findViewById(android.R.id.content)).contains("(共4个故事)"));

		pull(list);
		waitUntil(() -> texts(list).contains(a.getString(R.string.message_recent_updates)));

		// Position 3 is the second story after the two headers. So the play list's index 1 must be
		// story 1008, and the jump position must be 1. The playlist-update broadcast is second to
		// last and carries album 12's id; the jump broadcast is last.
		list.performItemClick(null, 3, 3);
		assertEquals(1008L, (long) AppContext.getPlayList().get(1).getId());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals("com.ralvano.ting.app.action.UPDATE_PLAYING_LIST", sent.get(sent.size() - 2).getAction());
		assertEquals(12L, sent.get(sent.size() - 2).getLongExtra("albumId", 0));
		assertEquals("com.ralvano.ting.app.action.JUMP", sent.get(sent.size() - 1).getAction());
		assertEquals(1, sent.get(sent.size() - 1).getIntExtra("position", -1));
	}

	@Test
	public void groupedByUnitAndPraise() throws Exception {
		startServer();
		ArticleListActivity_ a = open(album(11));
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expand_lv_albums);
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lv_albums).getVisibility());

		int before = praise(11);
		View zan = list.findViewById(R.id.iv_zan);
		zan.performClick();
		// The praise button becoming disabled is taken as the sign that the request finished, so
		// the server is read only after it.
		waitUntil(() -> !zan.isEnabled());
		assertEquals(before + 1, praise(11));
	}

	/**
	 * Reads an album's praiseAmount straight from the test server's popular-list endpoint by
	 * cutting the digits out of the raw JSON with a regex. AlbumDetailTest uses it too, so both
	 * tests compare against the server's live count.
	 */
	static int praise(long albumId) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + "/tt/listencommon/getPopularList?albumId=" + albumId).openStream()) {
			String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return Integer.parseInt(json.replaceAll(".*\"praiseAmount\":(\\d+).*", "$1"));
		}
	}
}
