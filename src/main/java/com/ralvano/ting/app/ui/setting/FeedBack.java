/*
 * Collects feedback text and an email or mobile contact, validates them on Save and sends them
 * through TagRepository.submitFeedback. Progress and outcome travel as Message objects to
 * dispatchMessage: what 1 shows the progress bar, 153 is success (toast and finish), 256 shows the
 * server's error text and -1 reports an exception. Here both request and dispatch run on the
 * calling thread. FeedBack_ overrides the two methods to run the request in the background and
 * post messages to the main looper.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.TagRepository;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.player.ContactType;
import com.ralvano.ting.app.player.FeedbackType;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.LogUtil;

/***
 * 意见反馈界面
 * 
 */
public class FeedBack extends BaseActivity {

	Button submitButton;

	EditText contentInput;

	TextView countView;

	TextView titleText;

	ProgressBar progressBar;

	/** 联系方式（邮箱或手机号） */
	EditText contactInput;

	/**
	 * 意见反馈文本框监听器
	 */
	TextWatcher contentWatcher = new FeedBackTextWatcher(this);

	/**
	 * 文本框的文字计数器。ASCII字符加0.5，其他字符（如汉字）加1，结果四舍五入。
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

	final void updateCount() {
		// Remaining budget is 140 minus the weighted length; 100 Chinese characters plus 10 ASCII
		// letters give 105, shown as 35.
		countView.setText(String.valueOf(140 - countWeightedLength(contentInput.getText().toString())));
	}

	final void initView() {
		titleText.setText(getString(R.string.setting_feed_back));
		// Sets the starting value, since the watcher only reacts to later edits.
		updateCount();
		contentInput.addTextChangedListener(contentWatcher);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("提交");
	}

	void dispatchMessage(Message msg) {
		// 处理意见反馈UI线程消息
		switch (msg.what) {
		case 1:
			// 显示进度指示
			progressBar.setVisibility(View.VISIBLE);
			break;
		case 153:
			// 意见反馈成功后，隐藏进度指示
			progressBar.setVisibility(View.GONE);
			showToast(R.string.setting_feed_back_success);
			finish();
			break;
		case -1:
			// 意见反馈失败后，隐藏进度指示
			// 异常显示
			try {
				progressBar.setVisibility(View.GONE);
				((CrashReporter) msg.obj).showErrorToast(this);
			} catch (Exception e) {
				LogUtil.logError("FaceBack", e.toString());
			}
			break;
		case 256:
			// 意见反馈失败后，隐藏进度指示
			progressBar.setVisibility(View.GONE);
			// String.valueOf turns a null error message into the text "null".
			Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		case R.id.bt_title_save:
			String text = contentInput.getText().toString();
			//是否为空
			if (AppUtils.isBlank(text)) {
				showToast(getString(R.string.setting_feed_back_content_not_null));
				break;
			}
			//联系方式格式校验
			String data = contactInput.getText().toString();
			// The contact must pass isEmail or isMobileNumber, the same checks that choose
			// contactType in submitFeedback.
			if (!AppUtils.isEmail(data) && !AppUtils.isMobileNumber(data)) {
				showToast(R.string.setting_face_back_contact_error);
				break;
			}
			//意见反馈
			submitFeedback();
			break;
		}
	}

	/**
	 * 调用网络接口
	 */
	void submitFeedback() {
		Message msg = Message.obtain();
		msg.what = 1;
		// A copy is dispatched because msg itself is reused for the result below; when dispatch is
		// deferred, as in FeedBack_, the queued copy keeps what 1.
		dispatchMessage(Message.obtain(msg));
		try {
			TagRepository tagRep = TagRepositoryImpl.getInstance(this);
			String data = contactInput.getText().toString();
			// MOBILE is the default when neither check matches.
			int contactType = ContactType.MOBILE.code;
			if (AppUtils.isEmail(data))
				contactType = ContactType.EMAIL.code;
			else if (AppUtils.isMobileNumber(data))
				contactType = ContactType.MOBILE.code;
			ApiResult apiResult = tagRep.submitFeedback(ac.getPartyId(), FeedbackType.OPINION.code,
					contentInput.getText().toString(), contactType, data);
			String result = apiResult.getCode();
			msg.what = 256;
			msg.obj = apiResult.getErrorMsg();
			// Any code other than "0" keeps 256 with the error message; a thrown exception sets -1
			// and puts the exception in obj.
			if (AppUtils.isNotBlank(result)) {
				//code为0时，意见反馈成功
				if (result.equals("0")) {
					msg.what = 153;
					//code为1时，意见反馈失败
				} else if (result.equals("1")) {
					msg.what = 256;
					msg.obj = apiResult.getErrorMsg();
				}
			}
		} catch (Exception e) {
			LogUtil.logError("FaceBack", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		// One result message is dispatched, whether the request returned or threw.
		dispatchMessage(msg);
	}
}
