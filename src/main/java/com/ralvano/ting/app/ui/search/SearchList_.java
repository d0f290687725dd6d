/*
 * Handles the search screen's view binding and threading. onCreate points the view-change notifier
 * at hooks while the parent's onCreate runs and then sets the layout. Every setContentView
 * overload fires hooks, so onViewChanged binds the fields, attaches click listeners and calls
 * setupViews. The overridden fetch and load methods return at once after queueing a task, and the
 * result handlers only post runnables to mainHandler. The static callSuper methods reach private
 * wrappers around the parent bodies, so a task or runnable runs the real work instead of
 * re-entering the override and queueing itself again.
 */
package com.ralvano.ting.app.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.widget.KeywordsFlow;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that binds the views. fetchAlbums and loadKeywords are wrapped in SearchAlbumsTask and
 * SearchKeywordsLoadTask, and both result handlers are posted to the main looper. Each path ends
 * in the SearchList implementation.
 */
public final class SearchList_ extends SearchList
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Notifier holding this activity as a view-change listener; every setContentView call fires
     * it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier hooks = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    static void callSuperLoadKeywords(SearchList_ list_) {
        list_.superLoadKeywords();
    }

    static void callSuperFetchAlbums(SearchList_ list_, int mode, String keyword, int page) {
        list_.superFetchAlbums(mode, keyword, page);
    }

    static void callSuperHandleSearchResult(SearchList_ list_, Message message) {
        list_.superHandleSearchResult(message);
    }

    static void callSuperHandleKeywordsLoaded(SearchList_ list_, Message message) {
        list_.superHandleKeywordsLoaded(message);
    }

    @Override
    public View findViewById(int id) {
        // Plain pass-through; hasViews.findViewById in onViewChanged resolves through it against
        // this activity's content.
        return super.findViewById(id);
    }

    @Override
    public final void fetchAlbums(int mode, String keyword, int page) {
        // Returns at once; SearchAlbumsTask carries the same mode, keyword and page to the
        // parent's fetchAlbums on the background executor.
        BackgroundExecutor.execute(new SearchAlbumsTask(this, "", "", mode, keyword, page));
    }

    @Override
    public final void handleSearchResult(Message message) {
        // fetchAlbums now runs off the UI thread, so every result, the what=1 loading message
        // included, reaches the parent handler through the main looper.
        mainHandler.post(new SearchResultRunnable(this, message));
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Fields are assigned even when a view is missing and comes back null; only the listener
        // attachment below checks for null.
        searchButton = (TextView) hasViews.findViewById(R.id.tv_search_action);
        keywordsFlow = (KeywordsFlow) hasViews.findViewById(R.id.kf_view);
        emptyView = (ImageView) hasViews.findViewById(R.id.iv_search_none);
        resultList = (ListView) hasViews.findViewById(R.id.lv_search_list);
        historyList = (ListView) hasViews.findViewById(R.id.lv_history);
        titleView = (TextView) hasViews.findViewById(R.id.tv_title_text);
        keywordContent = (RelativeLayout) hasViews.findViewById(R.id.rl_search_keyword_content);
        keywordInput = (EditText) hasViews.findViewById(R.id.et_search);
        clearButton = (Button) hasViews.findViewById(R.id.btn_clear);
        // Each clickable view gets its own listener object.
        View backView = hasViews.findViewById(R.id.rl_search_back);
        if (backView != null) {
            backView.setOnClickListener(new SearchListClickListener(this));
        }

        View clearView = hasViews.findViewById(R.id.btn_clear);
        if (clearView != null) {
            clearView.setOnClickListener(new SearchListSecondClickListener(this));
        }

        View searchView = hasViews.findViewById(R.id.tv_search_action);
        if (searchView != null) {
            searchView.setOnClickListener(new SearchListThirdClickListener(this));
        }

        View nextBatchView = hasViews.findViewById(R.id.btn_next_batch);
        if (nextBatchView != null) {
            nextBatchView.setOnClickListener(new SearchListFourthClickListener(this));
        }

        // Runs last because it uses the fields bound above.
        setupViews();
    }

    @Override
    public final void loadKeywords() {
        // Keyword loading moves to the background executor, and its result comes back through
        // handleKeywordsLoaded.
        BackgroundExecutor.execute(new SearchKeywordsLoadTask(this, "", ""));
    }

    @Override
    public final void handleKeywordsLoaded(Message message) {
        mainHandler.post(new SearchKeywordsRunnable(this, message));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, registrations go to hooks; the previous notifier is
        // restored afterwards, so this listener is not left registered with the outer one.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(hooks);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overload below fires hooks, which binds the
        // views.
        setContentView(R.layout.search_list);
    }

    @Override
    public final void setContentView(int layoutResId) {
        // Each overload notifies only after the new content exists, so the lookups in
        // onViewChanged can find it.
        super.setContentView(layoutResId);
        hooks.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View v) {
        super.setContentView(v);
        hooks.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void setContentView(View v, ViewGroup.LayoutParams lp) {
        super.setContentView(v, lp);
        hooks.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Private wrappers give the static bridges access to the parent's bodies.
     */
    private void superLoadKeywords() {
        super.loadKeywords();
    }

    private void superFetchAlbums(int mode, String keyword, int page) {
        super.fetchAlbums(mode, keyword, page);
    }

    private void superHandleSearchResult(Message message) {
        super.handleSearchResult(message);
    }

    private void superHandleKeywordsLoaded(Message message) {
        super.handleKeywordsLoaded(message);
    }
}
