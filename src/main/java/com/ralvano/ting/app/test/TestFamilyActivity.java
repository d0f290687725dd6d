/*
 * Handles this screen's clicks by view id: back finishes it, no_download_btn only shows a toast,
 * and now_attorney_btn shows a toast and then opens the class ClassLookup finds for
 * TestAccreditActivity.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;

public class TestFamilyActivity extends BaseActivity{
	TextView titleView;
	
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.no_download_btn:
			showToast("还没下载51拉钩");
			break;
		case R.id.now_attorney_btn:
			showToast("现在授权");
			openActivity(ClassLookup.findGeneratedClass(TestAccreditActivity.class));
			break;
		default:
			break;
		}
	}
}
