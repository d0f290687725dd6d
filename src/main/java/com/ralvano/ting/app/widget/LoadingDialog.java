/*
 * Modal progress dialog whose constructor loads the layout in the dialog style and looks up the
 * text view once. setMessage writes to that view.
 */
package com.ralvano.ting.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * 加载中对话框：布局progressbar_dialog，文字显示在tvLoad中。点击外部不会关闭。
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.progressbar_dialog);
        setCanceledOnTouchOutside(false);
        loadingText = (TextView) findViewById(R.id.tvLoad);
    }

    /**
     * 设置显示的文字
     */
    public void setMessage(String message) {
        loadingText.setText(message);
    }
}
