/*
 * Covers the family screens, push messages, the crash reporter and API error toasts. The first
 * test walks the sync, authorise, status and family screens in order. The push tests bind through
 * PushManager and deliver messages: with a screen showing, a message appears as a toast, and with
 * the screen off and stopped it becomes a notification. Messages are dropped without a party id or
 * with push turned off. The crash test feeds throwables to the default uncaught-exception handler
 * and answers its dialog, and the error test checks the toast text for each failure kind.
 */
package com.ralvano.ting.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.test.ChangeAccreditActivity_;
import com.ralvano.ting.app.test.FamilyChooseActivity_;
import com.ralvano.ting.app.test.StatusChooseActivity_;
import com.ralvano.ting.app.test.TestAccreditActivity_;
import com.ralvano.ting.app.test.TestFamilyActivity_;
import com.ralvano.ting.app.ui.mytingting.TingTingInteract_;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends AppTestBase {

	/**
	 * Reads the name text of one row of the status list on the given screen, building that row
	 * through the adapter.
	 */
	private static String rowText(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.status_listview);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void familySyncLeadsThroughAuthorisationToFamilyChoice() {
		// The no-download button only shows a toast, while the authorise button starts the next
		// screen.
		TestFamilyActivity_ sync = Robolectric.buildActivity(TestFamilyActivity_.class).setup().get();
		sync.findViewById(R.id.no_download_btn).performClick();
		assertEquals("还没下载51拉钩", ShadowToast.getTextOfLatestToast());
		sync.findViewById(R.id.now_attorney_btn).performClick();
		// Each step clicks a button and moves on to the screen that next returns for the previous
		// screen and the expected class.
		TestAccreditActivity_ accredit = next(sync, TestAccreditActivity_.class);
		accredit.findViewById(R.id.next_step).performClick();
		StatusChooseActivity_ status = next(accredit, StatusChooseActivity_.class);
		// The status list has four rows and the family list eight, and the last row of each
		// carries its row number.
		assertEquals(4, ((ListView) status.findViewById(R.id.status_listview)).getCount());
		assertEquals("测试数据4", rowText(status, 3));
		status.findViewById(R.id.status_nextstep_button).performClick();
		FamilyChooseActivity_ family = next(status, FamilyChooseActivity_.class);
		assertEquals(8, ((ListView) family.findViewById(R.id.status_listview)).getCount());
		assertEquals("测试数据8", rowText(family, 7));
		family.findViewById(R.id.family_confirm_button).performClick();
		assertEquals("确定", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushBindsAndShowsMessagesAsToastOnScreenElseNotification() throws Exception {
		AppContext app = app();
		// Binding completes asynchronously; the wait ends once the default preferences gain a
		// user_id.
		PushManager.startWork(app, 0, "api-key");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		waitUntil(() -> prefs.contains("user_id"));
		SharedPreferences bound = app.getSharedPreferences("push_service_stand_in", Context.MODE_PRIVATE);
		// The user id and channel id in the bound preferences file must match the app's user id
		// and the default preferences. The stored appid must be the absolute hash code of the api
		// key.
		assertEquals(bound.getString("user_id", null), app.getAppUserId());
		assertEquals(bound.getString("user_id", null), prefs.getString("user_id", null));
		assertEquals(bound.getString("channel_id", null), prefs.getString("channel_id", null));
		assertEquals(String.valueOf(Math.abs("api-key".hashCode())), prefs.getString("appid", null));

		// A party id is set so that the messages are shown; the next test shows they are dropped
		// without one.
		app.setPartyId(7);
		// the app on screen: the message is a toast
		org.robolectric.android.controller.ActivityController<TestFamilyActivity_> screen =
				Robolectric.buildActivity(TestFamilyActivity_.class).setup();
		// With a resumed screen, the message appears as a toast and no notification is posted.
		PushManager.deliverMessage(app, "新故事上线", null);
		waitUntil(() -> "新故事上线".equals(ShadowToast.getTextOfLatestToast()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// screen off and the screen stopped: a notification that opens the main screen
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
		// With the screen off and the activity stopped, the next message becomes a notification.
		// Its text is the message, and its content intent starts the main screen.
		screen.pause().stop();
		PushManager.deliverMessage(app, "晚安故事", null);
		waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("晚安故事", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		n.contentIntent.send();
		assertEquals("com.ralvano.ting.app.ui.Main_",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushMessageIsDroppedWithPushOffOrWithoutPartyId() throws Exception {
		AppContext app = app();
		PushManager.startWork(app, 0, "api-key");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first message arrives before any party id is set, and the second after push is
		// switched off; neither may produce a toast or a notification.
		PushManager.deliverMessage(app, "无人", null);
		app.setPartyId(7);
		app.setPushMsg(false);
		PushManager.deliverMessage(app, "关闭", null);
		// Idling the main looper runs any posted display work before the assertions, so an empty
		// result really means nothing was shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void uncaughtExceptionLogsAndReportsThenEndsTheApp() throws Exception {
		// Mounted external storage lets the handler write the error log that is read back below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The app's CrashReporter must be the default handler; the test calls it directly instead
		// of throwing.
		assertTrue(handler instanceof CrashReporter);

		// "confirm" ends the app
		TestFamilyActivity_ under = Robolectric.buildActivity(TestFamilyActivity_.class).setup().get();
		AlertDialog dialog = crash(handler, under, new IllegalStateException("boom"));
		File log = new File(Environment.getExternalStorageDirectory(), "YDCY/51ting/log/errorlog.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("IllegalStateException: boom"));
		// The negative button ends the screen the dialog was shown over.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> under.isFinishing());

		// "submit" mails the report, then ends the app
		TestFamilyActivity_ other = Robolectric.buildActivity(TestFamilyActivity_.class).setup().get();
		// Two screens are open. The dialog attaches to the newer one, and after submitting, both
		// must finish.
		TestAccreditActivity_ top = Robolectric.buildActivity(TestAccreditActivity_.class).setup().get();
		dialog = crash(handler, top, new OutOfMemoryError("full"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> top.isFinishing() && other.isFinishing());
		// The started intent is a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND mail
		// carrying the report text.
		Intent chooser = shadowOf(top).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: full"));
	}

	/** Runs the installed handler and returns the report dialog once it shows on the top screen. */
	private static AlertDialog crash(Thread.UncaughtExceptionHandler handler, Activity top, Throwable ex)
			throws Exception {
		// The dialog shown before the call is kept so that the wait can tell when a new one
		// appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		handler.uncaughtException(Thread.currentThread(), ex);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's base context must be the top screen that was passed in.
		assertEquals(top, ((ContextWrapper) dialog.getContext()).getBaseContext());
		assertEquals(app().getString(R.string.app_error_message), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void apiErrorsShowTheirOwnToast() throws Exception {
		AppContext app = app();
		startServer();
		// The unknown path yields an error whose toast text carries the status code 404.
		assertToast(app.getString(R.string.http_status_code_error, 404), apiError(app));
		int closedPort;
		// Binding port 0 gets a free port, and closing the socket at the end of the try leaves
		// nothing listening there, so the next call fails to connect.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		pointAt("http://127.0.0.1:" + closedPort);
		assertToast(app.getString(R.string.network_not_connected), apiError(app));
		// The remaining error kinds are built directly from exceptions, and each maps to its own
		// string.
		assertToast(app.getString(R.string.socket_exception_error), CrashReporter.networkError(new SocketException()));
		assertToast(app.getString(R.string.http_exception_error), CrashReporter.networkError(new IOException()));
		assertToast(app.getString(R.string.xml_parser_failed), (CrashReporter) CrashReporter.xmlParserError(new Exception()));
	}

	private static CrashReporter apiError(AppContext app) {
		try {
			// httpPost must throw a CrashReporter. Reaching fail means no error was raised, and
			// the return after it is never reached because fail throws.
			ApiClient.httpPost(app, "http://api.example/no/such/call", null);
		} catch (CrashReporter e) {
			return e;
		}
		fail("no error");
		return null;
	}

	private static void assertToast(String expected, CrashReporter error) {
		// Shows the error's toast and compares it with the latest toast text.
		error.showErrorToast(app());
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeAuthorisationOpensInteractionOrAuthorise() throws Exception {
		ChangeAccreditActivity_ change = Robolectric.buildActivity(ChangeAccreditActivity_.class).setup().get();
		// Confirming opens the interaction records with no album. The footer then ends on the
		// no-data text, and the layout has no album-name view.
		change.findViewById(R.id.change_confirm_button).performClick();
		TingTingInteract_ records = next(change, TingTingInteract_.class);
		TextView footer = (TextView) records.findViewById(R.id.tv_interact_foot_more);
		waitUntil(() -> records.getString(R.string.message_no_data).equals(footer.getText().toString()));
		assertNull(records.findViewById(R.id.tv_interact_album_name));
		// The other button starts the authorise screen instead.
		change.findViewById(R.id.change_accredit_button).performClick();
		assertEquals("com.ralvano.ting.app.test.TestAccreditActivity_",
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}
}
