/*
 * Stand-in for the push SDK's PushManager (the real SDK and its push servers are not available).
 * Binding happens on this device: startWork makes a user id and a channel id for the app and
 * delivers the bind result to the app's push receiver as the SDK's broadcast would;
 * deliverMessage delivers a pass-through message the same way. Work can be resumed.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK =
			"com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";
	public static final String EXTRA_TITLE = "notification_title";

	private static final String PREFS = "push_service_stand_in";

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		String channelId = prefs.getString("channel_id", null);
		if (userId == null) {
			userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
			channelId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
		}
		prefs.edit().putBoolean("enabled", true).putString("api_key", apiKey)
				.putString("user_id", userId).putString("channel_id", channelId).commit();
		Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_METHOD, METHOD_BIND);
		intent.putExtra(EXTRA_ERROR_CODE, apiKey == null ? 30607 : 0);
		intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		intent.putExtra(EXTRA_APP_ID, apiKey == null ? null : String.valueOf(Math.abs(apiKey.hashCode())));
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_CHANNEL_ID, channelId);
		context.sendBroadcast(intent);
	}

	public static void resumeWork(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
	}

	public static boolean isPushEnabled(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", false);
	}

	/** Delivers a pass-through message to the app, as the push service does when one arrives. */
	public static void deliverMessage(Context context, String message, String customContent) {
		if (!isPushEnabled(context)) {
			return;
		}
		Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}
}
