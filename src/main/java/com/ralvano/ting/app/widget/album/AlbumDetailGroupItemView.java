/*
 * Group row for the album detail list: it inflates album_detail_group_item into itself and binds
 * the content, title, delete and arrow views into fields that UnitGroupItemView declares. create
 * runs the private constructor, which registers this view with its own notifier, and then calls
 * onFinishInflate, whose inflation makes the notifier call onViewChanged. onStatusChanged is
 * reposted to the main looper and deleteDownload runs on BackgroundExecutor, and each then calls
 * the superclass version.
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

public final class AlbumDetailGroupItemView extends UnitGroupItemView implements org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call skips inflating and binding and only
     * reaches super.
     */
    private boolean alreadyInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Main-looper handler that onStatusChanged posts to.
     */
    private Handler mHandler;
    
    private AlbumDetailGroupItemView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        // register for view callbacks while injecting, then restore the previous notifier
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        appContext = AppContext_.getInstance();
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UnitGroupItemView create(Context context) {
        AlbumDetailGroupItemView view = new AlbumDetailGroupItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public final void onStatusChanged(final Message message) {
        // Returns at once; the superclass handles the message later on the main thread, in posting
        // order.
        mHandler.post(new Runnable() {

            @Override
            public final void run() {
                AlbumDetailGroupItemView.super.onStatusChanged(message);
            }

        });
    }

    @Override
    public final void deleteDownload(final Long albumDownloadId, final Long unitId, final int groupPosition) {
        // The superclass delete runs on a background thread, and any Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public final void execute() {
                try {
                    AlbumDetailGroupItemView.super.deleteDownload(albumDownloadId, unitId, groupPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each cast requires the layout's view with that id to have this type, or create fails
        // here with ClassCastException.
        contentView = (TextView) hasViews.findViewById(R.id.tv_unit_group_content);
        titleView = (TextView) hasViews.findViewById(R.id.tv_unit_group_title);
        deleteButton = (ImageView) hasViews.findViewById(R.id.iv_unit_group_download);
        arrowIcon = (ImageView) hasViews.findViewById(R.id.iv_group_item_indicator);
    }

    @Override
    public final void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.album_detail_group_item, this);
            onViewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        // super.onFinishInflate runs on every call, after the fields were bound the first time.
        super.onFinishInflate();
    }

}
