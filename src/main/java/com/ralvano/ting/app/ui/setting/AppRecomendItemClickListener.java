/*
 * Handles a tap on a recommended-app row: it opens that app's download URL with a VIEW intent,
 * then reports the choice through the owner with the app id, this device's id and the app's
 * callback device type.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.model.AppRecommend;
import com.ralvano.ting.app.util.DeviceIdUtil;

final class AppRecomendItemClickListener implements AdapterView.OnItemClickListener {
    final AppRecomend owner;

    AppRecomendItemClickListener(AppRecomend appRecomend) {
        this.owner = appRecomend;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AppRecommend appRecommend = this.owner.recommends.get(i);
        String downloadUrl = appRecommend.getDownloadUrl();
        // Any activity that handles the URL's scheme may receive the intent; if none exists,
        // startActivity throws before the report below is made.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
        this.owner.startActivity(intent);
        this.owner.reportRecommend(appRecommend.getId(), DeviceIdUtil.getDeviceId(this.owner), appRecommend.getCallbackDeviceType());
    }
}
