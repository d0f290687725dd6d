/*
 * Stand-in for the statistics SDK's send strategy (the real SDK is not served by any registry).
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
