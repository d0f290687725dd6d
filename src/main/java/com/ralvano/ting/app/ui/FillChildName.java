/*
 * Collects a child's nickname, checks it, and registers it through PartyServiceImpl, then opens
 * the main screen on success. handleClick validates the name and calls submitChildName.
 * submitChildName reports each stage (start, success, server rejection, failure) as a Message
 * passed to handleMessage. handleMessage alone manages the progress dialog: it creates it lazily
 * on the first start message and dismisses it in every other branch and in onDestroy.
 */
package com.ralvano.ting.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvano.ting.app.ActivityTracker;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.LogUtil;

public class FillChildName extends BaseActivity {

	Button saveButton;

	Button backButton;

	EditText nameInput;

	private Dialog progressDialog;

	/**
	 * Only the save button is handled. The name must be non-empty and at most 10 characters, so a
	 * 10-character name is submitted and an 11-character one only shows a toast.
	 */
	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.btn_child_save:
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					0);
			String name = nameInput.getText().toString();
			if (TextUtils.isEmpty(name)) {
				showToast("孩子昵称不能为空");
				return;
			} else if (name.length() > 10) {
				showToast("孩子昵称不能超过10个字符");
				return;
			}
			submitChildName(name);
			break;
		}
	}

	/**
	 * A code of "0" stores the returned party id and leads to the main screen, while "1" carries
	 * the server's error text. A null result or any other code leaves message.what at 0, which
	 * reaches the default branch and only closes the dialog.
	 */
	void submitChildName(String alias) {
		Message message = Message.obtain();

		try {
			// show the progress dialog while the request runs
			Message showMessage = Message.obtain();
			showMessage.what = 1;
			handleMessage(showMessage);
			PartyServiceImpl partyService = PartyServiceImpl
					.getInstance(FillChildName.this);
			ApiResult result = partyService.registerPerson(alias);
			if (result != null) {
				if ("0".equals(result.getCode())) {
					Person person = (Person) result.getValue();
					ac.setPartyId(person.getPartyId().longValue());
					message.what = 153;
				} else if ("1".equals(result.getCode())) {
					message.what = 256;
					message.obj = result.getErrorMsg();
				}
			}
		} catch (CrashReporter e) {
			message.what = -1;
			message.obj = e;
		}

		handleMessage(message);
	}

	void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// request started
			if (progressDialog == null) {
				progressDialog = AppUtils.createProgressDialog(this, "正在登陆...");
			}
			progressDialog.show();
			break;
		case 153:
			// registration succeeded
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			startActivity(new Intent(this, ClassLookup.findGeneratedClass(Main.class)));
			finishSilently();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case 256:
			// server rejected the request
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				showToast((String) message.obj);
			} catch (Exception e) {
				LogUtil.logError("FillChildName", e.toString());
			}
			break;
		case -1:
			// request failed
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				CrashReporter error = (CrashReporter) message.obj;
				error.showErrorToast(this);
			} catch (Exception e) {
				LogUtil.logError("FillChildName", e.toString());
			}
			break;
		default:
			// no usable result: close the progress dialog
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back here exits the app through ActivityTracker instead of finishing only this screen.
		ActivityTracker.getInstance();
		ActivityTracker.exitApp();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window. Clearing the field
		// makes a later start message build a new one.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

}
