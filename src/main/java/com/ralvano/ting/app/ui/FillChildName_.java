/*
 * Subclass that ties FillChildName to its layout and to threads. View fields are bound when a
 * content view is set, the network submission runs on BackgroundExecutor, and each handleMessage
 * call is posted to the main looper. Because the start message and the result message go through
 * the same main-thread Handler in the order they are sent, the dialog is shown before any branch
 * dismisses it.
 */
package com.ralvano.ting.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Binds the views after the layout is set. submitChildName is handed to BackgroundExecutor.execute, and handleMessage
 * is always moved to the main thread.
 */
public final class FillChildName_
    extends FillChildName
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate. Each setContentView overload fires it so
     * onViewChanged can bind the views.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void handleMessage(final Message message)
    {
        // Posting happens even when already on the main thread, so handling always runs on a later
        // turn of the loop, in sending order.
        mainHandler.post(new Runnable() {

            @Override
            public void run()
            {
                FillChildName_.super.handleMessage(message);
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The injector is the current notifier only while super.onCreate runs, so this activity's
        // registration goes into it. The previous notifier is put back afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until a layout is set. Each setContentView overload below passes
        // this activity to injector.notifyViewChanged right after super.
        setContentView(R.layout.fill_child_name);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // devices below API level 5 do not call onBackPressed themselves
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
        {
            // The repeat check stops a held key from triggering this more than once.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    /**
     * Bound to the main looper when the instance is built, so posts from the background task land
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View findViewById(int id)
    {
        // Plain delegation that lets this activity serve as the HasViews passed to onViewChanged.
        return super.findViewById(id);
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
    public final void submitChildName(final String alias)
    {
        // The task has zero delay, so the request starts as soon as the executor runs it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public final void execute()
            {
            	try{
            		FillChildName_.super.submitChildName(alias);
            	} catch(Throwable e){
            		// Anything the request throws, apart from what FillChildName catches itself,
            		// goes to the default uncaught-exception handler instead of vanishing inside
            		// the executor.
            		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            	}
            }
        });
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
    {
        saveButton = (Button)hasViews.findViewById(R.id.btn_child_save);
        backButton = (Button)hasViews.findViewById(R.id.bt_title_back);
        nameInput = (EditText)hasViews.findViewById(R.id.et_child_name);
        // Only the save button gets a click listener, and it routes to handleClick.
        View view = hasViews.findViewById(R.id.btn_child_save);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView)
                {
                    handleClick(clickedView);
                }
            });
        // The title back button is hidden, so leaving this screen goes through onBackPressed.
        backButton.setVisibility(View.GONE);
    }

}
