/*
 * Advances pages by reposting one Runnable on a main-looper Handler every INTERVAL ms. Optional
 * features pause while touched, wrap around at the end, and fade pages by their scroll distance.
 * scrolling records whether the repost chain should run. The three set methods only switch
 * features on and have no way to switch them off.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔INTERVAL毫秒翻到下一页，stopAutoScroll停止。
 * setAutoScrollEnabled后手指按下时暂停轮播、松开后继续；setInfiniteLoop后翻过最后一页回到第一页；
 * setPageTransformerEnabled后翻页时当前页随滑动淡出、下一页淡入。
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scrolling = false;
    private boolean infiniteLoop = false;
    private boolean pauseOnTouch = false;
    private boolean fadePages = false;

    private final Runnable scrollTask = new Runnable() {

        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= getAdapter().getCount()) {
                    // Without infiniteLoop the last page stays selected, yet the task keeps
                    // reposting until stopAutoScroll.
                    next = infiniteLoop ? 0 : getCurrentItem();
                }
                setCurrentItem(next, true);
            }
            // Reposting even with no adapter or only one page keeps the timer running for pages
            // added later.
            handler.postDelayed(this, INTERVAL);
        }

    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfiniteLoop() {
        infiniteLoop = true;
    }

    public void setAutoScrollEnabled() {
        pauseOnTouch = true;
    }

    public void setPageTransformerEnabled() {
        fadePages = true;
    }

    public void startAutoScroll() {
        scrolling = true;
        // Removing any pending task first means repeated calls never leave two chains running.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pauseOnTouch && scrolling) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting the finger starts a full new interval rather than resuming the old
                // countdown.
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (!fadePages) {
            return;
        }
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skipping a zero width avoids dividing by zero before layout. With width 1000, child
            // left 1000 and scrollX 400, the distance is 0.6 and the alpha 0.4; a distance of 1 or
            // more gives alpha 0.
            if (width > 0) {
                // 与当前滚动位置的距离（以页宽计），0为正中，1为完全移出
                float distance = Math.abs(child.getLeft() - getScrollX()) / (float) width;
                child.setAlpha(Math.max(0f, 1f - distance));
            }
        }
    }
}
