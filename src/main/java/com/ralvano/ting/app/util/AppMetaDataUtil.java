/*
 * Reads one meta-data entry from the app's own manifest as a string. A null context or key, no
 * meta-data bundle, no entry, or a failed package lookup all give null.
 */
package com.ralvano.ting.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 获得android:value值 例如如下一行：
 * <meta-data android:name="UMENG_CHANNEL" android:value="28" />
 */
public final class AppMetaDataUtil {
	/**
	 * 获得apk中AndroidManifest.xml中的mata-data值 <meta-data
	 * android:name="UMENG_CHANNEL" android:value="28" />
	 */
	public static String getMetaData(Context context, String metaKey) {
		String value = null;
		if (context != null && metaKey != null) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = null;
				if (appInfo != null) {
					metaData = appInfo.metaData;
				}
				if (null != metaData) {
					Object obj = metaData.get(metaKey);
					// Numeric manifest values such as android:value="28" are stored as Integer, so
					// String.valueOf gives "28".
					value = obj != null ? String.valueOf(obj) : null;
				}
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return value;
	}
}
