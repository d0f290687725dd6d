/*
 * FilterPopup calls onDismiss from its own PopupWindow dismiss callback.
 */
package com.ralvano.ting.app.widget;

/**
 * 筛选弹出框关闭时调用（无论是选中条目还是点击外部关闭）。
 */
public interface AnimationStartListener {
    void onDismiss();
}
