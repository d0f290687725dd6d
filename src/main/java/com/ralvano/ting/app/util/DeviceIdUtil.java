/*
 * Returns a per-install identifier, creating it once and caching it in private preferences. The
 * first call derives a name-based UUID from ANDROID_ID. It uses the telephony device id instead
 * when ANDROID_ID is empty or equals the listed value. If neither gives anything, it falls back to
 * a random UUID. The result is committed, and later calls return the stored value.
 */
package com.ralvano.ting.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvano.ting.app.ConfigStore;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取设备Id：不会变，只有app卸载后，清除数据，才能改变。
 */
public final class DeviceIdUtil {
	public static String getDeviceId(Context context) {
		String DEVICEIDTAG = "device_unique_uuid";
		SharedPreferences sp = context.getSharedPreferences(
				DEVICEIDTAG, Context.MODE_PRIVATE);
		String uuID = sp.getString("gank_device_id", null);
		if (TextUtils.isEmpty(uuID)) {
			String id = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			try {
				if (TextUtils.isEmpty(id)
						|| "9774d56d682e549c".equals(id)) {
					// ANDROID_ID为空或为已知无效值时改用设备号
					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					id = tm.getDeviceId();
					if (!TextUtils.isEmpty(id)) {
						id = UUID.nameUUIDFromBytes(id.getBytes(ConfigStore.encoding))
								.toString();
					}
				} else {
					// 计算获取uuid
					byte[] bt = id.getBytes(ConfigStore.encoding);
					id = UUID.nameUUIDFromBytes(bt).toString();
				}
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, id keeps the raw unhashed identifier, and that is what gets
				// stored.
				LogUtil.logError("DeviceInfoUtil", e.toString());
			}
			uuID = id;
			if (TextUtils.isEmpty(uuID)) {
				uuID = UUID.randomUUID().toString();
			}
			sp.edit().putString("gank_device_id", uuID).commit();
		}
		return uuID;
	}
}
