/*
 * Handles this screen's clicks by view id: back finishes it, download_btn only shows a toast, and
 * any other id is ignored.
 */
package com.ralvano.ting.app.test;

import android.view.View;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;

public class TestActivity extends BaseActivity{

	TextView titleView;
	
	//处理按钮点击事件
	final void handleClick(View mView){
		switch (mView.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.download_btn:
			showToast("点击了下载");
			break;
		default:
			break;
		}
	}
}
