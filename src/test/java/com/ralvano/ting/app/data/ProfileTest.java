package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

	@Test
	public void registerChildStoresPartyAndShowsServerError() throws Exception {
		startServer();
		PartyServiceImpl parties = PartyServiceImpl.getInstance(app());
		ApiResult ok = parties.registerPerson("小明");
		assertEquals("0", ok.getCode());
		Person me = (Person) ok.getValue();
		assertTrue(me.getPartyId() > 0);
		assertEquals("小明", parties.getParty(me.getPartyId(), 1).getName());

		ApiResult refused = parties.registerPerson("");
		assertEquals("1", refused.getCode());
		assertEquals("参数错误", refused.getErrorMsg());
	}

	@Test
	public void profileLoadEditAndAvatarUpload() throws Exception {
		ContentServer server = startServer();
		PartyServiceImpl parties = PartyServiceImpl.getInstance(app());
		long id = ((Person) parties.registerPerson("小红").getValue()).getPartyId();

		File avatar = File.createTempFile("face", ".png");
		Files.write(avatar.toPath(), new byte[] { 1, 2, 3 });
		ApiResult upload = parties.uploadFile(avatar);
		assertEquals("0", upload.getCode());
		String url = String.valueOf(((List<?>) upload.getValue()).get(0));
		assertTrue(url, url.startsWith(server.baseUrl() + "/upload/head/"));

		Person me = parties.getParty(id, 2);
		me.setName("小红红");
		me.setDescription("爱听故事");
		me.setFacePictureUrl(url);
		assertEquals("0", parties.uploadParty(me).getCode());

		Person remote = parties.getParty(id, 2);
		assertEquals("小红红", remote.getName());
		assertEquals("爱听故事", remote.getDescription());
		assertEquals(url, parties.getParty(id, 1).getFacePictureUrl());
	}

	@Test
	public void feedbackReachesServer() throws Exception {
		startServer();
		ApiResult r = TagRepositoryImpl.getInstance(app()).fetchRemoteItem(42, "01", "故事太短了", 1, "13800000000");
		assertEquals("0", r.getCode());
		List<Map<String, String>> all = ContentServer.allFeedback();
		Map<String, String> last = all.get(all.size() - 1);
		assertEquals("故事太短了", last.get("content"));
		assertEquals("42", last.get("partyId"));
	}
}
