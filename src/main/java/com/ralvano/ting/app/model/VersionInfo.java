/*
 * Reads an update descriptor from XML with the Android pull parser, filling in the version code,
 * version name, download URL and update log. parse walks the start tags: an android element
 * creates the object, and the four known tags after it set its fields from their text, matched
 * case-insensitively. It returns null when no android element appears. Fields that are not found
 * keep their defaults of 0 or empty strings.
 */
package com.ralvano.ting.app.model;

import android.util.Xml;

import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.util.AppUtils;

import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * APK更新实体类
 * 
 */
public final class VersionInfo implements Serializable {
	private static final long serialVersionUID = -82393642795896166L;
	private int versionCode;
	private String versionName = "";
	private String downloadUrl = "";
	private String updateLog = "";

	public static VersionInfo parse(InputStream in) throws Exception {
		VersionInfo versionInfo = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(in, ConfigStore.encoding); // 设置输入流   使用pull解析器
			int eventType = xmlParser.getEventType(); // 产生第一个事件
			String tag = null;
			while (eventType != XmlPullParser.END_DOCUMENT) { // 只要不是文档结束事件
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT: // 判断当前事件是否是文档开始事件
						break;
					case XmlPullParser.START_TAG: // 判断当前事件是否是标签元素开始事件
						tag = xmlParser.getName(); // 获取解析器当前指向的元素的名称
						// A later android element starts a new object, so the last one read is
						// returned.
						if (tag.equalsIgnoreCase("android")) { // 判断是否是android元素
							versionInfo = new VersionInfo(); // 初始化版本信息对象
						} else if (versionInfo != null) {
							if (tag.equalsIgnoreCase("versionCode")) {
								// nextText reads the element's text and leaves the parser on its
								// end tag.
								versionInfo.versionCode = AppUtils.parseInt(xmlParser.nextText()); // 解析版本号
							} else if (tag.equalsIgnoreCase("versionName")) {
								versionInfo.versionName = xmlParser.nextText(); // 解析版本名称
							} else if (tag.equalsIgnoreCase("downloadUrl")) {
								versionInfo.downloadUrl = xmlParser.nextText(); // 解析下载地址
							} else if (tag.equalsIgnoreCase("updateLog")) {
								versionInfo.updateLog = xmlParser.nextText(); // 解析更新日志
							}
						}
						break;
					default:
						break;
				}
				eventType = xmlParser.next(); // 进入下一个元素 并触发相应事件
			}
		} catch (XmlPullParserException e) {
			// Parser errors are rethrown as the exception built by CrashReporter; other exceptions
			// pass through unchanged.
			throw CrashReporter.xmlParserError(e);
		} finally {
			// The stream is closed whether parsing succeeds or fails.
			in.close();
		}
		return versionInfo;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getUpdateLog() {
		return updateLog;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final void setDownloadUrl(String s) {
		downloadUrl = s;
	}

	public final void setUpdateLog(String s) {
		updateLog = s;
	}

	public final void setVersionCode(int i) {
		versionCode = i;
	}

	public final void setVersionName(String s) {
		versionName = s;
	}
}
