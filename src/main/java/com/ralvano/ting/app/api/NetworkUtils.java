/*
 * Reads the active network from the system ConnectivityManager and reduces it to yes/no answers or
 * one of the three TYPE codes. Each public method does its own lookup, and a missing manager or a
 * missing active network counts as no network.
 */
package com.ralvano.ting.app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 * 网络类型: 0 无网络, 1 WIFI, 2 其他(移动网络等)
 */
public final class NetworkUtils {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_OTHER = 2;

	private NetworkUtils() {
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}

	/** 是否有可用的网络 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/** 当前网络是否已连接 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/** 当前网络类型，1 为 WIFI */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that exists but is not connected reports TYPE_NONE, so TYPE_WIFI or TYPE_OTHER
		// means it was connected at lookup time.
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		return TYPE_OTHER;
	}
}
