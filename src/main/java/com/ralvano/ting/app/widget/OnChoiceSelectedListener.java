/*
 * Callback with a single int argument for a choice.
 */
package com.ralvano.ting.app.widget;

/**
 * 选择对话框的回调：position为所选项的下标（从0开始）
 */
public interface OnChoiceSelectedListener {

    void onChoiceSelected(int position);
}
