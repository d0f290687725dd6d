/*
 * Extends TingTingLogFragment with view binding and threading. super.onCreate runs with this
 * fragment's notifier installed, and onCreateView keeps the root view for findViewById.
 * onViewCreated then fires onViewChanged, which binds the loading, empty and grid views, wires the
 * title button and calls initViews. loadData is moved onto BackgroundExecutor and handleResult
 * onto the main-looper handler. Static bridges and private super calls let helper classes reach
 * the inherited implementations.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

public final class TingTingLogFragment_ extends TingTingLogFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Root view; findViewById returns null until onCreateView sets it.
     */
    private View contentView_;

    /**
     * Bound to the main looper, so results posted here run on the UI thread whichever thread calls
     * handleResult.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Static bridge to the private superLoadData, so other classes in the package can run the
     * inherited loadData body.
     */
    static void callSuperLoadData(TingTingLogFragment_ fragment, int mode) {
        fragment.superLoadData(mode);
    }

    static void callSuperHandleResult(TingTingLogFragment_ fragment, int status, Message message) {
        fragment.superHandleResult(status, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during super.onCreate go to this fragment's notifier, and the
        // previous notifier is restored afterward.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    //重写 LogFragment的OnCreateView，动态加载布局文件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to tingting_log_layout when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.tingting_log_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after contentView_ is set, so the lookups in onViewChanged resolve against it.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        loadingIcon = (ImageView) hasViews.findViewById(R.id.iv_my_tingting_loading);
        emptyIcon = (ImageView) hasViews.findViewById(R.id.iv_my_tingting_none);
        gridContainer = (PullToRefreshGridView) hasViews.findViewById(R.id.gv_my_tingting);
        View temp_backButton = hasViews.findViewById(R.id.bt_title_save);
        // The button may be absent from the layout, and then no listener is set.
        if (temp_backButton != null) {
            temp_backButton.setOnClickListener(new TingTingLogFragmentClickListener(this));
        }

        // Runs only after the fields above are assigned, so initViews can use them.
        initViews();
    }

    // loads in the background
    @Override
    public void loadData(int mode) {
        // Returns at once; the given mode travels to BackgroundExecutor inside a LogLoadTask.
        BackgroundExecutor.execute(new LogLoadTask(this, "", "", mode));
    }

    // handles the result on the main thread
    @Override
    public void handleResult(int status, Message message) {
        // TingTingLogMessageRunnable calls back through callSuperHandleResult, so the inherited
        // handleResult runs on the main thread.
        handler_.post(new TingTingLogMessageRunnable(this, status, message));
    }

    private void superLoadData(int mode) {
        super.loadData(mode);
    }

    private void superHandleResult(int status, Message message) {
        super.handleResult(status, message);
    }
}
