/*
 * Binds the feedback screen's views and routes work between threads. submitFeedback hands a
 * FeedBackTask to BackgroundExecutor, and dispatchMessage posts a FeedBackMessageRunnable to a
 * main-looper handler instead of touching views inline. The static callSuper helpers give those
 * objects access to the base implementations that the overrides here hide. View binding uses the
 * same notifier sequence: onCreate registers, setContentView notifies, and onViewChanged looks up
 * views, attaches listeners and runs initView.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

public final class FeedBack_
    extends FeedBack
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * dispatchMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 供后台任务和界面任务调用父类的实现
    static void callSuperSubmitFeedback(FeedBack_ activity) {
        // Goes through a private method because super cannot be used from a static context.
        activity.superSubmitFeedback();
    }

    static void callSuperDispatchMessage(FeedBack_ activity, Message msg) {
        activity.superDispatchMessage(msg);
    }

    private void superSubmitFeedback() {
        super.submitFeedback();
    }

    private void superDispatchMessage(Message msg) {
        // Runs the base switch that changes the progress bar and shows toasts, so it belongs on
        // the main thread.
        super.dispatchMessage(msg);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The base submitFeedback calls dispatchMessage, so when it runs through
        // superSubmitFeedback every progress and result message arrives here and is posted instead
        // of handled inline.
        mHandler.post(new FeedBackMessageRunnable(this, msg));
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        contentInput = ((EditText) hasViews.findViewById(R.id.et_faceback_content));
        submitButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        contactInput = ((EditText) hasViews.findViewById(R.id.et_face_back_contact));
        countView = ((TextView) hasViews.findViewById(R.id.tv_face_back_count));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.head_progressBar));
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new FeedBackButtonClickListener(this));
        }
        view = hasViews.findViewById(R.id.bt_title_save);
        if (view!= null) {
            view.setOnClickListener(new FeedBackViewClickListener(this));
        }
        initView();
    }

    @Override
    public final void submitFeedback() {
        // Replaces the base request: a FeedBackTask is handed to BackgroundExecutor.execute instead of calling the
        // repository here.
        BackgroundExecutor.execute(new FeedBackTask(this, "", ""));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration targets the current notifier, so viewHelper is made current around
        // super.onCreate and the previous one is restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.feed_back);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
