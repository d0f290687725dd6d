/*
 * Keeps navigation inside the OnlineService web view and drives its loading indicator. Followed
 * links are loaded into onlineService.webView, the indicator appears when a page starts and is
 * hidden when it finishes, and any SSL error stops the load.
 */
package com.ralvano.ting.app.ui.setting;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OnlineServiceWebViewClient
        extends WebViewClient {

    final OnlineService onlineService;

    OnlineServiceWebViewClient(OnlineService onlineService) {
        this.onlineService = onlineService;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        onlineService.webView.loadUrl(url); // 当需要从一个网页跳到另一个网页时，我们希望目标网页仍然在当前WebView中显示，而不是打开系统浏览器。
        // 要达到这个效果，
        // 我们可以调用WebView的loadUrl方法。这样就能保证新的网页仍然在当前WebView中显示。

        return true; // 表明当前WebView可以处理打开新网页的请求，不用借助系统浏览器
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown at every page start, including the starts that the loadUrl call above triggers;
        // onPageFinished below hides it again.
        onlineService.loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onlineService.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error, whatever its kind, ends in cancel; none is allowed to proceed.
        handler.cancel();
    }

}
