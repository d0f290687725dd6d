/*
 * Binds the nickname screen's views and starts it. onCreate registers this activity with
 * viewHelper while that notifier is current, then sets the layout. Each setContentView variant
 * notifies viewHelper, and onViewChanged looks up the input, counter, save button and title,
 * attaches separate listeners to the back and save buttons, then runs initView. initView
 * dereferences every bound field, so the lookups must come first.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class ChangeName_
    extends ChangeName
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        nameInput = ((EditText) hasViews.findViewById(R.id.et_person_center_change_name));
        countView = ((TextView) hasViews.findViewById(R.id.tv_create_lago_name_count));
        // The same view is bound as saveButton here and looked up again below to attach its click
        // listener.
        saveButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new NameClickListener(this));
        }
        // The view variable is reused for the save button, and each listener is attached only when
        // its view exists in the layout.
        view = hasViews.findViewById(R.id.bt_title_save);
        if (view!= null) {
            view.setOnClickListener(new NameActionClickListener(this));
        }
        initView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration targets the current notifier, so viewHelper is made current around
        // super.onCreate and the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.change_name);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initView adds nameWatcher each time it runs, so a second setContentView call registers
        // the watcher twice.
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
