/*
 * Registers a person through the party service against the local server and checks the success
 * code "0", a positive party id and the name read back through getParty. It then checks that an
 * empty name yields code "1" with the server's error message.
 */
package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;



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
}
