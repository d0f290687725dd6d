/*
 * Draws a pill-shaped switch itself: a rounded track the full size of the view, green when checked
 * and grey otherwise, with a white knob at the right or left end. CompoundButton supplies the
 * checked state and toggles it on click, which the constructor enables.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，选中时滑块在右、底色为绿色
 */
public class UISwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp; resolveSize trims this to the parent's limit or replaces it with
        // an exact size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? 0xFF2EA043 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre is one radius from an end, and its radius is 2 px less than half the
        // height, so the track shows as a thin rim around it.
        float cx = isChecked() ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
