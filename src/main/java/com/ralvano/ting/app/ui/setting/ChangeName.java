/*
 * Edits a nickname, prefilled from the "name" extra of the starting intent. A counter shows how
 * much of a 12-unit budget remains, and Save returns the trimmed name under the same key with
 * RESULT_OK.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;

/**
 * 修改昵称界面
 */
public class ChangeName extends BaseActivity {

	EditText nameInput;

	TextView countView;

	Button saveButton;

	TextView titleText;

	/**
	 * 昵称输入框监听器（一个中文算两个英文）
	 */
	TextWatcher nameWatcher = new NameLengthWatcher(this);

	/**
	 * Characters 1 to 126 count 0.5 and all others count 1, then Math.round rounds half up: "ab"
	 * plus two Chinese characters gives 3, and "abc" gives 1.5, rounded to 2.
	 */
	static long countWeightedLength(CharSequence input) {
		double count = 0.0;
		for (int i = 0; i < input.length(); i++) {
			char chr = input.charAt(i);
			if (chr > 0 && chr < 127)
				count += 0.5;
			else
				count += 1;
		}
		return Math.round(count);
	}

	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.bt_title_save:
			// The keyboard is hidden before validation, so it is dismissed even when the
			// empty-name toast follows.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			String nickName = nameInput.getText().toString().trim();
			//修改昵称,非空判断
			if (TextUtils.isEmpty(nickName)) {
				showToast(R.string.person_center_name_is_not_null);
				break;
			}
			//修改昵称数据回传
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", nickName);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	final void updateCount() {
		// Shows 12 minus the weighted length, e.g. 7 for a 5-unit name; the value goes negative
		// past 12.
		countView.setText(String.valueOf(12 - countWeightedLength(nameInput.getText().toString())));
	}

	final void initView() {
		//昵称修改界面标题设置
		titleText.setText("修改名字");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		nameInput.addTextChangedListener(nameWatcher);
		Bundle bundleextra = getIntent().getExtras();
		String oldnickName = bundleextra.getString("name");
		nameInput.setText(oldnickName);//原先的昵称在修改框显示
		// Puts the cursor after the prefilled text; updateCount then sets the counter to match it.
		nameInput.setSelection(nameInput.length());
		updateCount();
	}
}
