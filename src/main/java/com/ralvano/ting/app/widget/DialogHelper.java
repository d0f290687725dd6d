/*
 * Builds and shows a list dialog over the given choices and returns it already on screen.
 */
package com.ralvano.ting.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * 显示选项列表对话框，点击某项后关闭对话框并回调其下标
     */
    public static AlertDialog showChoiceDialog(Context context, final OnChoiceSelectedListener listener, String... choices) {
        return new AlertDialog.Builder(context).setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the callback runs. which is the position in
                // choices, so the listener can index the same array.
                dialog.dismiss();
                listener.onChoiceSelected(which);
            }
        }).show();
    }
}
