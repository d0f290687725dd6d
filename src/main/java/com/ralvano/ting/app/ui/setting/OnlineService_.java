/*
 * Binds the online-service screen's views and starts it. onCreate registers this activity with
 * viewHelper while that notifier is current, then sets the layout. Each setContentView variant
 * notifies viewHelper, and onViewChanged looks up the loading indicator, title and WebView,
 * attaches the back-button listener and calls initWebView.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class OnlineService_
    extends OnlineService
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        loadingIndicator = ((View) hasViews.findViewById(R.id.web_loading_indicator));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        // Must be bound before initWebView, which dereferences webView without a check.
        webView = ((WebView) hasViews.findViewById(R.id.wv_online_service_content));
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new OnlineServiceClickListener(this));
        }
        initWebView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so viewHelper is swapped in around
        // super.onCreate and the previous one is restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.online_service);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again re-runs initWebView, which reconfigures the WebView and
        // loads the page again.
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
