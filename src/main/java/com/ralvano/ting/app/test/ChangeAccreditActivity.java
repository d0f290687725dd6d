/*
 * Handles this screen's clicks by view id: back finishes it, confirm opens the class ClassLookup
 * finds for TingTingInteract, and the accredit button opens the one for TestAccreditActivity, each
 * followed by a toast.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.ui.mytingting.TingTingInteract;
import com.ralvano.ting.app.util.ClassLookup;

public class ChangeAccreditActivity extends BaseActivity{
	/**
	 * Set by the subclass's onViewChanged.
	 */
	TextView titleView;
	
	//处理按钮点击事件
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.change_confirm_button:
			openActivity(ClassLookup.findGeneratedClass(TingTingInteract.class));
			showToast("确定");
			break;
		case R.id.change_accredit_button:
			openActivity(ClassLookup.findGeneratedClass(TestAccreditActivity.class));
			showToast("更换账号");
			break;
		default:
			break;
		}
	}
}
