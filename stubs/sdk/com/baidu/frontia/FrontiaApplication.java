/*
 * Stand-in for the Frontia SDK's application class (the real SDK is not served by any registry).
 * The app only calls initFrontiaApplication; here it records that the SDK was set up.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	private static Context initialized;

	public static void initFrontiaApplication(Context context) {
		initialized = context.getApplicationContext();
	}

	public static boolean isInitialized() {
		return initialized != null;
	}
}
