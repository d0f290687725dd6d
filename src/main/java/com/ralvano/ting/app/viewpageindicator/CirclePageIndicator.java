/*
 * Draws one dot per adapter page of the bound ViewPager, with the selected dot opaque white and
 * the rest translucent. setViewPager makes the indicator the pager's page-change listener and
 * reads the current page, and onPageSelected then updates it and redraws. Until a pager with an
 * adapter is bound the count is 0, so nothing is drawn and only the padding plus one pixel is
 * measured.
 */
package com.ralvano.ting.app.viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器：为ViewPager的每一页画一个圆点，当前页的圆点实心高亮。
 * It registers itself as the pager's OnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3 dp, for example 6 px at density 2.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pageFillPaint.setStyle(Paint.Style.FILL);
        pageFillPaint.setColor(0x88FFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    /**
     * 绑定ViewPager
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any listener set on the pager earlier, since the setter keeps a single
        // listener.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The page count changes the measured width, so a layout pass is requested along with the
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The dots are spaced three radii apart and centred in the view.
        float spacing = radius * 3;
        float totalWidth = spacing * (count - 1);
        // left is the first dot's centre. With radius 6 and 3 pages, spacing is 18 and totalWidth
        // is 36, so in an unpadded 100 px view the centres fall at 32, 50 and 68.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? fillPaint : pageFillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // count dots of diameter 2r plus count - 1 gaps of r place the centres 3r apart, matching
        // onDraw. The extra 1 covers truncation to int.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count > 0 ? (count - 1) * radius : 0) + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
