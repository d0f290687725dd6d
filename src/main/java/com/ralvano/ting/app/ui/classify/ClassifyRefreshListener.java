package com.ralvano.ting.app.ui.classify;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.i;

/**
 * a() reloads the labels and refreshes topics with the current filter; b() does nothing.
 */
final class ClassifyRefreshListener implements i<GridView> {

	ClassifyRefreshListener(ClassifyFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void a() {
		// 下拉刷新: 重新加载标签和专辑列表
		((ClassifyFragment) (fragment)).refreshLabels();
		((ClassifyFragment) (fragment)).fetchTopics(ClassifyFragment.FLAG_REFRESH_DATA, ((ClassifyFragment) (fragment)).filterCondition);
	}

	@Override
	public final void b() {
		// 上拉时什么都不做
	}

	final ClassifyFragment fragment;
}
