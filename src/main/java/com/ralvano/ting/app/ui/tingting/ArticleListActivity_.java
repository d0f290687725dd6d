/*
 * Binds the article list screen's views and click handlers once its layout is set, then decides
 * which thread each of the parent activity's work methods runs on. onCreate makes this activity's
 * notifier current while the parent's onCreate runs, then sets the article_list layout. Each
 * setContentView variant fires onViewChanged, which looks up views, attaches listeners and finally
 * calls init. Every load* method and stopAllDownloads hands the parent's code to
 * BackgroundExecutor and returns at once. The handle* callbacks, showPausedToast, setZanEnabled
 * and onPraisedState post the parent's code to the main looper, so results produced off the UI
 * thread reach views on it.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.widget.PullToRefreshExpandableListView;
import com.ralvano.ting.app.widget.PullToRefreshListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleListActivity_
    extends ArticleListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in onCreate; calling notifyViewChanged on it is what calls
     * onViewChanged, so every setContentView override fires it once the new layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread in the
     * order they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration on the next line and
        // any made while the parent's onCreate runs land here; the previous notifier is put back
        // afterwards so that later components register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate and after the notifier is restored; because
        // setContentView is overridden, this call triggers onViewChanged, so view fields and init
        // are ready only from this point on.
        setContentView(R.layout.article_list);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means findViewById in onViewChanged sees the views of
        // the layout just set; setting a layout again rebinds every field and attaches fresh
        // listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type: an id absent from the layout leaves the field
        // null, while a view of another type throws ClassCastException.
        expandableListView = ((PullToRefreshExpandableListView) hasViews.findViewById(R.id.expand_lv_albums));
        subtitleView = ((TextView) hasViews.findViewById(R.id.tv_play_name));
        backButton = ((Button) hasViews.findViewById(R.id.bt_title_back));
        playNextButton = ((ImageView) hasViews.findViewById(R.id.iv_play_next));
        albumDetailButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.lv_albums));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        emptyImage = ((ImageView) hasViews.findViewById(R.id.iv_loading));
        playImage = ((ImageView) hasViews.findViewById(R.id.iv_play_voice_status));
        playToggleButton = ((ImageView) hasViews.findViewById(R.id.iv_play));
        {
            // Listeners are attached only to views that exist in the layout, and each listener is
            // given this activity.
            View view = hasViews.findViewById(R.id.bt_title_back);
            if (view!= null) {
                view.setOnClickListener(new ArticleListActivityClickListener(this));
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.bt_title_save);
            if (view_!= null) {
                view_.setOnClickListener(new SaveClickListener(this));
            }
        }
        {
            View view__ = hasViews.findViewById(R.id.iv_play);
            if (view__!= null) {
                view__.setOnClickListener(new PlayClickListener(this));
            }
        }
        {
            View view___ = hasViews.findViewById(R.id.iv_play_next);
            if (view___!= null) {
                view___.setOnClickListener(new PlayNextClickListener(this));
            }
        }
        {
            View view____ = hasViews.findViewById(R.id.rl_bottom_play);
            if (view____!= null) {
                view____.setOnClickListener(new BottomPlayClickListener(this));
            }
        }
        // Called last so that every field above is already assigned when init runs.
        init();
    }

    @Override
    public final void handleAlbumResult(final int mode, final Message msg, final List<List<DownloadTask>> downloadTasks) {
        // Captures the arguments and returns immediately; the parent's handleAlbumResult runs
        // later on the UI thread, so a background caller can hand results here directly.
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.handleAlbumResult(mode, msg, downloadTasks);
            }

        }
        );
    }

    @Override
    public final void loadArticleList(final int mode) {
        // Runs the parent's loadArticleList on a BackgroundExecutor thread and returns at once, so
        // that code must not touch views except through the main-thread callbacks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadArticleList(mode);
            }

        }
        );
    }

    @Override
    public final void loadUnits(final int mode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadUnits(mode);
            }

        }
        );
    }

    @Override
    public final void stopAllDownloads() {
        // Stopping happens asynchronously, so downloads may still be active when this method
        // returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.stopAllDownloads();
            }

        }
        );
    }

    @Override
    public final void handleArticleListResult(final int tip, final Message msg, final List<DownloadTask> downloadedTasks) {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.handleArticleListResult(tip, msg, downloadedTasks);
            }

        }
        );
    }

    @Override
    public final void onPraisedState(final String consumerId) {
        // Posted like the other result callbacks, so consumerId reaches the parent's code on the
        // UI thread.
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.onPraisedState(consumerId);
            }

        }
        );
    }

    @Override
    public final void handleArticleResult(final Message msg, final List<DownloadTask> downloadedTasks) {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.handleArticleResult(msg, downloadedTasks);
            }

        }
        );
    }

    @Override
    public final void showPausedToast() {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.showPausedToast();
            }

        }
        );
    }

    @Override
    public final void setZanEnabled(final String consumerId) {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.setZanEnabled(consumerId);
            }

        }
        );
    }

    @Override
    public final void loadAlbumLabels() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadAlbumLabels();
            }

        }
        );
    }

    @Override
    public final void handleDownloadQueueState(final int mode, final String consumerId) {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.handleDownloadQueueState(mode, consumerId);
            }

        }
        );
    }

    @Override
    public final void loadPraiseState() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadPraiseState();
            }

        }
        );
    }

    @Override
    public final void handleGroupedResult(final Message msg, final List<List<DownloadTask>> downloadedTasks) {
        handler_.post(new Runnable() {


            public void run() {
                ArticleListActivity_.super.handleGroupedResult(msg, downloadedTasks);
            }

        }
        );
    }

    @Override
    public final void loadAlbumArticles() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadAlbumArticles();
            }

        }
        );
    }

    @Override
    public final void loadZanState() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadZanState();
            }

        }
        );
    }

    @Override
    public final void loadAlbumUnits() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                ArticleListActivity_.super.loadAlbumUnits();
            }

        }
        );
    }

}
