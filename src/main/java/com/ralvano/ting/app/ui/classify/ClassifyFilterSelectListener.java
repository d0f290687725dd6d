/*
 * Applies a pick from the age filter popup: stores the label as filterCondition, shows it in the
 * title and reloads topics with FLAG_LOAD_DATA.
 */
package com.ralvano.ting.app.ui.classify;

import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.widget.CategorySelectListener;

/*
 *
 * 选择了适宜年龄
 */
final class ClassifyFilterSelectListener implements
		CategorySelectListener {
	final private ClassifyFragment fragment;
	
	ClassifyFilterSelectListener(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position is an index into fragment.labels.
	 */
	@Override
	public final void onSelect(int position) {
		// "全部" is always labels[0] after loadLabels, and it maps to Scope.All.label rather than
		// its own text.
		if("全部".equals(fragment.labels.get(position))) {
			fragment.filterCondition = Scope.All.label;
			fragment.titleSaveView.setText("全部");
		} else {
			fragment.filterCondition = fragment.labels.get(position);
			fragment.titleSaveView.setText(fragment.labels.get(position));
		}
		fragment.fetchTopics(ClassifyFragment.FLAG_LOAD_DATA, fragment.filterCondition);
	}

}
