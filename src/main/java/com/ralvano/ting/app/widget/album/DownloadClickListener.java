/*
 * Handles the header's start button: when flow control is on and the network type is not 1, it
 * shows a confirmation dialog whose buttons are ConfirmDownloadListener and CancelDismissListener;
 * otherwise it calls startAll at once with the all_download_start text.
 */
package com.ralvano.ting.app.widget.album;

import android.app.AlertDialog;
import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.api.NetworkUtils;

final class DownloadClickListener implements View.OnClickListener {
    final AllDownloadHeaderView headerView;

    DownloadClickListener(AllDownloadHeaderView allDownloadHeaderView) {
        this.headerView = allDownloadHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // 1 is the Wi-Fi network type
        if (this.headerView.appContext.isFlowControl() && 1 != NetworkUtils.getNetworkType(this.headerView.getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.headerView.getContext());
            builder.setTitle("提示");
            builder.setMessage("目前网络不是WIFI，继续下载吗？");
            builder.setPositiveButton("继续下载", new ConfirmDownloadListener(this));
            builder.setNegativeButton("取消", new CancelDismissListener(this));
            builder.show();
            // Returning here leaves the start to the dialog's positive button.
            return;
        }
        this.headerView.startAll(this.headerView.getResources().getString(R.string.all_download_start));
    }
}
