/*
 * Keeps the search bar in step with the typed text. Before each edit it switches the action button
 * to cancel and reloads history. After the edit, non-empty text turns the button back to search,
 * shows the clear button and puts the cursor at the end. Empty text keeps cancel, hides the clear
 * button and brings back the history list in place of the results.
 */
package com.ralvano.ting.app.ui.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralvano.ting.app.R;

final class SearchTextWatcher implements TextWatcher {
    final SearchList activity;

    SearchTextWatcher(SearchList sl) {
        activity = sl;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the whole field again instead of the editable passed in.
        String keywords = activity.keywordInput.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            activity.searchButton.setText(R.string.search);
            activity.clearButton.setVisibility(View.VISIBLE);
            //将光标移动到最后
            activity.keywordInput.setSelection(keywords.length());
        } else {
            // Emptying the field returns to the history view: results and the empty image are
            // hidden and history is reloaded.
            activity.searchButton.setText(R.string.cancel);
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.loadHistory();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Runs before every change, so history reloads even while typing; afterTextChanged then
        // sets the final label.
        activity.searchButton.setText(R.string.cancel);
        activity.loadHistory();
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
