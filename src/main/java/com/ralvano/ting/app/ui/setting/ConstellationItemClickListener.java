/*
 * Handles a tap on a constellation row. The tapped position picks a code from the activity's codes
 * list, which is stored as selectedCode and returned to the caller in the result intent before the
 * screen closes.
 */
package com.ralvano.ting.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ConstellationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ChangeConstellation constellation;

	ConstellationItemClickListener(ChangeConstellation changeconstellation) {
		constellation = changeconstellation;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		// The adapter position is used directly as an index into codes, so codes must be in row
		// order and at least as long as the list.
		constellation.selectedCode = constellation.codes.get(i);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Constellation", constellation.selectedCode);
		intent.putExtras(bundle);
		// The code travels under the "Constellation" extra.
		constellation.setResult(Activity.RESULT_OK, intent);
		// setResult runs before finish so the caller receives RESULT_OK together with the chosen
		// code.
		constellation.finish();
	}
}
