package com.ralvano.ting.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 
 * @title AssetCopyThread
 * @description 复制assets中topic目录下的所有文件到目标目录
 * 
 */
final class AssetCopyThread extends Thread {
	private final String targetDir;
	private final Context context;

	AssetCopyThread(Context context, String targetDir) {
		this.context = context;
		this.targetDir = targetDir;
	}

	/**
	 * 
	 * 方法描述：复制assets中文件夹(topic)下的所有文件，已存在的文件跳过
	 *
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		try {
			String directory = "topic";
			AssetManager aManager = context.getAssets();
			String[] files = aManager.list(directory);
			File f = new File(targetDir);
			if (!f.exists()) {
				f.mkdirs();
			}
			for (String name : files) {
				String outPutFile = targetDir + name;
				f = new File(outPutFile);
				if (f.exists()) {
					continue;
				}
				InputStream stream = aManager.open(directory + "/" + name);
				FileOutputStream output = new FileOutputStream(outPutFile);
				byte[] buffer = new byte[8 * 1024];
				
				
				try {					
					int n;
					while ((n = stream.read(buffer)) != -1) {
						output.write(buffer, 0, n);
					}						
				}finally{
					output.flush();
					output.close();								
					stream.close();
				}
			}

		} catch (Exception e) {
			LogUtil.logError(FileUtil.TAG, e.toString());		
		}
	}

}
