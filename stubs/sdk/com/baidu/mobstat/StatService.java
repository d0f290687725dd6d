/*
 * Stand-in for the statistics SDK's StatService (the real SDK and its statistics server are not
 * available). It keeps the settings it is given and counts page resumes and pauses on this
 * device; nothing is sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	static int sessionTimeOut;
	static int logSenderDelayed;
	static SendStrategyEnum sendStrategy;
	static int resumes;
	static int pauses;

	public static void setSessionTimeOut(int seconds) {
		sessionTimeOut = seconds;
	}

	public static void setLogSenderDelayed(int seconds) {
		logSenderDelayed = seconds;
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval) {
		sendStrategy = strategy;
	}

	public static void onResume(Context context) {
		resumes++;
	}

	public static void onPause(Context context) {
		pauses++;
	}
}
