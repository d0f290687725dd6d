/*
 * WebChromeClient that keeps a reference to an OnlineService; its only override,
 * onProgressChanged, passes every progress update straight to the default WebChromeClient
 * behaviour.
 */
package com.ralvano.ting.app.ui.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OnlineServiceChromeClient
        extends WebChromeClient {

    final OnlineService onlineService;

    OnlineServiceChromeClient(OnlineService onlineService) {
        this.onlineService = onlineService;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
