/*
 * Process-wide key-value store backed by a Properties file named "config" in the app's private
 * "config" directory. Every read loads the whole file, and every write loads, changes and rewrites
 * it, so there is no in-memory copy and each call sees the previous write. It also holds shared
 * constants: the text encoding and external-storage paths for the image cache and MP3 files.
 */
package com.ralvano.ting.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class ConfigStore {

  /**
   * 调试模式
   */
  public static boolean debugMode = true;

  /**
   * 编码
   */
  public static String encoding = "UTF-8";
  
  private Context context;

  public final static String IMAGE_CACHE_DIR =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/51ting/image/cache/";
  
  public final static String MP3_DIR =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/51ting/mp3/";

  public final static String TEMP_MP3_DIR =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/YDCY/51ting/mp3/temp/";
  
  private static ConfigStore instance = null;

  /**
   * The context passed on the first call is kept for the life of the process; contexts passed
   * later are ignored.
   */
  public static ConfigStore getInstance(Context context) {
    // 实例不存在时才创建
    if (instance == null) {
      instance = new ConfigStore();
      instance.context = context;
    }
    return instance;
  }

  public final String getString(String key) {
    final Properties props = loadProperties();
    return props == null ? null : props.getProperty(key);
  }

  public final void putString(String key, String value) {
    // Null or empty values are ignored, so a key cannot be cleared by storing ""; removeKeys is
    // the only way to drop one.
    if (TextUtils.isEmpty(value)) return;
    final Properties props = loadProperties();
    props.setProperty(key, value);
    saveProperties(props);
  }

  public final void removeKeys(String... keys) {
    final Properties props = loadProperties();
    for (String k : keys) {
      props.remove(k);
    }
    saveProperties(props);
  }

  /**
   * A missing or unreadable file yields an empty Properties instead of an error, so getString
   * returns null for any key until the first write creates the file.
   */
  public final Properties loadProperties() {
    FileInputStream istream = null;
    Properties props = new Properties();
    try {
      // 读取properties
      File dirConf = context.getDir("config", Context.MODE_PRIVATE);
      String configFilePath = dirConf.getPath() + File.separator + "config";
      istream = new FileInputStream(configFilePath);
      props.load(istream);
    } catch (Exception localException) {
    } finally {
      try {
        istream.close();
      } catch (Exception localException2) {}
    }
    return props;
  }

  private void saveProperties(Properties props) {
    FileOutputStream ostream = null;
    try {
      // 保存properties
      File dirConf = context.getDir("config", Context.MODE_PRIVATE);
      File conf = new File(dirConf, "config");
      ostream = new FileOutputStream(conf);
      // The whole property set replaces the file's previous contents, with no comment header.
      props.store(ostream, null);
      ostream.flush();
    } catch (Exception e) {
      LogUtil.logError("AppConfig", e.toString());
    } finally {
      try {
        ostream.close();
      } catch (IOException e) {
        LogUtil.logError("AppConfig", e.toString());
      }
    }
  }

}
