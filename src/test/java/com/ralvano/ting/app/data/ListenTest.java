/*
 * Checks the listen-record round trip against the local content server. A registered person's two
 * listens on album 12 are grouped for upload, written to a log file and sent by the upload helper.
 * The server's my-listen page and record page are then read back. The expected record text has the
 * shape of the play-status template checked in SyncTest, with a name and a story title filled in.
 */
package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.listen.ContentRepository;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.AppUtils;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenTest extends AppTestBase {

	@Test
	public void listenRecordsAreExportedUploadedAndComeBackFromServer() throws Exception {
		ContentServer server = startServer();
		AppContext app = app();
		long partyId = ((Person) PartyServiceImpl.getInstance(app).registerPerson("小明").getValue()).getPartyId();
		app.setPartyId(partyId);
		LibraryRepositoryImpl.getInstance(app).loadAlbumDetail(12, "All", true);
		ContentRepository listen = ListenServiceImpl.getInstance(app);
		listen.recordListen(partyId, 12, 1007, null);
		listen.recordListen(partyId, 12, 1008, null);

		// Both listens belong to album 12, so they come back as one pending album that holds two
		// records.
		List<Album2> pending = listen.listRecordsToUpload(partyId);
		assertEquals(1, pending.size());
		assertEquals(2, pending.get(0).getListenInterRecords().size());
		// exportListenLog returns the path of the written file, and the upload deletes that file,
		// which is what the wait below watches. The server's upload count is read before the
		// upload so that exactly one new file can be asserted.
		final File log = new File(app.exportListenLog(pending));
		int uploaded = server.uploadedFiles().size();
		AppUtils.uploadLocalRecords(app);
		waitUntil(() -> !log.exists());
		assertEquals(uploaded + 1, server.uploadedFiles().size());

		// the server's my-listen row replaces the local one, and its records carry the texts sent
		MyListenPage page = listen.loadMyListenPage(partyId, new MyListenPage(partyId), true, false);
		assertEquals(1, page.getMyListens().size());
		MyListen mine = page.getMyListens().get(0);
		// A positive id shows that the row now carries the id the server assigned.
		assertTrue(mine.getId() > 0);
		assertEquals(12L, (long) mine.getAlbumId());
		// The texts are collected into a list so that a failing contains check prints all of them
		// as its message.
		Album2 records = listen.loadListenRecordPage(partyId, mine, new Album2(mine.getId()), true, false);
		List<String> texts = new ArrayList<String>();
		for (ListenInteractRecord r : records.getListenInterRecords()) texts.add(r.getDescBrief());
		assertEquals(2, texts.size());
		assertTrue(texts.toString(), texts.contains("小明收听了《月亮船》"));
	}
}
