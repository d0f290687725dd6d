/*
 * Wraps Toast.makeText with LENGTH_LONG. The returned toast is not shown yet, so the caller must
 * call show().
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 推送消息提示：应用在前台时，推送来的消息以较长时间的Toast显示。
 */
public final class CustomToast {

    private CustomToast() {
    }

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
