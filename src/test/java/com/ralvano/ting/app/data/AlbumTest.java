/*
 * Robolectric tests of the library repository and the search service against the local content
 * server. They cover paging of home and topic album lists, merging labels with topic albums in
 * AlbumPage2, album details, praise counts and search. Paging uses the big server, whose 11 albums
 * spill past the 10 that the first page holds.
 */
package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.SyncServiceImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Label;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.TopicAlbum;
import com.ralvano.ting.app.model.UnitArticle;
import com.ralvano.ting.app.player.ResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

	@Test(timeout = 60000)
	public void pageTwoOfHomeAndTopicAlbumsIsAppended() throws Exception {
		startBigServer();
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		// The first call fills a fresh page with 10 albums. Passing that page back with the last
		// flag false appends the eleventh, so each size counts the whole page.
		AlbumPage home = library.loadPlayList("All", new AlbumPage(), true, true);
		assertEquals(10, home.getAlbums().size());
		assertEquals(11, library.loadPlayList("All", home, true, false).getAlbums().size());

		AlbumPage2 first = library.loadPage(1, "All", new AlbumPage2(1), true, true);
		assertEquals(10, first.getTopicAlbums().size());
		// Album 28, the last one the big server adds, comes first. After the append, the eleventh
		// entry is album 11.
		assertEquals(28L, (long) first.getAlbums().get(0).getId());
		AlbumPage2 second = library.loadPage(1, "All", first, true, false);
		assertEquals(11, second.getTopicAlbums().size());
		assertEquals(11L, (long) second.getAlbums().get(10).getId());
	}

	@Test
	public void aTopicAlbumReplacesTheAlbumThatALabelBeforeItMade() {
		AlbumPage2 page = new AlbumPage2(1);
		page.addLabel(albumLabel(11));
		page.addTopicAlbum(topicAlbum(11, 5));
		page.addLabel(albumLabel(11));
		// Only the label added after the topic album remains, so the topic album replaced the
		// entry the first label created, along with that label.
		assertEquals(1, page.getAlbums().get(0).getLabels().size());
		// A second topic album for the same id replaces the entry instead of adding one, and its
		// stamp of 6 is the one kept.
		page.addTopicAlbum(topicAlbum(11, 6));
		assertEquals(1, page.getAlbums().size());
		assertEquals(6L, (long) page.getAlbums().get(0).getLastUpdatedStamp());
	}

	/**
	 * Builds a label that points at an album through its master id and the album resource type
	 * code.
	 */
	static Label albumLabel(long albumId) {
		Label label = new Label();
		label.setMasterId(albumId);
		label.setType(ResourceType.Album.code);
		return label;
	}

	/**
	 * Wraps a bare album, with only an id and an update stamp, in a TopicAlbum.
	 */
	static TopicAlbum topicAlbum(long albumId, long stamp) {
		Album album = new Album();
		album.setId(albumId);
		album.setLastUpdatedStamp(stamp);
		TopicAlbum topicAlbum = new TopicAlbum();
		topicAlbum.setAlbum(album);
		return topicAlbum;
	}

	@Test
	public void albumDetailWithUnitsAndArticles() throws Exception {
		startServer();
		// Album 11 in the sample data has 2 units holding 6 articles. Each checked entry joins a
		// unit id and an article name.
		AlbumContents detail = LibraryRepositoryImpl.getInstance(app()).loadAlbumDetail(11, "All", true);
		assertEquals("小熊的森林童话", detail.getAlbum().getAlbumName());
		assertEquals(2, detail.getUnits().size());
		List<String> names = new ArrayList<String>();
		for (UnitArticle ua : detail.getUnitArticles()) names.add(ua.getUnitId() + ":" + ua.getArticle().getArticleName());
		assertEquals(6, names.size());
		assertTrue(names.toString(), names.contains("101:小熊醒来了") && names.contains("102:雷雨来了"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void praiseAndPopularityOfAlbumAndArticle() throws Exception {
		startServer();
		// A party id is set first. Album 13 starts with hasPraised "2" and shows "1" once praised.
		app().setPartyId(777);
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		Map<String, Object> album = (Map<String, Object>) library.loadAlbumPraise(13).getValue();
		assertEquals("2", album.get("hasPraised"));
		int before = ((ListenPopular) album.get("listenPopular")).getAmount();
		// Praising returns code "0" and a count one above the earlier one, and a fresh load agrees
		// with it.
		ApiResult praised = library.praiseAlbum(13);
		assertEquals("0", praised.getCode());
		assertEquals(before + 1, ((ListenPopular) ((Map<String, Object>) praised.getValue()).get("listenPopular")).getAmount());
		Map<String, Object> again = (Map<String, Object>) library.loadAlbumPraise(13).getValue();
		assertEquals("1", again.get("hasPraised"));
		assertEquals(before + 1, ((ListenPopular) again.get("listenPopular")).getAmount());

		// Repeats the count check for article 1011, without checking what the praise call returns.
		int articleBefore = ((ListenPopular) ((Map<String, Object>) library.loadArticlePraise(1011).getValue())
				.get("listenPopular")).getAmount();
		library.praiseArticle(1011);
		Map<String, Object> article = (Map<String, Object>) library.loadArticlePraise(1011).getValue();
		assertEquals("1", article.get("hasPraised"));
		assertEquals(articleBefore + 1, ((ListenPopular) article.get("listenPopular")).getAmount());
	}

	@Test
	public void searchAlbumsAndArticlesOfAnAlbum() throws Exception {
		startServer();
		SyncServiceImpl search = new SyncServiceImpl();
		// The query matches only album 11; searching within that album then narrows the result to
		// article 1002.
		AlbumPage2 found = search.searchAlbums(app(), "彩虹", 1, null);
		assertEquals(1, found.getAlbums().size());
		Album bear = found.getAlbums().get(0);
		assertEquals(11L, (long) bear.getId());
		AlbumContents articles = search.searchArticles(app(), bear, "彩虹", bear.getAlbumFlag());
		assertEquals(1, articles.getUnitArticles().size());
		assertEquals(1002L, (long) articles.getUnitArticles().get(0).getArticleId());
	}
}
