/*
 * FilterPopup calls onSelect with the clicked row index before it closes itself.
 */
package com.ralvano.ting.app.widget;

/**
 * 筛选弹出框的选择监听：position是被点中的条目在标签列表中的位置。
 */
public interface CategorySelectListener {
    void onSelect(int position);
}
