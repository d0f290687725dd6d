/*
 * Row for one downloaded article: it inflates article_list_item into itself and binds the download
 * button, progress, duration and title fields that BaseArticleItemView.bindView fills. create runs
 * the private constructor, which registers this view with its notifier, and then onFinishInflate,
 * whose inflation triggers onViewChanged. deleteArticleDownload is moved to BackgroundExecutor and
 * postMessage to the main looper, so the base delete runs its repository work and broadcast off
 * the UI thread while each message it posts is handled on it.
 */
package com.ralvano.ting.app.widget.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext_;
import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;

public final class ArticleListItemView extends BaseArticleItemView implements org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Guards onFinishInflate so inflation and binding happen once; later calls only reach super.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Main-looper handler that postMessage posts to.
     */
    private Handler mHandler;
    private ArticleListItemView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        // register for view callbacks while injecting, then restore the previous notifier
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        appContext = AppContext_.getInstance();
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns the base type with its layout inflated and fields bound, ready for bindView.
     */
    public static BaseArticleItemView create(Context context) {
        ArticleListItemView view = new ArticleListItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void deleteArticleDownload(final long albumDownloadId, final Long albumId, final long downloadTaskId) {
        // super.deleteArticleDownload calls postMessage, which dispatches to the override below, so its
        // messages reach the main thread. Any Throwable goes to the default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public final void execute() {
                try {
                    ArticleListItemView.super.deleteArticleDownload(albumDownloadId, albumId, downloadTaskId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public final void postMessage(final Message message) {
        // Posting to the main looper lets deleteArticleDownload run its repository work off the UI
        // thread while message handling stays on it.
        mHandler.post(new Runnable() {

            @Override
            public final void run() {
                ArticleListItemView.super.postMessage(message);
            }

        });
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each cast requires the layout's view with that id to have this type, or create fails
        // here with ClassCastException.
        downloadButton = (ImageView) hasViews.findViewById(R.id.iv_article_item_download);
        progressView = (TextView) hasViews.findViewById(R.id.tv_article_item_download_progress);
        durationView = (TextView) hasViews.findViewById(R.id.tv_article_item_content);
        titleView = (TextView) hasViews.findViewById(R.id.tv_article_item_title);
    }

    @Override
    public final void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Passing this as the root attaches the layout's views as children of this row.
            inflate(getContext(), R.layout.article_list_item, this);
            onViewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        // Runs on every call, after the fields were bound the first time.
        super.onFinishInflate();
    }
}
