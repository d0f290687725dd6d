/*
 * Subclass of SelectArea that binds its views after the select_area layout is set. onCreate puts
 * its own OnViewChangedNotifier in place while super.onCreate runs, registers itself on it, and
 * then calls setContentView. Each setContentView overload notifies that notifier, which calls
 * onViewChanged. onViewChanged fills titleView and listView, wires the back button to
 * SelectAreaBackClickListener and then runs initViews.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class SelectArea_
        extends SelectArea
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap covers
        // only the superclass's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is back in place; the notification still reaches this
        // object through the viewNotifier field.
        setContentView(R.layout.select_area);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookups in onViewChanged need the views created by super.setContentView, so the
        // notification comes second; any later call re-binds the fields and reruns initViews.
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        listView = ((ListView) hasViews.findViewById(R.id.lv_area));
        {
            // A layout without bt_title_back simply gets no back listener instead of failing.
            View view = hasViews.findViewById(R.id.bt_title_back);
            if (view != null) {
                view.setOnClickListener(new SelectAreaBackClickListener(this));
            }
        }
        // initViews uses titleView and listView, so it must follow the two lookups above.
        initViews();
    }

    @Override
    public View findViewById(int id) {
        // Plain delegation, so hasViews.findViewById searches the current content view.
        return super.findViewById(id);
    }
}
