/*
 * Binds the fragment's views and moves its work between threads. onCreateView keeps the root view,
 * inflating tingting_layout if the parent returns none. onViewCreated fires onViewChanged, which
 * looks up fields, attaches click listeners and calls initViews. loadBanner, reloadFilterLabels
 * and loadAlbumPage run the parent's code on BackgroundExecutor, and handleBannerResult and
 * handleAlbumPageResult post it to the main looper, so each loader-to-handler call in the parent
 * crosses from a background thread to the UI thread.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TingTingFragment_
    extends TingTingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Null until onCreateView runs; findViewById returns null before then rather than searching.
     */
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public final View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapped in only for the parent's onCreate, so registrations made during it go to this
        // fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            rootView_ = inflater.inflate(R.layout.tingting_layout, container, false);
        }
        return rootView_;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after the parent's onViewCreated, when rootView_ is already set, so the lookups
        // in onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.lv_tingting));
        titleSaveText = ((TextView) hasViews.findViewById(R.id.tv_title_save));
        ageFilterArrows = ((ImageView) hasViews.findViewById(R.id.iv_age_filter_arrows));
        {
            View view = hasViews.findViewById(R.id.ll_title_right);
            if (view!= null) {
                view.setOnClickListener(new TitleRightClickListener(this));
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.bt_tingting_play);
            if (view_!= null) {
                view_.setOnClickListener(new PlayClickListener2(this));
            }
        }
        {
            View view__ = hasViews.findViewById(R.id.tv_search);
            if (view__!= null) {
                view__.setOnClickListener(new SearchClickListener(this));
            }
        }
        // initViews runs on the UI thread; the loaders it calls return immediately and their
        // results arrive through the posted handlers.
        initViews();
    }

    @Override
    public final void loadBanner(final int type) {
        // Returns at once; both the first banner load and the type 2 load its result triggers run
        // off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                TingTingFragment_.super.loadBanner(type);
            }

        }
        );
    }

    @Override
    public final void handleAlbumPageResult(final int mode, final Message msg) {
        handler_.post(new Runnable() {


            public void run() {
                TingTingFragment_.super.handleAlbumPageResult(mode, msg);
            }

        }
        );
    }

    @Override
    public final void reloadFilterLabels() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                TingTingFragment_.super.reloadFilterLabels();
            }

        }
        );
    }

    @Override
    public final void handleBannerResult(final int type, final Message msg) {
        handler_.post(new Runnable() {


            public void run() {
                TingTingFragment_.super.handleBannerResult(type, msg);
            }

        }
        );
    }

    @Override
    public final void loadAlbumPage(final int mode, final String subgroup) {
        // Each call is a separate task, and the mode 2 call made inside a mode 1 load is queued as
        // a new task as well.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                TingTingFragment_.super.loadAlbumPage(mode, subgroup);
            }

        }
        );
    }

}
