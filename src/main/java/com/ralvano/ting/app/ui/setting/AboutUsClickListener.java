/*
 * Forwards each click on any view it is attached to, unchanged, to handleClick of the AboutUs_
 * instance it was built with.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class AboutUsClickListener
        implements View.OnClickListener {

    final AboutUs_ aboutUs;

    AboutUsClickListener(AboutUs_ aboutUs) {
        this.aboutUs = aboutUs;
    }

    @Override
    public void onClick(View view) {
        aboutUs.handleClick(view);
    }

}
