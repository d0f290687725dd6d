/*
 * Holds the family-choice list state and handles clicks by view id: back finishes the screen and
 * the confirm button only shows a toast.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyChooseActivity extends BaseActivity{
	TextView titleView;
	ListView listView;
	FamilyChooseAdapter adapter;
	/**
	 * Row data read live by FamilyChooseAdapter; starts empty and is filled by the subclass.
	 */
	List<String> items = new ArrayList<String>();
	
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.family_confirm_button:
			showToast("确定");
			break;
		default:
			break;
		}
	}
}
