/*
 * Drives the topic album-list screen, built each time from an intent carrying a Topic and an age
 * filter. The ListView's count includes a pull-to-refresh header, a banner header and a load-more
 * footer besides the albums, so three rows are always added to the album count. The tests cover
 * paging on scroll, pull refresh and opening an album, an age filter, the bottom play bar's
 * broadcasts, and a topic with no albums.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.ui.tingting.AlbumListActivity_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumListTest extends HomeTestBase {

	private AlbumListActivity_ activity;
	private ListView list;

	/**
	 * Uses the All scope's label as the filter, so the topic's albums are not narrowed by age.
	 */
	private void open(long topicId, String name) {
		open(topicId, name, com.ralvano.ting.app.player.Scope.All.label);
	}

	/**
	 * The list field is set only here, and footer() and every wait read it, so each test must call
	 * open first.
	 */
	private void open(long topicId, String name, String filter) {
		Topic topic = new Topic();
		topic.setId(topicId);
		topic.setTopicName(name);
		Intent intent = new Intent(app(), AlbumListActivity_.class);
		intent.putExtra("topic", topic);
		intent.putExtra("filterCondition", filter);
		activity = Robolectric.buildActivity(AlbumListActivity_.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.lv_dissertations);
	}

	private String footer() {
		return ((TextView) list.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	@Test
	public void topicAlbumsPageRefreshAndOpen() throws Exception {
		startBigServer();
		open(1, "睡前故事");
		assertEquals("睡前故事", ((TextView) activity.findViewById(R.id.tv_title_text)).getText().toString());
		// pull header + banner header + 10 albums + footer
		waitUntil(() -> list.getCount() == 13 && footer().equals(activity.getString(R.string.message_load_more)));

		// The second page holds one album, so the count goes from 13 to 14 and the footer switches
		// to loaded-all.
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 14);
		assertEquals(activity.getString(R.string.message_loaded_all), footer());

		pull(list);
		waitUntil(() -> texts(row(list, 0)).contains(activity.getString(R.string.message_recent_updates)));

		// Position 2 is the first album after the two header rows, and the intent must carry that
		// same album and entry type 1.
		list.performItemClick(row(list, 2), 2, 2);
		Intent open = nextStarted(activity);
		assertEquals(ArticleListActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(((Album) list.getItemAtPosition(2)).getId(), ((Album) open.getSerializableExtra("album")).getId());
		assertEquals(1, open.getIntExtra("entryType", 0));
	}

	@Test
	public void ageFilterListsAllTheTopicsAlbumsOfThatAge() throws Exception {
		startMixedAgeServer();
		com.ralvano.ting.app.listen.TagRepositoryImpl.getInstance(app()).syncMessageTemplates();
		open(1, "睡前故事", "0-3岁");
		waitUntil(() -> footer().equals(activity.getString(R.string.message_load_more)));
		scrollToEnd(list);
		// Nine albums of that age plus the three non-album rows, reached only after the scroll
		// loads the page past the first.
		waitUntil(() -> list.getCount() == 9 + 3);
	}

	@Test
	public void bottomBarPausesResumesAndShowsThePlayingStory() throws Exception {
		startServer();
		open(3, "科普启蒙");
		// The test expects state 3 to send PAUSE and state 2 to send RESUME_PLAY. Shadow
		// broadcasts pile up, so only the last one is checked after each click.
		for (int state : new int[] { 3, 2 }) {
			MediaPlayService.playState = state;
			activity.findViewById(R.id.iv_play).performClick();
			List<Intent> sent = shadowOf(app()).getBroadcastIntents();
			assertEquals(state == 3 ? "com.ralvano.ting.app.action.PAUSE" : "com.ralvano.ting.app.action.RESUME_PLAY",
					sent.get(sent.size() - 1).getAction());
		}
		Article story = new Article();
		story.setArticleName("恐龙蛋");
		// A status broadcast carrying an Article must set the play bar's story name, and the test
		// waits for that update.
		app().sendBroadcast(new Intent("com.ralvano.ting.app.MUSIC_PLAY_STATUS_UPDATE").putExtra("article", story));
		waitUntil(() -> "恐龙蛋".equals(((TextView) activity.findViewById(R.id.tv_play_name)).getText().toString()));
	}

	@Test
	public void emptyTopicShowsNoData() throws Exception {
		startServer();
		open(99, "空");
		// With no albums, the three rows are just the two headers and the footer, whose text
		// becomes the no-data message.
		waitUntil(() -> footer().equals(activity.getString(R.string.message_no_data)) && list.getCount() == 3);
		assertTrue(texts(list).contains(activity.getString(R.string.message_no_data)));
	}
}
