/*
 * Stand-in for the Frontia SDK's application class (the real SDK is not served by any registry).
 * The app only calls initFrontiaApplication, which needs nothing here.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
		// nothing to set up: the stand-in push service keeps its state in the app's own preferences
	}
}
