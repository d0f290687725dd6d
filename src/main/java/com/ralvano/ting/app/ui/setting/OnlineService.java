/*
 * Shows an online-service page in a WebView with JavaScript and zoom enabled, loading it only when
 * NetworkUtils reports a connection. OnlineService_ binds the WebView, and onDestroy tears it
 * down.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.api.NetworkUtils;
import com.ralvano.ting.app.ui.base.BaseActivity;

/**
 * 在线客服界面
 * 
 */
public class OnlineService extends BaseActivity {

	WebView webView;

	View loadingIndicator;

	TextView titleText;

	final void close() {
		finish();
	}

	final void initWebView() {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setLoadWithOverviewMode(true);

		webView.setWebChromeClient(new OnlineServiceChromeClient(this));
		webView.setWebViewClient(new OnlineServiceWebViewClient(this));

		titleText.setText(R.string.about_us_online_service);
		// Without a network only a toast appears and nothing is loaded.
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.loadUrl("http://www.support-site.example/ting_zxkf.html");
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		} else {
			showToast(R.string.network_abnormal);
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers destruction before binding; clearing the field stops later code
		// from using the destroyed WebView.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
