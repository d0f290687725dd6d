/*
 * Edits the personal signature. The text is prefilled from the personalityAutograph extra, and the
 * screen shows how much of the 70 weighted-character budget remains. On confirm, it returns the
 * trimmed text under personalDescription with RESULT_OK.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;

/**
 * 个性宣言控制类
 * 
 */
public class PersonalDescription extends BaseActivity {
	
	TextView titleText; //标题
	
	Button confirmButton;//保存按钮
	
	EditText descriptionEdit;//个性宣言
	
	TextView wordCountText;//显示可以输入的字数
	
	private String autograph;//个性签名
	
	TextWatcher textWatcher = new PersonalDescriptionLengthWatcher(this);
	
	// 供输入监听器计算长度
	static long weightedLength(CharSequence charSequence) {
	    return countWeightedLength(charSequence);
	}
	
	// ASCII 字符按半个字计算，其他字符按一个字计算
	private static long countWeightedLength(CharSequence charSequence) {
	    double len = 0;
	    for (int p = 0; p < charSequence.length(); p++) {
		int code = (int) charSequence.charAt(p);
		if (code > 0 && code < 127) {
		    len += 0.5;
		} else {
		    len += 1;
		}
	    }
	    return Math.round(len);
	}

	final void updateWordCount() {
	    // The remaining count drops below zero once the weighted length passes 70.
	    wordCountText.setText(String.valueOf(70 - countWeightedLength(descriptionEdit.getText().toString())));
	}
	
	final void init() {
	    titleText.setText(R.string.person_center_personality_autograph);
	    confirmButton.setVisibility(View.VISIBLE);
	    confirmButton.setText(R.string.ok);
	    autograph = getIntent().getExtras().getString("personalityAutograph");
	    descriptionEdit.setText(autograph+"");
	    descriptionEdit.setSelection(descriptionEdit.length());
	    updateWordCount();
	    // The watcher is added after the initial text is set, so prefilling does not trigger it.
	    descriptionEdit.addTextChangedListener(textWatcher);
	}
	
	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.bt_title_save:
			// Back finishes without setting a result, so the caller's RESULT_OK check ignores it.
			autograph = descriptionEdit.getText().toString().trim();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("personalDescription", autograph);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
		
	}
}
