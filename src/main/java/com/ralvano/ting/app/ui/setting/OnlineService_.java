package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class OnlineService_
    extends OnlineService
    implements org.a.a.a.a, org.a.a.a.b
{

    private final org.a.a.a.c viewHelper = new org.a.a.a.c();

    @Override
    public final void a(org.a.a.a.a hasViews) {
        // webView must be bound before initWebView, which configures it and loads the page at
        // once.
        loadingIndicator = ((View) hasViews.findViewById(R.id.web_loading_indicator));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        webView = ((WebView) hasViews.findViewById(R.id.wv_online_service_content));
        // The back listener is attached only when the button exists in the layout.
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new OnlineServiceClickListener(this));
        }
        initWebView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helper returned here is handed back after super.onCreate, so the swap covers only
        // that call.
        org.a.a.a.c previousViewHelper = org.a.a.a.c.a(viewHelper);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousViewHelper);
        // The layout is set after super.onCreate; each setContentView overload below passes the
        // activity to viewHelper.
        setContentView(R.layout.online_service);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a((org.a.a.a.a) this);
    }

}
