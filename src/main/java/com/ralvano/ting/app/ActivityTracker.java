/*
 * Keeps a static stack of live activities so any code can get the most recently added one as a
 * Context, or finish them all and end the process. getInstance lazily creates both the singleton
 * and the stack. addActivity goes through getInstance, so the stack exists before the first add.
 * removeActivity and getCurrentContext tolerate a stack that was never created.
 */
package com.ralvano.ting.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理：记录尚未销毁的Activity，用于取得当前Activity和退出应用。
 * BaseActivity/BaseFragmentActivity add themselves in onCreate and remove themselves in onDestroy.
 */
public final class ActivityTracker {

  private static Stack<Activity> activityStack;

  private static ActivityTracker instance;

  private ActivityTracker() {
  }

  /**
   * 单一实例
   */
  public static ActivityTracker getInstance() {
    if (instance == null) {
      instance = new ActivityTracker();
    }
    if (activityStack == null) {
      activityStack = new Stack<Activity>();
    }
    return instance;
  }

  /**
   * 添加Activity到堆栈
   */
  public static void addActivity(Activity activity) {
    getInstance();
    activityStack.add(activity);
  }

  /**
   * 从堆栈移除Activity
   */
  public static void removeActivity(Activity activity) {
    if (activityStack != null && activity != null) {
      activityStack.remove(activity);
    }
  }

  /**
   * 当前Activity（堆栈中最后加入的），没有时返回null
   */
  public static Context getCurrentContext() {
    if (activityStack == null || activityStack.isEmpty()) {
      return null;
    }
    return activityStack.lastElement();
  }

  /**
   * 结束所有Activity并结束进程
   */
  public static void exitApp() {
    if (activityStack != null) {
      // A snapshot is iterated, so removeActivity calls made while activities finish cannot
      // disturb this loop.
      List<Activity> activities = new ArrayList<Activity>(activityStack);
      for (Activity activity : activities) {
        if (activity != null && !activity.isFinishing()) {
          activity.finish();
        }
      }
      activityStack.clear();
    }
    // The process is killed even when the stack was never created.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
