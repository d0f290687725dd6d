/*
 * Header of the article download list: it inflates article_list_head into itself, binds the
 * banner, texts, layouts and buttons, sizes the banner, sets up image loading and wires the start
 * and pause buttons. create runs the private constructor, which registers this view with its
 * notifier, and then onFinishInflate, whose inflation triggers onViewChanged. pauseAll is moved to
 * BackgroundExecutor while handleMessage and showPausedToast are posted to the main looper, so the
 * cancel loop runs off the UI thread and its visible effects come back to it.
 */
package com.ralvano.ting.app.widget.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.AppContext_;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.util.ScreenUtils;

import org.androidannotations.api.BackgroundExecutor;

public final class ArticleListHeadView extends AllDownloadHeaderView implements org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so the layout is inflated and bound only once.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Main-looper handler shared by handleMessage and showPausedToast.
     */
    private Handler mHandler;
    private ArticleListHeadView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        // register for view callbacks while injecting, then restore the previous notifier
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        appContext = AppContext_.getInstance();
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns the base type, already inflated and bound, ready for bindHeader and setTasks.
     */
    public static AllDownloadHeaderView create(Context context) {
        ArticleListHeadView view = new ArticleListHeadView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void pauseAll() {
        // super.pauseAll calls showPausedToast, which dispatches to the override below, so the
        // toast still reaches the main thread whatever thread this task runs on. Any Throwable
        // goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public final void execute() {
                try {
                    ArticleListHeadView.super.pauseAll();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public final void handleMessage(final int status, final String statusMsg) {
        // startAll calls this twice; the two posts reach the base no-op on the main thread in that
        // order.
        mHandler.post(new Runnable() {

            @Override
            public final void run() {
                ArticleListHeadView.super.handleMessage(status, statusMsg);
            }

        });
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        bannerImage = (ImageView) hasViews.findViewById(R.id.ad_imageview);
        titleView = (TextView) hasViews.findViewById(R.id.tv_filter_title);
        myDownloadLayout = (LinearLayout) hasViews.findViewById(R.id.ll_my_download);
        ttingtingLayout = (LinearLayout) hasViews.findViewById(R.id.ll_tingting);
        contentView = (TextView) hasViews.findViewById(R.id.tv_filter_content);
        pauseButton = (ImageView) hasViews.findViewById(R.id.iv_all_paused);
        filterLayout = (LinearLayout) hasViews.findViewById(R.id.ll_filter);
        startButton = (ImageView) hasViews.findViewById(R.id.iv_all_start);
        // banner height is 65% of the screen width
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
        // Integer arithmetic truncates: a 1080-pixel screen gives 1080 * 65 / 100 = 702 pixels,
        // and a 720-pixel screen gives 468.
        params.height = screenWidth * 65 / 100;
        bannerImage.setLayoutParams(params);

        // The loader and options are set here rather than in the constructor, so bindHeader works
        // only once inflation has run, which create ensures.
        imageLoader = ImageLoader.getInstance();
        // Separate placeholders cover loading, an empty URL and failure, and loaded images are
        // cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_banner_loading)
                .showImageForEmptyUri(R.drawable.head_banner_default)
                .showImageOnFail(R.drawable.head_banner_loading_error)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        // Only the my-download section is shown in this header.
        ttingtingLayout.setVisibility(View.GONE);
        myDownloadLayout.setVisibility(View.VISIBLE);
        // The start listener may ask for confirmation before calling startAll; the pause listener
        // calls pauseAll directly.
        startButton.setOnClickListener(new DownloadClickListener(this));
        pauseButton.setOnClickListener(new DeleteAllClickListener(this));
    }

    @Override
    public final void showPausedToast() {
        // A Toast needs a Looper thread, so posting here lets pauseAll call this from any thread.
        mHandler.post(new Runnable() {

            @Override
            public final void run() {
                ArticleListHeadView.super.showPausedToast();
            }

        });
    }

    @Override
    public final void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.article_list_head, this);
            onViewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        // Runs on every call, after the fields were bound the first time.
        super.onFinishInflate();
    }
}
