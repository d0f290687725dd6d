/*
 * Exercises the data that the library and tag repositories fetch from the local content server.
 * This covers the basic data (fit-age tags, hot labels, the play-status template and home files),
 * home banners, albums filtered by fit age and topics filtered by tag. Each test starts the server
 * first. Filters take a fit-age label such as "0-3岁", or "All" for everything.
 */
package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.AlbumPage;
import com.ralvano.ting.app.model.ListenCommonFile;
import com.ralvano.ting.app.model.Taglib;
import com.ralvano.ting.app.model.Topic;
import com.ralvano.ting.app.player.AppUtils;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestBase {

	@Test
	public void basicDataSyncStoresTagsTemplatesAndHomeFiles() throws Exception {
		startServer();
		final LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		// The sync runs in the background, so the test polls until the home-file list holds the
		// two files the server offers, and only then reads the tag tables.
		AppUtils.syncBasicDataIfNeeded(app());
		waitUntil(() -> library.listHomeFiles(false).size() == 2);
		TagRepositoryImpl tags = TagRepositoryImpl.getInstance(app());
		List<String> ages = new ArrayList<String>();
		for (Taglib t : tags.listFitAgeTags()) ages.add(t.getLabelContent());
		assertEquals("[0-3岁, 3-6岁, 6-9岁]", ages.toString());
		List<String> hot = tags.listHotLabels();
		assertEquals(12, hot.size());
		assertEquals("小熊", hot.get(0));
		assertEquals("${partyName}收听了《${storyName}》", tags.getPlayStatusText(false));
	}

	@Test
	public void homeBannersAndAlbumsByFitAge() throws Exception {
		ContentServer server = startServer();
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		// With true, the two banners come back even without a prior sync, and each file URL is
		// built on the server's base URL.
		List<ListenCommonFile> banners = library.listHomeFiles(true);
		assertEquals(2, banners.size());
		assertTrue(banners.get(0).getFileUrl().startsWith(server.baseUrl()));

		// Order matters here: the unfiltered list must come back as albums 13, 12, 11, while the
		// "0-3岁" filter keeps only album 12 with its three files.
		assertEquals("[13, 12, 11]", ids(library.loadPlayList("All", new AlbumPage(), true, false).getAlbums()));
		AlbumPage young = library.loadPlayList("0-3岁", new AlbumPage(), true, true);
		assertEquals("[12]", ids(young.getAlbums()));
		assertEquals(3, young.getAlbums().get(0).getListenCommonFiles().size());
	}

	@Test
	public void topicsAllAndByFitAge() throws Exception {
		startServer();
		LibraryRepositoryImpl library = LibraryRepositoryImpl.getInstance(app());
		List<Topic> all = library.listTopicsByTag("All", true);
		assertEquals(3, all.size());
		assertEquals(2, all.get(0).getListenCommonFiles().size());
		List<Topic> young = library.listTopicsByTag("0-3岁", true);
		assertEquals(1, young.size());
		assertEquals("睡前故事", young.get(0).getTopicName());
	}

	/**
	 * Turns albums into a string of their ids, such as "[13, 12, 11]", so that order and content
	 * are compared in one assertion.
	 */
	static String ids(List<Album> albums) {
		List<Long> ids = new ArrayList<Long>();
		for (Album a : albums) ids.add(a.getId());
		return ids.toString();
	}
}
