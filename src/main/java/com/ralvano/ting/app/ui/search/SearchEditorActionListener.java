/*
 * Handles the keyboard's search action on the keyword box: it hides the keyboard, then either
 * submits the typed keyword or prompts for one when the box is empty.
 */
package com.ralvano.ting.app.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralvano.ting.app.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchList activity;

	SearchEditorActionListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// suppressClick is reset on every editor action, including actions other than search.
		activity.suppressClick = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.imm.hideSoftInputFromWindow(
					v.getWindowToken(), 0);
			String nKeyword = activity.keywordInput.getText().toString();
			if (TextUtils.isEmpty(nKeyword)) {
				activity.showToast("请输入搜索内容");
				activity.searchButton.setText(R.string.search);
			} else {
				SearchList.callSubmitSearch(activity, nKeyword, v);
			}
		}
		// Returning false marks the action as unhandled, so the default handling still runs.
		return false;
	}

}
