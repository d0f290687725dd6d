package com.ralvano.ting.app.widget.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext_;
import com.ralvano.ting.app.R;

import org.a.a.a_2;

/**
 * The constructor is private, so create() is the only way in. It always calls onFinishInflate,
 * which inflates article_list_item before bindView can use the fields.
 */
public final class ArticleListItemView extends BaseArticleItemView implements org.a.a.a.a, org.a.a.a.b {
    private boolean alreadyInflated = false;
    private final org.a.a.a.c onViewChangedNotifier = new org.a.a.a.c();
    private Handler mHandler;
    private ArticleListItemView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        // register for view callbacks while injecting, then restore the previous notifier
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(onViewChangedNotifier);
        org.a.a.a.c.a((org.a.a.a.b) this);
        appContext = AppContext_.getInstance();
        org.a.a.a.c.a(previousNotifier);
    }

    public static BaseArticleItemView create(Context context) {
        ArticleListItemView view = new ArticleListItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void downloadArticle(final long albumDownloadId, final Long albumId, final long downloadTaskId) {
        // super.downloadArticle calls postMessage, which dispatches to the override below, so its
        // messages reach the main thread. Any Throwable goes to the default uncaught-exception
        // handler.
        a_2.a(new org.a.a.b("", "") {

            @Override
            public final void a() {
                try {
                    ArticleListItemView.super.downloadArticle(albumDownloadId, albumId, downloadTaskId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public final void postMessage(final Message message) {
        // Posting to the main looper lets downloadArticle run its repository work off the UI
        // thread while message handling stays on it.
        mHandler.post(new Runnable() {

            @Override
            public final void run() {
                ArticleListItemView.super.postMessage(message);
            }

        });
    }

    @Override
    public final void a(org.a.a.a.a hasViews) {
        downloadButton = (ImageView) hasViews.findViewById(R.id.iv_article_item_download);
        progressView = (TextView) hasViews.findViewById(R.id.tv_article_item_download_progress);
        durationView = (TextView) hasViews.findViewById(R.id.tv_article_item_content);
        titleView = (TextView) hasViews.findViewById(R.id.tv_article_item_title);
    }

    @Override
    public final void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.article_list_item, this);
            onViewChangedNotifier.a((org.a.a.a.a) this);
        }
        super.onFinishInflate();
    }
}
