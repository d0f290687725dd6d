/*
 * Opens album 11's story list with the album read through the repository, taps the title bar's
 * save button, then builds the detail activity from the intent that tap started, so the detail
 * screen gets exactly the extras the list screen passes. The test checks each labelled field
 * against the sample album, then the praise count.
 */
package com.ralvano.ting.app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.tingting.AlbumDetailActivity_;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest extends HomeTestBase {

	@Test
	public void showsAlbumOwnersLabelsAndPraiseCount() throws Exception {
		startServer();
		Intent list = new Intent(app(), ArticleListActivity_.class);
		list.putExtra("album", album(11));
		ArticleListActivity_ articles = Robolectric.buildActivity(ArticleListActivity_.class, list).setup().get();
		articles.findViewById(R.id.bt_title_save).performClick();
		// nextStarted pops the intent the list screen started, so this activity is built from the
		// real extras rather than ones the test makes up.
		AlbumDetailActivity_ a = Robolectric.buildActivity(AlbumDetailActivity_.class, nextStarted(articles)).setup().get();

		assertEquals("作品名称：小熊的森林童话", text(a, R.id.tv_album_name));
		assertEquals("篇目：6", text(a, R.id.tv_album_amount));
		assertEquals("作者：林小鹿", text(a, R.id.tv_album_author));
		assertEquals("演播：王阿姨", text(a, R.id.tv_album_studio_author));
		assertEquals("出版社：小星星出版社", text(a, R.id.tv_album_publish_house));
		assertEquals("关键词：童话", text(a, R.id.tv_album_type));
		assertEquals(a.getString(R.string.story_introduction, "小熊和森林里的朋友们一年四季的故事，按季分组。"),
				text(a, R.id.tv_album_introduction));
		// The praise figure is read from the server rather than fixed, and it is waited for
		// because the count is filled in after setup returns.
		String praise = String.valueOf(ArticleListTest.praise(11));
		waitUntil(() -> praise.equals(text(a, R.id.tv_album_detail_status_count)));
	}

	private static String text(AlbumDetailActivity_ a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
