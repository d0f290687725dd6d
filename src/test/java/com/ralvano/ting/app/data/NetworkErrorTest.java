package com.ralvano.ting.app.data;

import com.ralvano.ting.app.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.PartyServiceImpl;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorTest extends AppTestBase {

	@Test
	public void serverNotRunningShowsNetworkError() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		pointAt("http://127.0.0.1:" + port);
		try {
			PartyServiceImpl.getInstance(app()).registerPerson("小明");
			fail("no server, yet registered");
		} catch (CrashReporter e) {
			e.showErrorToast(app());
			assertEquals(app().getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
		}
	}
}
