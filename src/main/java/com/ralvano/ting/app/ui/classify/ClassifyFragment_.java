/*
 * Subclass that binds ClassifyFragment to its layout and moves its work between threads. onCreate
 * runs the superclass creation with this fragment registered on its own OnViewChangedNotifier.
 * Once the view exists, onViewCreated notifies it, and onViewChanged then looks up the views,
 * hooks the filter click and calls initViews. fetchTopics and refreshLabels queue their superclass
 * bodies on BackgroundExecutor, and handleLoadResult posts the superclass handling to the main
 * looper, so results reach the views on the UI thread.
 */
package com.ralvano.ting.app.ui.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClassifyFragment_ extends ClassifyFragment
    implements HasViews, OnViewChangedListener
{

    public ClassifyFragment_()
    {
        // Bound to the main looper at construction, so posts from worker threads run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void init_(Bundle bundle)
    {
        // The notifier is swapped in only for the duration of super.onCreate so that the
        // registration lands on this fragment's notifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    // entry point for ClassifyTask to reach the superclass fetch
    static void superFetchTopics(ClassifyFragment_ fragment, int flag, String filterCondition)
    {
        fragment.callSuperFetchTopics(flag, filterCondition);
    }

    private void callSuperFetchTopics(int flag, String filterCondition)
    {
        // Calling super skips the override below, so the blocking repository query runs here
        // instead of being queued again.
        super.fetchTopics(flag, filterCondition);
    }

    public final void handleLoadResult(final int flag, final Message msg)
    {
    	
        mainHandler.post(new Runnable() {

            public final void run()
            {
               // When this handles a load result it calls fetchTopics(FLAG_REFRESH_DATA), which
               // goes through the override and so runs the chained refresh in the background too.
               ClassifyFragment_.super.handleLoadResult(flag, msg);
            }
        });
    }

    public final void fetchTopics(final int flag, final String filterCondition)
    {
        // A new task is queued on every call, and earlier queued fetches are not cancelled.
        BackgroundExecutor.execute(new ClassifyTask(this, "", "", flag, filterCondition));
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        loadingView = (ImageView)hasViews.findViewById(R.id.iv_loading);
        pullToRefreshGrid = (PullToRefreshGridView)hasViews.findViewById(R.id.gv_classify);
        titleSaveView = (TextView)hasViews.findViewById(R.id.tv_title_save);
        titleView = (TextView)hasViews.findViewById(R.id.tv_title_text);
        filterArrowsView = (ImageView)hasViews.findViewById(R.id.iv_age_filter_arrows);
        Object obj = hasViews.findViewById(R.id.ll_title_right);
        // The title-right container is optional in the layout, so the click hook is skipped when
        // it is missing.
        if(obj != null)
            ((View) (obj)).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                	ClassifyFragment_.this.onFilterClick(view);
                }
            });
        // Must follow the lookups above, because initViews uses titleView and pullToRefreshGrid.
        initViews();
    }

    public final void refreshLabels()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public final void execute()
            {
                try {
                	// The super call runs the synchronized loadLabels on the worker thread without
                	// queueing again.
                	ClassifyFragment_.super.refreshLabels();
                } catch (Throwable throwable) {
                    // Errors from the worker are passed to the default uncaught handler instead of
                    // being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public final View findViewById(int i)
    {
        // Returns null until onCreateView has set rootView, so any lookups made before then yield
        // null views.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    public final void onCreate(Bundle bundle)
    {
        init_(bundle);
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The superclass view, if any, is used first; Fragment.onCreateView returns null by
        // default, so classify_layout is inflated.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.classify_layout, viewgroup, false);
        return rootView;
    }

    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Notifying here, after the view exists, triggers onViewChanged and through it initViews.
        annotationHelper.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private Handler mainHandler;
    private View rootView;

}
