/*
 * When notified of a dismiss, starts the fragment's arrowCloseAnim on its ageFilterArrows view,
 * reading both fields from the fragment at that moment.
 */
package com.ralvano.ting.app.ui.tingting;

import com.ralvano.ting.app.widget.AnimationStartListener;

final class FilterDismissCallback implements AnimationStartListener {
    private final TingTingFragment fragment;

    FilterDismissCallback(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.ageFilterArrows.startAnimation(fragment.arrowCloseAnim);
    }
}
