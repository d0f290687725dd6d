/*
 * Application subclass that holds process-wide session state: user id, party id, last album,
 * article and play position, the current album and a static play list. Most of that state is also
 * kept as ConfigStore entries. Setters update the field and write a config key. Getters return the
 * field and fall back to the stored string only when the field is still 0 or blank, so the fields
 * act as a lazy cache over the config file. onCreate installs CrashReporter, fills errorCodes from
 * a resource, starts AddressLoader and configures the global ImageLoader. exportListenLog and
 * clearCache work on files in the app's private directories.
 */
package com.ralvano.ting.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvano.ting.app.download.DownloadListener;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.Album2;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.player.AppImageDownloader;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.DesCipher;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppContext extends Application {

  private String userId;

  /** 用户亲子记录标识 */
  private long partyId = 0;

  private String lastPlayType;

  /**
   * Filled once in onCreate from the error_code string resource, split first on commas and then on
   * colons, so "a:b,c:d" gives {a=b, c=d}; every entry must contain a colon or onCreate throws.
   */
  public static Map<String, String> errorCodes = new HashMap<String, String>();

  /**
   * Static and shared; the setPlayList methods clear and refill this same list, so a reference
   * obtained from getPlayList stays valid and sees the new contents.
   */
  public static List<Article> playList = new ArrayList<Article>();

  /** 是否正在播放 */
  public boolean playing = false;

  /** 当前专辑 */
  private Album currentAlbum = null;

  /** 最新一次选择的主题标识 */
  private long albumId = 0;

  public DownloadListener<Integer, DownloadTask> itemCache = new AppContextCache(this);

  /**
   * Reads "user_id" from the default SharedPreferences, not ConfigStore, and only while the cached
   * value is blank; setUserId changes the cached value without persisting it.
   */
  public final String getAppUserId() {
    if (AppUtils.isBlank(userId)) {
      userId =
          PreferenceManager.getDefaultSharedPreferences(AppContext.this).getString("user_id", "");
    }
    return userId;
  }

  /**
   * Never returns null: if the package lookup fails, an empty PackageInfo is returned so callers
   * such as exportListenLog and CrashReporter can read its fields directly.
   */
  public final PackageInfo getPackageInfo() {
    PackageInfo pi = null;

    try {
      PackageManager pm = getPackageManager();
      String packageName = getPackageName();// 当前的包名
      pi = pm.getPackageInfo(packageName, 0);// 0代表是获取版本信息
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.logError("AppContext", e.toString());
    }

    if (pi == null) {
      pi = new PackageInfo();
    }

    return pi;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * 设置用户亲子记录标识
   * 
   * @param partyId
   */
  public final void setPartyId(long partyId) {
    this.partyId = partyId;

    // Stored encrypted under the same key string that getPartyId uses to decrypt; changing either
    // side alone makes the stored id unreadable.
    putConfig("ydcy_tingting_user_partyId",
        DesCipher.encrypt("des_key_placeholder", String.valueOf(partyId)));
  }

  /**
   * 导出用户收听各专辑,文章的记录
   * 
   * @param albums
   * @return 日志文件路径
   */
  public final String exportListenLog(List<Album2> albums) {
    PrintWriter printWriter = null;
    Writer fileWriter = null;
    String filePath = "";
    // Null albums returns "" without creating a file.
    if (albums == null) {
      return filePath;
    }
    // 日志名称:日志掩码-版本号-partyId-日志类型-日期.log
    String fileName =
        String.format("%1$s-%2$s-%3$s-%4$d-%5$s.log", "a", getPackageInfo().versionName,
            Long.valueOf(getPartyId()), Integer.valueOf(1), AppUtils.formatTimestamp(System
                .currentTimeMillis()));
    try {
      File file = getDir("my_listen", MODE_PRIVATE);
      file = new File(file, fileName);
      filePath = file.getAbsolutePath();
      boolean newFile = false;
      // The file is opened in append mode, so the column header is written only when this call
      // created the file.
      if (!file.exists()) {
        file.createNewFile();
        newFile = true;
      }
      fileWriter = new OutputStreamWriter(new FileOutputStream(file, true), ConfigStore.encoding);
      printWriter = new PrintWriter(fileWriter);
      // 第一行是日志列头,请勿修改
      if (newFile) {
        printWriter.println("createStamp#@#partyId#@#albumId#@#articleId#@#listenContent#@#listenCount#@#uniqueCode");
      }
      for (Album2 album : albums) {
        final List<ListenInteractRecord> records = album.getListenInterRecords();
        for (ListenInteractRecord record : records) {
          // One "#@#"-separated line per record, in the header's column order; listenCount is
          // always written as 1.
          printWriter.format("%1$s#@#%2$s#@#%3$s#@#%4$s#@#%5$s#@#%6$s#@#%7$s",
              record.getCreatedStamp(), record.getPartyId(), record.getAlbumId(),
              record.getArticleId(), record.getDescBrief(), Integer.valueOf(1),
              record.getClientIdentify());
          printWriter.println();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (printWriter != null) {
        printWriter.close();
      }
      if (fileWriter != null) {
        try {
          fileWriter.close();
        } catch (IOException e) {
        }
      }
    }
    return filePath;
  }

  public final String getConfig(String key) {
    return ConfigStore.getInstance(AppContext.this).getString(key);
  }

  public final void putConfig(String key, String value) {
    ConfigStore.getInstance(AppContext.this).putString(key, value);
  }

  /**
   * 保存播放状态
   */
  public final void savePlayState(String playType, long albumId, long articleId, int curation) {
    // Type "1" persists only the type. Type "2" also updates album, article and position and
    // persists all four. Any other non-empty type changes lastPlayType in memory only.
    if (TextUtils.isEmpty(playType))
      return;
    this.lastPlayType = playType;
    if ("1".equals(lastPlayType)) {
      putConfig("ydcy_lasted_play_type", playType);
    } else if ("2".equals(lastPlayType)) {
      this.albumId = albumId;
      this.lastPlayArticleId = articleId;
      this.lastPlayCuration = curation;
      putConfig("ydcy_lasted_play_type", playType);
      putConfig("ydcy_lasted_play_album_id", String.valueOf(albumId));
      putConfig("ydcy_lasted_play_article_id", String.valueOf(articleId));
      putConfig("ydcy_lasted_play_curation", String.valueOf(curation));
    }
  }

  public static List<Article> getPlayList() {
    return playList;
  }

  /** 设置播放列表及专辑标识 */
  public final void setPlayListWithAlbumId(List<Article> list, long albumId) {
    playList.clear();
    playList.addAll(list);
    // 操作文章也需记录最新一次专辑选择主题
    this.albumId = albumId;
    // Albums and single articles share this key, so getAlbumId after a restart returns whichever
    // was set last.
    putConfig("ydcy_lasted_play_album_id", String.valueOf(this.albumId));
  }

  /**
   * 设置播放列表及当前专辑
   * 
   * @param list
   * @param album
   */
  public final void setPlayListWithAlbum(List<Article> list, Album album) {
    playList.clear();
    playList.addAll(list);
    // A null album keeps the previous albumId and currentAlbum, and that previous albumId is
    // written again below.
    if (album != null) {
      this.albumId = album.getId();
      this.currentAlbum = album;
    }
    // 操作文章也需记录最新一次专辑选择主题
    putConfig("ydcy_lasted_play_album_id", String.valueOf(this.albumId));
  }

  public final void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public final void setFlowControl(boolean flowControl) {
    putConfig("flow_control", String.valueOf(flowControl));
  }

  public final void setWelcomeUrl(String welcomeUrl) {
    if (TextUtils.isEmpty(welcomeUrl))
      return;
    putConfig("ydcy_welcome_url", welcomeUrl);
  }

  public final void setPushMsg(boolean pushMsg) {
    putConfig("push_msg", String.valueOf(pushMsg));
  }

  public final void setCyclePlay(boolean cyclePlay) {
    putConfig("cycle_play", String.valueOf(cyclePlay));
  }

  public final void setWelcomePictureUrl(String welcomePictureUrl) {
    if (TextUtils.isEmpty(welcomePictureUrl))
      return;
    putConfig("ydcy_welcome_picture_url", welcomePictureUrl);
  }

  public final long getAlbumId() {
    // 0 means not yet loaded; a stored value that is not numeric makes Long.valueOf throw
    // NumberFormatException.
    if (albumId == 0) {
      String albumIdStr = getConfig("ydcy_lasted_play_album_id");
      if (AppUtils.isNotBlank(albumIdStr))
        albumId = Long.valueOf(albumIdStr);
    }
    return albumId;
  }

  public final Album getCurrentAlbum() {
    return currentAlbum;
  }

  /**
   * 清除缓存
   */
  public final void clearCache() {
    // 删除Webview缓存
    deleteDatabase("webview.db");
    deleteDatabase("webview.db-shm");
    deleteDatabase("webview.db-wal");
    deleteDatabase("webviewCache.db");
    deleteDatabase("webviewCache.db-shm");
    deleteDatabase("webviewCache.db-wal");
    // 删除文件
    deleteOldFiles(getFilesDir(), System.currentTimeMillis());
    // 删除缓存
    deleteOldFiles(getCacheDir(), System.currentTimeMillis());
    // 清除图片缓存
    ImageLoader.getInstance().clearDiscCache();
    // 移除临时key-value配置
    Set<Object> keys = ConfigStore.getInstance(AppContext.this).loadProperties().keySet();
    for (Object objKey : keys) {
      String stringKey = objKey.toString();
      if (stringKey.startsWith("temp")) {
        String[] removedKeys = {stringKey};
        ConfigStore.getInstance(AppContext.this).removeKeys(removedKeys);
      }
    }
  }

  /**
   * 是否允许推送信息
   */
  public final boolean isPushMsg() {
    String isPushMsg = getConfig("push_msg");
    // A missing setting defaults to true; setPushMsg stores "true" or "false". isFlowControl and
    // isCyclePlay follow the same rule for their own keys.
    if (AppUtils.isBlank(isPushMsg))
      return true;
    return AppUtils.parseBooleanSafe(isPushMsg);
  }

  /**
   * 是否流量控制
   */
  public final boolean isFlowControl() {
    String flowControl = getConfig("flow_control");
    if (AppUtils.isBlank(flowControl))
      return true;
    return AppUtils.parseBooleanSafe(flowControl);
  }

  /**
   * 是否列表循环播放
   */
  public final boolean isCyclePlay() {
    String cyclePlay = getConfig("cycle_play");
    if (AppUtils.isBlank(cyclePlay))
      return true;
    return AppUtils.parseBooleanSafe(cyclePlay);
  }

  public final long getLastPlayedAlbumId() {
    return getAlbumId();
  }

  /**
   * 获取用户亲子记录标识
   */
  public final long getPartyId() {
    // 0 means not loaded. AppStart treats a value above 0 as a registered child. The stored text
    // is parsed as a long.
    if (partyId == 0) {
      // Decrypts with the same key string used in setPartyId; a blank result leaves partyId at 0.
      String userIdStr =
          DesCipher.decrypt("des_key_placeholder", getConfig("ydcy_tingting_user_partyId"));
      if (AppUtils.isNotBlank(userIdStr))
        partyId = Long.valueOf(userIdStr);
    }
    return partyId;
  }

  /** 最新一次播放类型 */
  public final String getLastPlayType() {
    // Falls back from memory to config and then to "1", so this never returns an empty string.
    if (TextUtils.isEmpty(lastPlayType)) {
      lastPlayType = getConfig("ydcy_lasted_play_type");
    }
    if (TextUtils.isEmpty(lastPlayType)) {
      lastPlayType = "1";
    }
    return lastPlayType;
  }

  /** 最新一次专辑所选文章标识 */
  private long lastPlayArticleId;

  public final long getLastPlayArticleId() {
    // Lazily loaded like albumId; an id of 0 is indistinguishable from "not loaded" and triggers a
    // reread each call.
    if (lastPlayArticleId == 0) {
      String articleId = getConfig("ydcy_lasted_play_article_id");
      if (AppUtils.isNotBlank(articleId))
        lastPlayArticleId = Long.valueOf(articleId);
    }
    return lastPlayArticleId;
  }

  /** 最新一次播放进度 */
  private int lastPlayCuration;

  public final int getLastPlayCuration() {
    if (lastPlayCuration == 0) {
      String curation = getConfig("ydcy_lasted_play_curation");
      if (AppUtils.isNotBlank(curation))
        lastPlayCuration = Integer.valueOf(curation);
    }
    return lastPlayCuration;
  }

  public final String getWelcomeUrl() {
    return getConfig("ydcy_welcome_url");
  }

  public final String getWelcomePictureUrl() {
    return getConfig("ydcy_welcome_picture_url");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // 设置未捕获异常的处理器
    Thread.setDefaultUncaughtExceptionHandler(CrashReporter.withDefaultHandler());
    // 初始化百度Frontia
    FrontiaApplication.initFrontiaApplication(this);
    // 错误码
    String ec = getString(R.string.error_code);
    String[] error_codes = ec.split(",");
    for (String it : error_codes) {
      String[] item = it.split(":");
      errorCodes.put(item[0], item[1]);
    }

    // 异步加载地区信息
    new AddressLoader(AppContext.this).start();

    // 初始化图片加载器
    Context appContext = getApplicationContext();
    // Five loader threads; the disc cache lives in ConfigStore.IMAGE_CACHE_DIR with MD5-derived
    // file names, capped at 100 files and 50 * 1024 * 1024 = 52,428,800 bytes.
    ImageLoaderConfiguration config =
        new ImageLoaderConfiguration.Builder(appContext)
            .threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
            .threadPoolSize(5)
            .discCache(new UnlimitedDiscCache(new File(ConfigStore.IMAGE_CACHE_DIR), new Md5FileNameGenerator()))
            .discCacheFileCount(100)
            .discCacheSize(50 * 1024 * 1024)
            .imageDownloader(new AppImageDownloader(appContext))
            .build();
    // Must run before clearCache, which calls ImageLoader.getInstance().clearDiscCache.
    ImageLoader.getInstance().init(config);
  }

  /**
   * Depth-first: a subdirectory's children are deleted before the directory itself, because
   * File.delete fails on a non-empty directory. Deleted files and directories both count. Any
   * exception, such as a null listing, is logged and the count so far is returned.
   */
  private int deleteOldFiles(File file, long saveDate) {
    int deleteCount = 0;
    if (null == file || !file.isDirectory())
      return deleteCount;
    try {
      for (File child : file.listFiles()) {
        if (child.isDirectory()) {
          deleteCount += deleteOldFiles(child, saveDate);
        }
        if (child.lastModified() < saveDate) {
          if (child.delete())
            deleteCount++;
        }
      }
    } catch (Exception ex) {
      LogUtil.logError("AppContext", ex.toString());
    }
    return deleteCount;
  }
}
