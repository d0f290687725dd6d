/*
 * A wheel adapter over a fixed array of labels that draws each label in sans-serif. The birthday
 * wheels use it for the lunar month and day lists.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.ting.app.wheel.ArrayWheelAdapter;

final class SansSerifStringWheelAdapter extends ArrayWheelAdapter<String> {

	final ChangeBirthday birthday;

	public SansSerifStringWheelAdapter(ChangeBirthday changebirthday,
			Context context, String astring[]) {
		super(context, astring);
		birthday = changebirthday;
		init();

	}

	@Override
	public final View getItem(int i, View view, ViewGroup viewgroup) {
		return super.getItem(i, view, viewgroup);
	}

	@Override
	protected final void configureTextView(TextView textview) {
		super.configureTextView(textview);
		// This is applied last, after the base configuration, so the sans-serif face is the one
		// that stays.
		textview.setTypeface(Typeface.SANS_SERIF);
	}
}
