/*
 * Gathers static helpers used across the app: version lookup, market and share intents, dialogs,
 * the sound-meter animation, playback control, a once-a-day basic data sync and the upload of
 * local recordings. The playback helpers never touch the player directly; they send action
 * broadcasts, and togglePlay reads MediaPlayService's static currentUrl and playState to choose
 * between them. The sync and upload helpers hand their work to SyncBasicDataThread and
 * UploadThread, so the caller's thread is not blocked.
 */
package com.ralvano.ting.app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.sysservice.MediaPlayService;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * <b>性质：</b>工具类
 * </p>
 */
public class AppUtils {

    /**
     * Package-visible so SyncBasicDataThread and UploadThread log under this same tag.
     */
    static final String TAG = AppUtils.class.getSimpleName();

    /**
     * 获得当前应用程序的versionCode.
     * 
     * @param ctx
     */
    public static int getVersionCode(Context ctx) {
        // Returns zero when the package cannot be found, after logging the error.
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, e.toString());
        }

        return versionCode;
    }

    /**
     * 打开应用商店软件管理
     * 
     * @param activity
     */
    public static void openMarket(Activity activity) {
        String str = "market://details?id=" + activity.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        activity.startActivity(intent);
    }

    public static void showErrorDialog(Context context, String reportText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.app_error);
        builder.setMessage(R.string.app_error_message);
        // Both buttons end the app through their listeners; the positive one first opens a mail
        // chooser carrying reportText.
        builder.setPositiveButton(R.string.submit_report, new SendReportClickListener(context, reportText));
        builder.setNegativeButton(R.string.confirm, new DismissClickListener(context));

        builder.show();
    }

    /**
     * 分享应用
     * 
     * @param activity
     */
    public static void shareApp(final FragmentActivity activity) {
        // 调用分享组件，如微博、短信、邮件等
        Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
        intent.setType("text/plain"); // 分享发送的数据类型
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.setting_recommend_subject)); // 分享的主题
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_friends_doc)); // 分享的内容

        activity.startActivity(android.content.Intent.createChooser(intent, activity.getString(R.string.setting_recommend_to_friends_way_promtp)));
    }

    public static void startAnimation(ImageView ivSoundAnim) {
        // The peak meter drawable is set first so that getDrawable returns an AnimationDrawable
        // for the cast; stopAnimation relies on that same drawable still being set.
        ivSoundAnim.setImageResource(R.drawable.peak_meter);
        AnimationDrawable anim = (AnimationDrawable) ivSoundAnim.getDrawable();
        anim.start();
    }

    public static void resumePlay(AppContext app) {
        app.sendBroadcast(new Intent("com.ralvano.ting.app.action.RESUME_PLAY"));
    }

    public static void play(AppContext app, String playUrl) {
        Intent intent = new Intent("com.ralvano.ting.app.action.PLAY");
        intent.putExtra("url", playUrl);
        app.sendBroadcast(intent);
    }

    /**
     * 创建最基础的progress dialog（设置了canceledOnTouchOutside为false.）
     * 
     * @param context
     *            - 上下文
     * @param text
     *            - 显示的文字
     */
    public static android.app.Dialog createProgressDialog(Context context, String text) {
        android.app.Dialog mProgressDialog = new android.app.Dialog(context, R.style.dialog);

        mProgressDialog.setContentView(R.layout.progressbar_dialog);
        mProgressDialog.setCanceledOnTouchOutside(false);

        Window window = mProgressDialog.getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The width is 60 percent of the screen width, truncated, so a 1080-pixel-wide screen
        // gives 648; the dialog is returned without being shown.
        p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.6); // 宽度为屏幕0.6
        TextView tvLoad = (TextView) mProgressDialog.findViewById(R.id.tvLoad);
        tvLoad.setText(text);
        return mProgressDialog;
    }

    public static void syncBasicDataIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SYNCHRONIZED_BASE_DATA", Context.MODE_PRIVATE);
        long lastSyncTime = prefs.getLong("sync_time", 0);
        // Runs at most once per 24 hours, a gap of 86,400,000 milliseconds, and a missing stored
        // time of zero always qualifies. The time is saved before the thread starts, so a failed
        // sync is not retried until the next day.
        if (System.currentTimeMillis() - lastSyncTime >= 24 * 60 * 60 * 1000) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("sync_time", System.currentTimeMillis());
            editor.commit();
            // 同步资源库
            SyncBasicDataThread thread = new SyncBasicDataThread(context);
            thread.start();
        }
    }

    public static void stopAnimation(ImageView ivSoundAnim) {
        AnimationDrawable anim = (AnimationDrawable) ivSoundAnim.getDrawable();
        // A null drawable is skipped; any drawable that is not an AnimationDrawable makes the cast
        // throw.
        if (anim != null) {
            anim.stop();
        }
    }

    public static void pausePlay(AppContext app) {
        app.sendBroadcast(new Intent("com.ralvano.ting.app.action.PAUSE"));
    }

    public static void togglePlay(AppContext app, String url) {
        // An empty or null URL does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only the URL already loaded in MediaPlayService is resumed or paused: state 2 resumes,
        // state 3 pauses, and any other state except 1 does nothing. A different URL, or state 1,
        // sends a fresh play broadcast.
        if (url.equals(MediaPlayService.currentUrl) && MediaPlayService.playState != 1) {
            if (MediaPlayService.playState == 2) {
                resumePlay(app);
            } else if (MediaPlayService.playState == 3) {
                pausePlay(app);
            }
        } else {
            play(app, url);
        }
    }

    /**
     * 查询本地所有录音文件，并上传至服务器
     * 
     * @param appContext
     */
    synchronized public static void uploadLocalRecords(final AppContext appContext) {
        // partyId is built from a number, so it is never empty and the branch below is always
        // taken.
        String partyId = String.valueOf(appContext.getPartyId());
        List files = null;
        if (!TextUtils.isEmpty(partyId)) {
            files = new ArrayList();
            final File listenDir = appContext.getDir("my_listen", Context.MODE_PRIVATE);
            if (listenDir.isDirectory()) {
                final File[] listenFiles = listenDir.listFiles();
                String[] splits = null;
                for (final File file : listenFiles) {
                    splits = file.getName().split("-");
                    // Keeps only files whose names split on hyphens into exactly five parts with
                    // the party id as the third part; for party 42, a-b-42-c-d matches and
                    // a-b-42-c does not.
                    if (splits.length == 5 && partyId.equals(splits[2])) {
                        files.add(file);
                    }
                }
            }
            // Sorting by file name sets the upload order.
            Collections.sort(files, new FileNameComparator());
        }

        // No thread is started when no file matches.
        if (files != null && files.size() > 0) {
            UploadThread thread = new UploadThread(appContext, files);
            thread.start();
        }
    }
}
