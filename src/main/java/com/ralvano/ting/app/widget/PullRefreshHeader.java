/*
 * Moves a list header through four states: done, pull to refresh, release to refresh and
 * refreshing. The owning list's touch events drive it, and it moves the header by changing its top
 * padding. A gesture is only tracked once it starts while the list's first row is visible, and the
 * header's offset is half the finger's travel. Releasing past the header's full height switches to
 * refreshing and runs the owner's Runnable once; onRefreshComplete is the only way back from
 * refreshing. The constructor measures the header once, and that height sets both the hidden
 * position and the release threshold.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * 下拉刷新列表的头部：跟随下拉手势显示提示，下拉超过头部高度后松开即进入刷新状态并回调。
 * PullToRefreshListView and PullToRefreshExpandableListView add it as their first header row, so
 * the rows the app adds start at position 1.
 */
final class PullRefreshHeader {

    /**
     * Each refresh cycle starts and ends at DONE, where a negative top padding equal to the
     * header's height hides it.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** 手指移动距离与头部下移距离之比 */
    private static final int RATIO = 2;

    /**
     * Package-visible so the owning list can add it as a header row.
     */
    final LinearLayout view;
    private final ProgressBar progressBar;
    private final TextView tipsText;
    private final TextView lastUpdatedText;
    private final int headHeight;
    private final Runnable refreshAction;

    private int state = DONE;
    /**
     * recording stays true from the first touch at the top until the finger lifts or the gesture
     * is cancelled. startY is the Y where recording began.
     */
    private boolean recording = false;
    private int startY;

    PullRefreshHeader(Context context, Runnable refreshAction) {
        this.refreshAction = refreshAction;
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setPadding(0, padding, 0, 0);
        progressBar.setVisibility(View.GONE);
        tipsText = new TextView(context);
        tipsText.setGravity(Gravity.CENTER);
        tipsText.setPadding(0, padding, 0, 0);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setGravity(Gravity.CENTER);
        lastUpdatedText.setTextSize(12);
        lastUpdatedText.setPadding(0, 0, 0, padding);
        view.addView(progressBar);
        view.addView(tipsText);
        view.addView(lastUpdatedText);

        // Measured with unspecified specs because the view is not attached yet and getHeight would
        // still be zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headHeight = view.getMeasuredHeight();
        // Starting in DONE applies the negative padding, so the header begins hidden.
        changeState(DONE);
    }

    /**
     * 处理列表的触摸事件；atTop表示列表的第一行是否可见（只有在顶部时才开始记录下拉）。
     */
    void onTouchEvent(MotionEvent event, boolean atTop) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (atTop && !recording) {
                    recording = true;
                    startY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // A move can also start recording, for when the list reaches the top in the middle
                // of a drag rather than on the down event.
                if (!recording && atTop) {
                    recording = true;
                    startY = y;
                }
                // Moves are ignored during a refresh, so the header stays fully open until
                // onRefreshComplete.
                if (!recording || state == REFRESHING) {
                    break;
                }
                // Example: with a 60 px header, a 150 px drag gives offset 75. That is past 60, so
                // the state becomes release to refresh and the top padding of 15 leaves a gap
                // above the header.
                int offset = (y - startY) / RATIO;
                // The DONE check comes first so the next block judges the same offset in the new
                // state within one move event.
                if (state == DONE && offset > 0) {
                    changeState(PULL_TO_REFRESH);
                }
                if (state == PULL_TO_REFRESH) {
                    if (offset >= headHeight) {
                        changeState(RELEASE_TO_REFRESH);
                    } else if (offset <= 0) {
                        changeState(DONE);
                    }
                } else if (state == RELEASE_TO_REFRESH) {
                    if (offset <= 0) {
                        changeState(DONE);
                    } else if (offset < headHeight) {
                        changeState(PULL_TO_REFRESH);
                    }
                }
                if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                    // A padding of offset minus height reveals as many pixels as the offset; at
                    // offset 0 it equals the hidden padding.
                    view.setPadding(0, offset - headHeight, 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release past the threshold refreshes; a shorter pull snaps back to
                // hidden. The state changes before the Runnable runs, so a callback that calls
                // onRefreshComplete at once leaves the header in DONE.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    refreshAction.run();
                } else if (state == PULL_TO_REFRESH) {
                    changeState(DONE);
                }
                // Cleared on every up or cancel, so the next gesture needs a fresh check that the
                // list is at the top.
                recording = false;
                break;
            default:
                break;
        }
    }

    /**
     * 刷新结束：显示最近更新时间并收起头部
     */
    void onRefreshComplete(String lastUpdated) {
        // Works from any state, so it also ends a pull that is still in progress.
        lastUpdatedText.setText(lastUpdated);
        changeState(DONE);
    }

    private void changeState(int newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setText("松开刷新");
                break;
            // Refreshing shows the spinner and pins the header fully open with zero padding.
            case REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                tipsText.setText(R.string.pull_to_refresh_refreshing_label);
                view.setPadding(0, 0, 0, 0);
                break;
            // DONE and any other code share this branch.
            default:
                progressBar.setVisibility(View.GONE);
                tipsText.setText("下拉刷新");
                view.setPadding(0, -headHeight, 0, 0);
                break;
        }
    }
}
