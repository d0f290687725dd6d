package com.ralvano.ting.app.ui.classify;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull down reloads the labels and refreshes topics with the current filter; a pull up does nothing.
 */
final class ClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	ClassifyRefreshListener(ClassifyFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉刷新: 重新加载标签和专辑列表
		fragment.refreshLabels();
		fragment.fetchTopics(ClassifyFragment.FLAG_REFRESH_DATA, fragment.filterCondition);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 上拉时什么都不做
	}

	final ClassifyFragment fragment;
}
