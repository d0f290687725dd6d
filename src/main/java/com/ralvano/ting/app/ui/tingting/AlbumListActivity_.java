/*
 * Runs album loading on a background executor and delivers each result to the main thread, then
 * calls the base class's logic. onCreate routes view notifications to this instance, then sets the
 * album_list layout. That triggers onViewChanged, which binds the view fields, attaches the four
 * click listeners and finally calls initViews. The static callSuper methods let the load and
 * message tasks reach the base implementations instead of these overrides.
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
import com.ralvano.ting.app.widget.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 根据栏目加载专辑列表Activity
 */
public final class AlbumListActivity_ extends AlbumListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper so posted results touch views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // entry points for the background task and the posted runnable to reach the superclass work
    static void callSuperLoadAlbums(AlbumListActivity_ activity, int loadType) {
        activity.superLoadAlbums(loadType);
    }

    static void callSuperHandleLoadResult(AlbumListActivity_ activity, int loadType, Message msg) {
        activity.superHandleLoadResult(loadType, msg);
    }

    /**
     * Calling super reaches the base loading code; calling loadAlbums here would re-enter the
     * override and queue yet another background task.
     */
    private void superLoadAlbums(int loadType) {
        super.loadAlbums(loadType);
    }

    private void superHandleLoadResult(int loadType, Message msg) {
        super.handleLoadResult(loadType, msg);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public final void handleLoadResult(int loadType, Message msg) {
        // Posts instead of running directly, so view updates happen on the main thread even though
        // the base loadAlbums calls this from the background task.
        this.mainHandler.post(new AlbumListMessageTask(this, loadType, msg));
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Fields are bound here before initViews reads them.
        this.tv_title_text = (TextView)hasViews.findViewById(R.id.tv_title_text);
        this.iv_play_voice_status = (ImageView)hasViews.findViewById(R.id.iv_play_voice_status);
        this.iv_play_next = (ImageView)hasViews.findViewById(R.id.iv_play_next);
        this.bt_title_back = (Button)hasViews.findViewById(R.id.bt_title_back);
        this.lv_dissertations = (PullToRefreshListView)hasViews.findViewById(R.id.lv_dissertations);
        this.tv_play_name = (TextView)hasViews.findViewById(R.id.tv_play_name);
        this.iv_play = (ImageView)hasViews.findViewById(R.id.iv_play);

        View bottomPlayView;
        View nextView;
        View backView;
        View playView;
        // A listener is attached only when its view exists in the current layout.
        if ((backView = hasViews.findViewById(R.id.bt_title_back)) != null) {
            backView.setOnClickListener(new AlbumListClickListener1(this));
        }

        if ((playView = hasViews.findViewById(R.id.iv_play)) != null) {
            playView.setOnClickListener(new AlbumListClickListener2(this));
        }

        if ((nextView = hasViews.findViewById(R.id.iv_play_next)) != null) {
            nextView.setOnClickListener(new AlbumListClickListener3(this));
        }

        if ((bottomPlayView = hasViews.findViewById(R.id.rl_bottom_play)) != null) {
            bottomPlayView.setOnClickListener(new AlbumListClickListener4(this));
        }

        // Called last so every view field and listener is in place first.
        this.initViews();
    }

    @Override
    public final void loadAlbums(int loadType) {
        // The task carries this activity and the load type.
        BackgroundExecutor.execute(new AlbumListLoadTask(this, "", "", loadType));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration below target it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout fires notifyViewChanged, then onViewChanged and then initViews, so
        // the screen's whole setup starts here.
        this.setContentView(R.layout.album_list);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views are rebound whichever overload is used.
        this.viewInjector.notifyViewChanged((HasViews)this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((HasViews)this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged((HasViews)this);
    }
}
