/*
 * Handles this screen's clicks by view id: back finishes it, and next_step opens the class
 * ClassLookup finds for StatusChooseActivity, then shows a toast; other ids are ignored.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;

public class TestAccreditActivity extends BaseActivity{
	TextView titleView;
	
	//处理按钮点击事件
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.next_step:
			openActivity(ClassLookup.findGeneratedClass(StatusChooseActivity.class));
			showToast("下一步");
			break;
		default:
			break;
		}
	}
}
