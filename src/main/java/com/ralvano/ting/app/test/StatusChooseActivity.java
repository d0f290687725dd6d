/*
 * Handles clicks for the status-choice list by view id: back finishes the screen, and the
 * next-step button opens the class ClassLookup finds for FamilyChooseActivity and shows a toast.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;

import java.util.ArrayList;
import java.util.List;

public class StatusChooseActivity extends BaseActivity{
	TextView titleView;
	ListView listView;
	StatusChooseAdapter adapter;
	/**
	 * Row data read live by StatusChooseAdapter; filled by the subclass.
	 */
	List<String> items = new ArrayList<String>();
	
	//处理按钮点击事件
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.status_nextstep_button:
			openActivity(ClassLookup.findGeneratedClass(FamilyChooseActivity.class));
			showToast("下一步");
			break;
		default:
			break;
		}
	}
}
