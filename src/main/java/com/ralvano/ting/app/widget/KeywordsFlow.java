/*
 * Shows collected keywords as tappable green TextViews in a FrameLayout, one per row. Rows
 * alternate left and right, each with a random inset and font size, and each view fades in.
 * Keywords build up in a list until show rebuilds the child views from it; init and clearKeywords
 * both empty the list and the views, and init also replaces the random generator. show reads the
 * click listener when it runs, so the listener must be set before show to reach the views.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 关键词云：addKeyword收集关键词，show把它们以不同字号错落排开并渐显；点中一个关键词时把该TextView
 * 交给setOnKeywordClickListener设置的监听。clearKeywords清空关键词和已显示的词。
 */
public class KeywordsFlow extends FrameLayout {

    private static final long ANIM_DURATION = 600;

    private final List<String> keywords = new ArrayList<String>();
    private OnClickListener keywordClickListener;
    private Random random = new Random();

    public KeywordsFlow(Context context) {
        super(context);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        random = new Random();
        keywords.clear();
        removeAllViews();
    }

    public void setOnKeywordClickListener(OnClickListener listener) {
        this.keywordClickListener = listener;
    }

    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void clearKeywords() {
        keywords.clear();
        removeAllViews();
    }

    /**
     * 每个关键词占一行，行内水平位置和字号随机。
     */
    public void show() {
        removeAllViews();
        int count = keywords.size();
        for (int i = 0; i < count; i++) {
            TextView text = new TextView(getContext());
            text.setText(keywords.get(i));
            // Font size is 14 to 21 sp, because nextInt(8) returns 0 to 7.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(8));
            text.setTextColor(0xFF2EA043);
            text.setPadding(8, 4, 8, 4);
            text.setOnClickListener(keywordClickListener);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = (i % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            // Rows split the view's height evenly. Before layout, while the height is still 0,
            // each row is a fixed 36 dp. For example, a 300 px view with 5 keywords gives 60 px
            // rows, so keyword 3 sits 180 px down. With no keywords the loop body never runs, so
            // this never divides by zero.
            int rowHeight = getHeight() > 0 ? getHeight() / count : (int) (36 * getResources().getDisplayMetrics().density);
            params.topMargin = i * rowHeight;
            // The random inset is up to a third of the width, on the row's own side. A zero width,
            // before layout, gives no inset, because nextInt needs a positive bound.
            int spare = getWidth() / 3;
            if (i % 2 == 0) {
                params.leftMargin = spare > 0 ? random.nextInt(spare) : 0;
            } else {
                params.rightMargin = spare > 0 ? random.nextInt(spare) : 0;
            }
            addView(text, params);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(ANIM_DURATION);
            text.startAnimation(fadeIn);
        }
    }
}
