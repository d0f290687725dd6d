/*
 * Binds the constellation screen's views and starts it. onCreate makes viewHelper the current
 * notifier just long enough to register this activity as its listener, then sets the layout. Each
 * setContentView variant notifies viewHelper, which calls onViewChanged to look up the list and
 * title, attach the back-button listener and run initView. Views must be bound before initView,
 * which uses them directly.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class ChangeConstellation_
    extends ChangeConstellation
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.lv_personal_infors_constellation));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new ConstellationClickListener(this));
        }
        // Runs only after the lookups above, because initView dereferences listView and titleText.
        initView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so viewHelper is swapped in first
        // and the previous one is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Goes through the override below, which fires onViewChanged.
        setContentView(R.layout.personal_infors_change_constellation);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView again re-runs onViewChanged and therefore initView, which
        // appends the rows a second time.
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
