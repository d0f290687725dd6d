/*
 * Path string helpers, a shallow directory delete under external storage, and a trigger that
 * starts a background asset copy.
 */
package com.ralvano.ting.app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 
 * 类描述：文件操作常用类
 * 
 */
public class FileUtil {

	static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 
	 * 方法描述：获取文件名,包括扩展名
	 */
	public static String getFileName(String fullPath) {
		// Takes everything after the last separator; a path with no separator is returned whole,
		// since lastIndexOf gives -1.
		if (AppUtils.isBlank(fullPath))
			return "";
		return fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
	}

	/**
	 * 
	 * 方法描述：获取文件扩展名，不带点
	 */
	public static String getExtension(String fullPath) {
		if (AppUtils.isBlank(fullPath))
			return "";
		int dot = fullPath.lastIndexOf('.');
		// A dot inside a directory name does not count: "/a.b/c" gives "", while "c.tar.gz" gives
		// "gz".
		if (dot <= fullPath.lastIndexOf(File.separator))
			return "";
		return fullPath.substring(dot + 1);
	}

	/**
	 * 
	 * 方法描述：删除外部存储下给定目录中的所有文件及该目录本身
	 */
	public static boolean deleteDirectory(String topic) {
		boolean bSucceed = false;
		if (!topic.equals("")) {
			File baseDir = Environment.getExternalStorageDirectory();
			// topic is appended directly to the storage path, so it needs its own leading
			// separator. Only direct children are deleted, so a subdirectory that still holds
			// files remains and the final delete returns false.
			File DirectoryName = new File(baseDir.toString() + topic);
			if (DirectoryName.isDirectory()) {
				String listfile[] = DirectoryName.list();
				try {
					for (int i = 0; i < listfile.length; i++) {
						File deletedFile = new File(DirectoryName.toString()
								+ "/" + listfile[i].toString());
						deletedFile.delete();
					}
					bSucceed = DirectoryName.delete();
					Log.i("DirectoryManager deleteDirectory", topic);
				} catch (Exception e) {
					LogUtil.logError(TAG, e.toString());
				}
			}
		}
		return bSucceed;

	}

	/**
	 * 
	 * 方法描述：异步复制assets中topic目录下的所有文件到指定目录
	 */
	public static void copyAssetsAsync(Context context, String targetDir) {
		new AssetCopyThread(context, targetDir).start();
	}

}
