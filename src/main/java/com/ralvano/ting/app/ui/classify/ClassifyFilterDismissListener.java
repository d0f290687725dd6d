/*
 * When the filter popup closes, rotates the fragment's arrow back with hideArrowAnimation, undoing
 * the turn made by showArrowAnimation.
 */
package com.ralvano.ting.app.ui.classify;

import com.ralvano.ting.app.widget.AnimationStartListener;

final class ClassifyFilterDismissListener implements
		AnimationStartListener {
	final ClassifyFragment fragment;

	ClassifyFilterDismissListener(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.filterArrowsView
				.startAnimation(fragment.hideArrowAnimation);
	}

}
