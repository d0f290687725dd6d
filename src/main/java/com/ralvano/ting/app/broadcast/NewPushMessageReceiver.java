/*
 * Receives push-library callbacks: a successful bind stores the user id on the AppContext and
 * saves the app, channel and user ids to default shared preferences, and a pass-through message
 * becomes either a toast or a status-bar notification. Both handlers cast the application context
 * to AppContext. The unbind and tag callbacks do nothing.
 */
package com.ralvano.ting.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.Main;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.widget.CustomToast;

import java.util.List;

/**
 * Push消息处理receiver。
 * 
 */
public class NewPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = NewPushMessageReceiver.class.getSimpleName();

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	/**
	 * 接收服务器推送的绑定通知，成功时保存绑定信息。
	 */
	@Override
	public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
		// 获取AppContext对象
		AppContext appContext = (AppContext) context.getApplicationContext();

		// Only error code zero counts as success; any other code leaves the stored ids and the
		// AppContext user id untouched.
		if (0 == errorCode) {
			appContext.setUserId(userId);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("appid", appId);
			editor.putString("channel_id", channelId);
			editor.putString("user_id", userId);
			editor.commit();
		}
	}

	/**
	 * 接收服务器推送的透传消息。
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// 获取AppContext对象
		AppContext appContext = (AppContext) context.getApplicationContext();

		// Messages are dropped unless a party id above zero is set and the push setting is on;
		// while playback is flagged, a toast is shown instead of a notification.
		if (appContext.getPartyId() > 0 && appContext.isPushMsg()) {
			if (appContext.playing) {
				CustomToast.makeText(context, message).show();
			} else {
				String notifyTitle = context.getString(R.string.app_name);
				NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent = new Intent(context, ClassLookup.findGeneratedClass(Main.class));
				// NEW_TASK is needed because a receiver context is not an activity, and CLEAR_TOP
				// finishes any activities above an existing Main instance in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(notifyTitle).setWhen(System.currentTimeMillis())
						.setContentTitle(notifyTitle).setContentText(message).setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)).build();
				// flags is assigned rather than ORed, so it replaces whatever the builder set,
				// while the two defaults lines add bits to the existing value.
				notification.flags = 16;
				notification.defaults |= 4;
				notification.defaults |= 1;
				// The notification id is always zero, so each new message replaces the previous
				// notification instead of stacking.
				notifyManager.notify(0, notification);
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContent) {
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}
}
