/*
 * Forwards every click on an attached view to handleClick of the ChangeConstellation_ page
 * supplied when the listener was built.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;

final class ConstellationClickListener implements View.OnClickListener {
	final ChangeConstellation_ constellationPage;

	ConstellationClickListener(ChangeConstellation_ changeconstellation_) {
		constellationPage = changeconstellation_;
	}

	@Override
	public final void onClick(View view) {
		constellationPage.handleClick(view);
	}
}
