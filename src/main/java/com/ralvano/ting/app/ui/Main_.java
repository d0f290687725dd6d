/*
 * Extends Main to bind its layout, wire the tab clicks and move playlist restoration off the main
 * thread. onCreate lets Main.onCreate finish first and then sets the layout. That notification
 * binds every view and ends in initFragments, so the first tab is shown only once all tab views
 * exist. restorePlayingList, called from Main.onCreate, only queues a task, so onCreate does not
 * wait for the album to load.
 */
package com.ralvano.ting.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds Main's views and click listeners once a layout is set, and hands restorePlayingList to
 * BackgroundExecutor as a MainBackgroundTask.
 */
public final class Main_ extends Main implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Collects this activity as a listener during onCreate and calls onViewChanged each time a
     * content view is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Making the injector current only while super.onCreate runs lets the registration go into
        // it. The earlier notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after Main.onCreate has started the service and registered the
        // receivers, so those steps run before any view is bound.
        setContentView(R.layout.main);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // devices below API level 5 do not call onBackPressed themselves
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
        {
            // The repeat check makes a held key trigger the exit dialog only once.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    public View findViewById(int id)
    {
        // Plain delegation that lets this activity act as HasViews.
        return super.findViewById(id);
    }

    /**
     * Static entry point that reaches Main's own restorePlayingList. It skips the override below,
     * so it runs the restore on the calling thread rather than queueing another task.
     */
    static void callSuperRestorePlayingList(Main_ main)
    {
        main.superRestorePlayingList();
    }

    private void superRestorePlayingList()
    {
        super.restorePlayingList();
    }

    @Override
    public final void restorePlayingList()
    {
        // Returns at once; the restore runs when BackgroundExecutor runs the task.
        BackgroundExecutor.execute(new MainBackgroundTask(this, "", ""));
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
    {
        myTingTingIcon = (ImageView)hasViews.findViewById(R.id.my_tingting_image);
        playViewIcon = (ImageView)hasViews.findViewById(R.id.play_view_image);
        tingtingTab = hasViews.findViewById(R.id.tingting_layout);
        myTingTingTab = hasViews.findViewById(R.id.my_tingting_layout);
        settingIcon = (ImageView)hasViews.findViewById(R.id.setting_image);
        squareTab = hasViews.findViewById(R.id.square_layout);
        playViewTab = hasViews.findViewById(R.id.play_view_layout);
        squareIcon = (ImageView)hasViews.findViewById(R.id.square_image);
        tingtingText = (TextView)hasViews.findViewById(R.id.tingting_text);
        settingText = (TextView)hasViews.findViewById(R.id.setting_text);
        squareText = (TextView)hasViews.findViewById(R.id.square_text);
        tingtingIcon = (ImageView)hasViews.findViewById(R.id.tingting_image);
        settingTab = hasViews.findViewById(R.id.setting_layout);
        myTingTingText = (TextView)hasViews.findViewById(R.id.my_tingting_text);
        // Each of the five click targets gets its own listener holding this activity. A view
        // missing from the layout is skipped.
        View view = hasViews.findViewById(R.id.tingting_layout);
        if(view != null)
            view.setOnClickListener(new MainClickListenerFirst(this));
        view = hasViews.findViewById(R.id.my_tingting_layout);
        if(view != null)
            view.setOnClickListener(new MainClickListenerSecond(this));
        view = hasViews.findViewById(R.id.setting_layout);
        if(view != null)
            view.setOnClickListener(new MainClickListenerThird(this));
        view = hasViews.findViewById(R.id.play_view_layout);
        if(view != null)
            view.setOnClickListener(new MainClickListenerFourth(this));
        view = hasViews.findViewById(R.id.square_layout);
        if(view != null)
            view.setOnClickListener(new MainClickListenerFifth(this));
        // This call comes last because selectTab styles every tab view bound above and needs none
        // of them to be null.
        initFragments();
    }

}
