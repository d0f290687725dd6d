/*
 * Checks the settings tab and the screens it opens, against the local server. Tests sign in or
 * start the server, open screens with Robolectric, and follow each screen's outgoing intents with
 * started, next and returnResult from AppTestBase. Robolectric does not launch started activities,
 * so results are fed back by hand. Profile edits stay on PersonInfors_ until its save button sends
 * them, which is why server-side checks come after that save. The last test calls the lunar
 * calendar and constellation helpers directly with boundary dates.
 */
package com.ralvano.ting.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.AppTestBase;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.ui.Guide;
import com.ralvano.ting.app.ui.setting.AboutUs_;
import com.ralvano.ting.app.ui.setting.AppRecomend_;
import com.ralvano.ting.app.ui.setting.ChangeBirthday_;
import com.ralvano.ting.app.ui.setting.ChangeConstellation_;
import com.ralvano.ting.app.ui.setting.ChangeName_;
import com.ralvano.ting.app.ui.setting.FeedBack_;
import com.ralvano.ting.app.ui.setting.OnlineService_;
import com.ralvano.ting.app.ui.setting.PersonInfors_;
import com.ralvano.ting.app.ui.setting.PersonalDescription_;
import com.ralvano.ting.app.ui.setting.SelectArea_;
import com.ralvano.ting.app.ui.setting.SelectCity_;
import com.ralvano.ting.app.ui.setting.SelectZone_;
import com.ralvano.ting.app.ui.setting.SettingFragment_;
import com.ralvano.ting.app.util.BirthdayUtil;
import com.ralvano.ting.app.util.LunarCalendar;
import com.ralvano.ting.app.util.RegionParser;
import com.ralvano.ting.app.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the given item of the most recent alert dialog, as a tap on a list dialog would;
	 * index 1 is the second entry.
	 */
	private static void chooseInDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown yet, so a waitUntil comparing the message
		// keeps waiting instead of failing.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void settingsTabKeepsSwitchesClearsCacheAndOpensScreens() throws Exception {
		// The settings tab is a fragment, so a bare FragmentActivity hosts it, and
		// executePendingTransactions makes its views findable at once.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment_()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		int[] switches = { R.id.sb_setting_flow_control, R.id.sb_setting_continue_play, R.id.sb_setting_push_msg };
		for (int id : switches) {
			// Each switch must start checked; one click turns it off, and the line after checks
			// that all three settings flags are then false.
			assertTrue(((android.widget.CompoundButton) host.findViewById(id)).isChecked());
			host.findViewById(id).performClick();
		}
		assertFalse(app().isFlowControl() || app().isCyclePlay() || app().isPushMsg());

		File cached = new File(app().getCacheDir(), "cover.png");
		new FileOutputStream(cached).close();
		// A cached file and a temp_list config entry are planted to see what the clear-cache
		// confirmation removes.
		app().putConfig("temp_list", "1");
		host.findViewById(R.id.fl_setting_clear_cache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		assertEquals(null, app().getConfig("temp_list"));
		// Clearing the cache removes temp_list but keeps the flow_control setting written by the
		// switch above.
		assertEquals("false", app().getConfig("flow_control"));

		host.findViewById(R.id.fl_setting_recommend_friend).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
		host.findViewById(R.id.fl_setting_give_good_comment).performClick();
		// The rating row opens the store page built from the package name.
		assertEquals("market://details?id=" + app().getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
		int[] rows = { R.id.fl_setting_person_infors, R.id.fl_setting_faceback, R.id.fl_setting_about_us, R.id.fl_setting_app_recomend };
		Class<?>[] screens = { PersonInfors_.class, FeedBack_.class, AboutUs_.class, AppRecomend_.class };
		for (int i = 0; i < rows.length; i++) {
			host.findViewById(rows[i]).performClick();
			// Each row must start its own screen class, matched by position in the two arrays.
			started(host, screens[i]);
		}
	}

	@Test
	public void profileLoadsAndItsEditsAreSavedOnTheServer() throws Exception {
		long partyId = signIn("小明");
		// The address pickers need the parsed region data, so the test waits until the country
		// list has loaded with three entries.
		waitUntil(() -> RegionParser.countries != null && RegionParser.countries.size() == 3);
		PersonInfors_ info = Robolectric.buildActivity(PersonInfors_.class).setup().get();
		waitUntil(() -> "小明".equals(text(info, R.id.tv_person_center_person_name)));

		info.findViewById(R.id.fl_persom_inf_change_name).performClick();
		Intent request = started(info, ChangeName_.class);
		// ChangeName_ is built from the intent PersonInfors_ sent, so it receives the same extras.
		ChangeName_ name = Robolectric.buildActivity(ChangeName_.class, request).setup().get();
		EditText nameInput = (EditText) name.findViewById(R.id.et_person_center_change_name);
		nameInput.setText("");
		name.findViewById(R.id.bt_title_save).performClick();
		// An empty name is refused with the toast "名字不能为空" (name may not be empty), and the screen
		// stays open.
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		nameInput.getText().append("小红abcdefghijklmnopqrstuvwxyz");
		// The input caps the length: 2 Chinese characters plus 26 letters are cut to 22
		// characters, ending at "t".
		assertEquals("小红abcdefghijklmnopqrst", nameInput.getText().toString());
		name.findViewById(R.id.bt_title_save).performClick();
		// Hands the change screen's result back to PersonInfors_ as onActivityResult would.
		returnResult(name, info, request);

		info.findViewById(R.id.fl_person_center_change_gender).performClick();
		// Item 1 of the gender dialog shows "女" and is saved later as Gender.FEMALE's text.
		chooseInDialog(1);
		assertEquals("女", text(info, R.id.tv_person_center_choose_gander));

		info.findViewById(R.id.fl_person_center_change_constellation).performClick();
		request = started(info, ChangeConstellation_.class);
		ChangeConstellation_ constellation = Robolectric.buildActivity(ChangeConstellation_.class, request).setup().get();
		ListView list = (ListView) constellation.findViewById(R.id.lv_personal_infors_constellation);
		// Item 2 of the constellation list is Aries ("白羊座"), stored later as code "03".
		list.performItemClick(null, 2, 2);
		returnResult(constellation, info, request);
		assertEquals("白羊座", text(info, R.id.tv_person_center_constellation));

		info.findViewById(R.id.fl_person_center_personality_autograph).performClick();
		request = started(info, PersonalDescription_.class);
		PersonalDescription_ autograph = Robolectric.buildActivity(PersonalDescription_.class, request).setup().get();
		EditText autographInput = (EditText) autograph.findViewById(R.id.et_persona_center_paren_auto);
		autographInput.getText().append(new String(new char[80]).replace('\0', '好'));
		// Appending 80 characters leaves 70, so the description field holds at most 70.
		assertEquals(70, autographInput.length());
		autographInput.setText("爱听故事");
		autograph.findViewById(R.id.bt_title_save).performClick();
		returnResult(autograph, info, request);

		info.findViewById(R.id.fl_person_center_change_addr).performClick();
		Intent areaRequest = started(info, SelectArea_.class);
		SelectArea_ area = Robolectric.buildActivity(SelectArea_.class, areaRequest).setup().get();
		((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, 0, 0);
		Intent zoneRequest = started(area, SelectZone_.class);
		SelectZone_ zone = Robolectric.buildActivity(SelectZone_.class, zoneRequest).setup().get();
		((ListView) zone.findViewById(R.id.lv_area)).performItemClick(null, 0, 0);
		Intent cityRequest = started(zone, SelectCity_.class);
		SelectCity_ city = Robolectric.buildActivity(SelectCity_.class, cityRequest).setup().get();
		((ListView) city.findViewById(R.id.lv_area)).performItemClick(null, 1, 1);
		// Results go back innermost first, city to zone to area to PersonInfors_, so each picker
		// can pass its choice up one level.
		returnResult(city, zone, cityRequest);
		returnResult(zone, area, zoneRequest);
		returnResult(area, info, areaRequest);
		// Area 0, zone 0 and city 1 give "北京市 东城区 东直门"; on save they become the description
		// "11_01_02" and the city id 110102.
		assertEquals("北京市 东城区 东直门", text(info, R.id.tv_person_center_zone_name));

		info.findViewById(R.id.bt_title_save).performClick();
		// Save sends the edited profile to the server and finishes the screen; only after that is
		// the party read back.
		waitUntil(info::isFinishing);
		assertEquals("个人资料保存成功", ShadowToast.getTextOfLatestToast());
		Person saved = PartyServiceImpl.getInstance(app()).getParty(partyId, 2);
		assertEquals("小红abcdefghijklmnopqrst", saved.getName());
		assertEquals(com.ralvano.ting.app.player.Gender.FEMALE.text, saved.getSex());
		assertEquals("03", saved.getConstellationCode());
		assertEquals("爱听故事", saved.getDescription());
		assertEquals("11_01_02", saved.getCityDescription());
		assertEquals(110102L, saved.getCityId());
	}

	@Test
	public void birthdayFromEitherWheelIsSavedWithItsCalendarAndConstellation() throws Exception {
		long partyId = signIn("小明");
		PersonInfors_ info = Robolectric.buildActivity(PersonInfors_.class).setup().get();
		waitUntil(() -> "小明".equals(text(info, R.id.tv_person_center_person_name)));
		// Aries is picked first so the test can see the birthday replace it with the constellation
		// derived from the date.
		info.findViewById(R.id.fl_person_center_change_constellation).performClick();
		Intent request = started(info, ChangeConstellation_.class);
		ChangeConstellation_ constellation = Robolectric.buildActivity(ChangeConstellation_.class, request).setup().get();
		((ListView) constellation.findViewById(R.id.lv_personal_infors_constellation)).performItemClick(null, 2, 2);
		returnResult(constellation, info, request);

		info.findViewById(R.id.fl_person_center_change_birth).performClick();
		request = started(info, ChangeBirthday_.class);
		ChangeBirthday_ birthday = Robolectric.buildActivity(ChangeBirthday_.class, request).setup().get();
		WheelView year = (WheelView) birthday.findViewById(R.id.wv_date_gregorian_year);
		WheelView month = (WheelView) birthday.findViewById(R.id.wv_date_gregorian_month);
		WheelView day = (WheelView) birthday.findViewById(R.id.wv_date_gregorian_day);
		// The year wheel starts at 1900, so index 2012 - 1900 is 2012; month index 1 is February,
		// which has 29 days in that leap year.
		year.setCurrentItem(2012 - 1900);
		month.setCurrentItem(1);
		assertEquals(29, day.getViewAdapter().getItemsCount());
		year.setCurrentItem(2011 - 1900);
		// Switching to 2011 cuts February to 28 days, and day index 27 then picks the 28th.
		assertEquals(28, day.getViewAdapter().getItemsCount());
		day.setCurrentItem(27);
		birthday.findViewById(R.id.btn_date_sure).performClick();
		returnResult(birthday, info, request);
		assertEquals("2011-02-28", text(info, R.id.tv_person_center_birthday));
		// 28 February falls in Pisces ("双鱼座"), replacing the Aries chosen above.
		assertEquals("双鱼座", text(info, R.id.tv_person_center_constellation));

		info.findViewById(R.id.fl_person_center_change_birth).performClick();
		request = started(info, ChangeBirthday_.class);
		birthday = Robolectric.buildActivity(ChangeBirthday_.class, request).setup().get();
		birthday.findViewById(R.id.btn_date_lunar).performClick();
		WheelView lunarYear = (WheelView) birthday.findViewById(R.id.wv_date_lunar_year);
		WheelView lunarMonth = (WheelView) birthday.findViewById(R.id.wv_date_lunar_month);
		WheelView lunarDay = (WheelView) birthday.findViewById(R.id.wv_date_lunar_day);
		lunarYear.setCurrentItem(2020 - 1900);
		// Lunar 2020 has a leap fourth month and so lists 13 months: index 3 is the fourth month
		// with 30 days, index 4 its leap month with 29.
		assertEquals(13, lunarMonth.getViewAdapter().getItemsCount());
		lunarMonth.setCurrentItem(3);
		assertEquals("四月", lunarMonth.getViewAdapter().getItemText(3));
		assertEquals(30, lunarDay.getViewAdapter().getItemsCount());
		lunarMonth.setCurrentItem(4);
		assertEquals("闰四月", lunarMonth.getViewAdapter().getItemText(4));
		assertEquals(29, lunarDay.getViewAdapter().getItemsCount());
		lunarYear.setCurrentItem(2021 - 1900);
		// 2021 has no leap month and lists 12; the test then returns to 2020 and picks day one of
		// the leap fourth month.
		assertEquals(12, lunarMonth.getViewAdapter().getItemsCount());
		lunarYear.setCurrentItem(2020 - 1900);
		lunarMonth.setCurrentItem(4);
		lunarDay.setCurrentItem(0);
		birthday.findViewById(R.id.btn_date_sure).performClick();
		returnResult(birthday, info, request);
		// The birthday is shown in lunar form, and its solar date, 23 May 2020, falls in Gemini
		// ("双子座").
		assertEquals("农历2020年闰四月初一", text(info, R.id.tv_person_center_birthday));
		assertEquals("双子座", text(info, R.id.tv_person_center_constellation));

		info.findViewById(R.id.bt_title_save).performClick();
		waitUntil(info::isFinishing);
		Person saved = PartyServiceImpl.getInstance(app()).getParty(partyId, 2);
		// The server keeps the solar date, calendar type 2 for a lunar entry, and code "05" for
		// Gemini.
		assertEquals("2020-05-23", com.ralvano.ting.app.util.AppUtils.formatDate(new java.util.Date(saved.getBirthDate())));
		assertEquals(2, saved.getCalendarTypeBirthDate());
		assertEquals("05", saved.getConstellationCode());
	}

	@Test
	public void pickedPictureIsCroppedAndUploaded() throws Exception {
		signIn("小明");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		PersonInfors_ info = Robolectric.buildActivity(PersonInfors_.class).setup().get();
		waitUntil(() -> "小明".equals(text(info, R.id.tv_person_center_person_name)));
		int uploads = server.uploadedFiles().size();

		info.findViewById(R.id.fl_setting_personal_photo).performClick();
		// Item 1 of the photo dialog must start a chooser intent.
		chooseInDialog(1);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		File picture = new File(app().getFilesDir(), "picked.png");
		android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
		// A real 200 x 200 PNG is returned as the picked image.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request asks for a 130-pixel-wide output written to the file named in
		// EXTRA_OUTPUT.
		assertEquals(130, crop.getIntExtra("outputX", 0));
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// No crop app runs here, so the test writes the picture to the requested output itself
		// before sending RESULT_OK.
		java.nio.file.Files.copy(picture.toPath(), cropped.toPath());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitUntil(() -> server.uploadedFiles().size() == uploads + 1);
		// The upload must match the cropped file's size, showing that this file was the one sent.
		assertEquals(java.nio.file.Files.size(cropped.toPath()), server.uploadedFiles().get(uploads).length());
	}

	@Test
	public void feedbackIsCheckedThenSentAndStored() throws Exception {
		long partyId = signIn("小明");
		FeedBack_ feedback = Robolectric.buildActivity(FeedBack_.class).setup().get();
		EditText content = (EditText) feedback.findViewById(R.id.et_faceback_content);
		EditText contact = (EditText) feedback.findViewById(R.id.et_face_back_contact);
		feedback.findViewById(R.id.bt_title_save).performClick();
		// Empty content is refused first, with "反馈内容不能为空" (feedback may not be empty).
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("希望多一些恐龙的故事");
		contact.setText("mama@");
		feedback.findViewById(R.id.bt_title_save).performClick();
		// "mama@" is neither a full mail address nor a phone number, so it is refused with a
		// request for a valid one.
		assertEquals("请输入正确的邮箱或手机号码", ShadowToast.getTextOfLatestToast());
		contact.setText("mama@example.com");
		feedback.findViewById(R.id.bt_title_save).performClick();
		waitUntil(feedback::isFinishing);
		assertEquals("反馈提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = server.feedback().get(server.feedback().size() - 1);
		assertEquals("希望多一些恐龙的故事", stored.get("content"));
		assertEquals("mama@example.com", stored.get("contact"));
		// The server stores content, contact and the signed-in party's id, all as strings.
		assertEquals(String.valueOf(partyId), stored.get("partyId"));
	}

	@Test
	public void aboutUsShowsVersionServiceGuideAndUpdate() throws Exception {
		startServer();
		AboutUs_ about = Robolectric.buildActivity(AboutUs_.class).setup().get();
		assertEquals("版本：1.0.0", text(about, R.id.tv_aboutus_version_info));

		about.findViewById(R.id.fl_about_us_online_service).performClick();
		OnlineService_ service = next(about, OnlineService_.class);
		WebView web = (WebView) service.findViewById(R.id.wv_online_service_content);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/ting_zxkf.html"));
		// With no active network the screen still starts but shows the "网络异常" (network error)
		// toast.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		about.findViewById(R.id.fl_about_us_online_service).performClick();
		next(about, OnlineService_.class);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

		about.findViewById(R.id.fl_about_us_welcome_guide).performClick();
		Intent guideIntent = started(about, Guide.class);
		// Guide is started with type 2, and in that mode finishing the last page only closes it,
		// starting no other screen.
		assertEquals(2, guideIntent.getIntExtra("type", 0));
		Guide guide = Robolectric.buildActivity(Guide.class, guideIntent).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
		// The start button sits on the guide's last page, index 2.
		guide.findViewById(R.id.bt_start_lago).performClick();
		assertTrue(guide.isFinishing());
		assertEquals(null, shadowOf(guide).getNextStartedActivity());

		about.findViewById(R.id.fl_about_us_version_update).performClick();
		// The update check answers in a dialog; for the installed version it says "您当前已经是最新版本"
		// (already the latest version).
		waitUntil(() -> "您当前已经是最新版本".equals(latestDialogMessage()));
		// Setting the installed versionCode to 0 makes the same check show a different message.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
		about.findViewById(R.id.fl_about_us_version_update).performClick();
		waitUntil(() -> "首个版本。".equals(latestDialogMessage()));
	}

	@Test
	public void appRecommendListsAppsAndReportsTheDownload() throws Exception {
		startServer();
		int callbacks = server.recommendCallbacks().size();
		AppRecomend_ recommend = Robolectric.buildActivity(AppRecomend_.class).setup().get();
		ListView list = (ListView) recommend.findViewById(R.id.list_view);
		// The list fills asynchronously from the server and must hold two apps.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_app_title);
		assertEquals("涂涂画画", title.getText().toString());
		// Tapping an app opens its APK URL with ACTION_VIEW and also reports the download to the
		// server with the app's id "1".
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.baseUrl() + "/files/draw.apk", open.getDataString());
		waitUntil(() -> server.recommendCallbacks().size() == callbacks + 1);
		assertEquals("1", server.recommendCallbacks().get(callbacks).get("id"));
	}

	@Test
	public void lunarMonthsAndConstellationBoundaries() {
		// 2017 has a leap sixth month, 2023 a leap second month and 2024 none; the leap month of
		// 2020 has 29 days.
		assertEquals(6, LunarCalendar.leapMonth(2017));
		assertEquals(2, LunarCalendar.leapMonth(2023));
		assertEquals(0, LunarCalendar.leapMonth(2024));
		assertEquals(29, LunarCalendar.leapMonthDays(2020));
		// spring festivals
		assertArrayEquals(new int[] { 2024, 2, 10 }, LunarCalendar.toSolar(2024, 1, 1, false));
		assertArrayEquals(new int[] { 1985, 2, 20 }, LunarCalendar.toSolar(1985, 1, 1, false));
		// 22 March 2023 is the first day of the leap second month, so the result carries a fourth
		// element, 1.
		assertArrayEquals(new int[] { 2023, 2, 1, 1 }, LunarCalendar.fromSolar(2023, 3, 22));
		// Calendar type 2 formats the solar date 2024-02-10 as the lunar New Year, "农历2024年正月初一".
		assertEquals("农历2024年正月初一", BirthdayUtil.formatBirthday(2, "2024-02-10"));
		Context c = app();
		// Boundaries: 19 January is still Capricorn and 20 January Aquarius; 21 December is
		// Sagittarius and 22 December Capricorn.
		assertEquals("摩羯座", BirthdayUtil.getConstellation(c, 1, 19));
		assertEquals("水瓶座", BirthdayUtil.getConstellation(c, 1, 20));
		assertEquals("射手座", BirthdayUtil.getConstellation(c, 12, 21));
		assertEquals("摩羯座", BirthdayUtil.getConstellation(c, 12, 22));
		// The code form maps "10" to Scorpio and returns an empty string for an empty code.
		assertEquals("天蝎座", BirthdayUtil.getConstellation(c, "10"));
		assertEquals("", BirthdayUtil.getConstellation(c, ""));
	}

	private static void assertArrayEquals(int[] expected, int[] actual) {
		// Compares through Arrays.toString, so a failure prints both arrays' contents, and arrays
		// of different length never match.
		assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
	}
}
