/*
 * Sends every click it receives on to MyTingTingFragment_.handleClick with the clicked view,
 * adding no logic of its own.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;

final class MyTingTingThirdClickListener implements View.OnClickListener {
    final MyTingTingFragment_ fragment;

    MyTingTingThirdClickListener(MyTingTingFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick(view);
    }
}
