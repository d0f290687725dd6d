/*
 * Handles taps on the search input. While suppressClick is true, a tap brings back the history
 * list, hides the results, the empty image and the keyword cloud, and reloads history from
 * preferences. When it is false, the tap only sets the flag back to true, so exactly one tap is
 * skipped.
 */
package com.ralvano.ting.app.ui.search;

import android.view.View;

final class SearchHistoryClickListener implements View.OnClickListener {
    final SearchList activity;

    SearchHistoryClickListener(SearchList sl) {
        activity = sl;
    }

    @Override
    public final void onClick(View view) {
        if (activity.suppressClick) {
            activity.historyList.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.keywordContent.setVisibility(View.GONE);
            activity.loadHistory();
        } else {
            activity.suppressClick = true;
        }
    }
}
