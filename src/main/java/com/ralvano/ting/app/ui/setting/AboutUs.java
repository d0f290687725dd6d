/*
 * Screen whose handleClick routes taps by view id: back closes it, and the other rows open the
 * online service, open the guide, or start an update check.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.InfoPage;
import com.ralvano.ting.app.ui.Guide;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.UpdateManager;

public class AboutUs extends BaseActivity {
	TextView versionText;

	TextView titleText;

	final void handleClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.fl_about_us_online_service:
			// OnlineService is opened through its generated class, looked up with ClassLookup.
			openActivity(ClassLookup.findGeneratedClass(OnlineService.class));
			break;
		case R.id.fl_about_us_welcome_guide:
			Bundle extras = new Bundle();
			extras.putInt("type", InfoPage.ABOUT_US.code);
			openActivity(Guide.class, extras);
			break;
		case R.id.fl_about_us_version_update:
			UpdateManager.getInstance().checkUpdate(this, true);
			break;
		}

	}

}
