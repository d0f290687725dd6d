package com.ralvano.ting.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.ting.app.AppTestBase;

import org.robolectric.Robolectric;

/** Helpers that follow the settings screens from one to the next. */
abstract class SettingsTestBase extends AppTestBase {

	/** The intent the activity started last; asserts its target class. */
	static Intent started(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen the activity started last. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	static void returnResult(Activity child, Activity parent, Intent request) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
