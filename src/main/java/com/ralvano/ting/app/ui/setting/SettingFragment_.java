/*
 * Subclass of SettingFragment that inflates setting_layout and binds its views once the view is
 * created. onCreate puts its own OnViewChangedNotifier in place while super.onCreate runs and
 * registers itself on it. onCreateView keeps the root view, and onViewCreated notifies the
 * notifier, which calls onViewChanged. onViewChanged fills six view fields, attaches a click
 * listener to each of seven rows, and then runs initViews. findViewById searches only the kept
 * root view.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.widget.UISwitchButton;

public final class SettingFragment_
        extends SettingFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap covers
        // only the superclass's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        // No content view is set here; binding waits until onViewCreated.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a root view, every lookup returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view from the superclass is used as is; setting_layout is inflated only when the
        // superclass returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false, so the container only supplies layout parameters and the
            // fragment attaches the view itself.
            rootView = inflater.inflate(R.layout.setting_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set by now, so the lookups in onViewChanged find the inflated views.
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        flowControlSwitch = ((UISwitchButton) hasViews.findViewById(R.id.sb_setting_flow_control));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        pushMsgSwitch = ((UISwitchButton) hasViews.findViewById(R.id.sb_setting_push_msg));
        backButton = ((Button) hasViews.findViewById(R.id.bt_title_back));
        // The same fl_setting_app_recomend view is also given a click listener below.
        appRecommendLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_setting_app_recomend));
        continuePlaySwitch = ((UISwitchButton) hasViews.findViewById(R.id.sb_setting_continue_play));
        {
            // The seven row ids are the ones SettingFragment.handleClick switches on; a row absent
            // from the layout just gets no listener.
            View view = hasViews.findViewById(R.id.fl_setting_person_infors);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentFirstClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_clear_cache);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentSecondClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_recommend_friend);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentThirdClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_give_good_comment);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentFourthClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_faceback);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentFifthClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_about_us);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentSixthClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.fl_setting_app_recomend);
            if (view != null) {
                view.setOnClickListener(new SettingFragmentSeventhClickListener(this));
            }
        }
        // Runs after the switch, title and back button fields are bound, since initViews reads
        // them.
        initViews();
    }

}
