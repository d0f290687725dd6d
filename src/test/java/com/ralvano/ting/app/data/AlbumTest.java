package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.SyncServiceImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumContents;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.AlbumPage2;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.ListenPopular;
import com.ralvano.ting.app.model.UnitArticle;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

	/** A catalogue with topic 4 holding 13 albums (21-33), so a topic fills more than one page. */
	@SuppressWarnings("unchecked")
	static ContentServer bigCatalogue() throws Exception {
		File dir = Files.createTempDirectory("catalogue").toFile();
		for (File f : new File("stubs/server/data").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		Gson gson = new Gson();
		File content = new File(dir, "content.json");
		Map<String, Object> data = gson.fromJson(new String(Files.readAllBytes(content.toPath()), StandardCharsets.UTF_8), Map.class);
		List<Object> topicAlbums = new ArrayList<Object>();
		for (int id = 21; id <= 33; id++) {
			((List<Object>) data.get("albums")).add(gson.fromJson("{id:" + id + ",albumName:'专辑" + id
					+ "',introduction:'',tags:[2],units:[{id:" + (id * 10) + ",unitName:'u',articles:[]}]}", Map.class));
			topicAlbums.add(id);
		}
		((List<Object>) data.get("topics")).add(gson.fromJson("{id:4,topicName:'大专题'}", Map.class));
		((Map<String, Object>) ((List<Object>) data.get("topics")).get(3)).put("albums", topicAlbums);
		Files.write(content.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
		ContentServer s = ContentServer.start(0, dir);
		pointAt(s.baseUrl());
		return s;
	}

	@Test
	public void pageTwoOfHomeAndTopicAlbumsIsAppended() throws Exception {
		ContentServer big = bigCatalogue();
		try {
			LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
			AlbumPage home = library.loadPlayList("All", new AlbumPage(), true, true);
			assertEquals(10, home.getAlbums().size());
			assertEquals(16, library.loadPlayList("All", home, true, false).getAlbums().size());

			AlbumPage2 first = library.loadPage(4, "All", new AlbumPage2(4), true, true);
			assertEquals(10, first.getTopicAlbums().size());
			assertEquals(33L, (long) first.getAlbums().get(0).getId());
			AlbumPage2 second = library.loadPage(4, "All", first, true, false);
			assertEquals(13, second.getTopicAlbums().size());
			assertEquals(21L, (long) second.getAlbums().get(12).getId());
		} finally {
			big.stop();
		}
	}

	@Test
	public void albumDetailWithUnitsAndArticles() throws Exception {
		startServer();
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
		app().setPartyId(777);
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		Map<String, Object> album = (Map<String, Object>) library.loadAlbumPraise(13).getValue();
		assertEquals("2", album.get("hasPraised"));
		int before = ((ListenPopular) album.get("listenPopular")).getAmount();
		assertEquals(5, before);
		ApiResult praised = library.praiseAlbum(13);
		assertEquals("0", praised.getCode());
		assertEquals(6, ((ListenPopular) ((Map<String, Object>) praised.getValue()).get("listenPopular")).getAmount());
		Map<String, Object> again = (Map<String, Object>) library.loadAlbumPraise(13).getValue();
		assertEquals("1", again.get("hasPraised"));
		assertEquals(6, ((ListenPopular) again.get("listenPopular")).getAmount());

		library.praiseArticle(1011);
		Map<String, Object> article = (Map<String, Object>) library.loadArticlePraise(1011).getValue();
		assertEquals("1", article.get("hasPraised"));
		assertEquals(1, ((ListenPopular) article.get("listenPopular")).getAmount());
	}

	@Test
	public void searchAlbumsAndArticlesOfAnAlbum() throws Exception {
		startServer();
		SyncServiceImpl search = new SyncServiceImpl();
		AlbumPage2 found = search.fetchContent(app(), "彩虹", 1, null);
		assertEquals(1, found.getAlbums().size());
		Album bear = found.getAlbums().get(0);
		assertEquals(11L, (long) bear.getId());
		AlbumContents articles = search.fetchResource(app(), bear, "彩虹", bear.getAlbumFlag());
		assertEquals(1, articles.getUnitArticles().size());
		assertEquals(1002L, (long) articles.getUnitArticles().get(0).getArticleId());
	}
}
