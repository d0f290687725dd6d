/*
 * Shows the labels in a white ListView inside a focusable popup dropped below the anchor. Because
 * onItemClick calls dismiss after reporting the position, a selection always produces onSelect
 * first and then onDismiss.
 */
package com.ralvano.ting.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 筛选条件弹出框：在anchor下方列出标签，点中一项后回调其位置并关闭；点击外部也会关闭。
 * 每次关闭都回调AnimationStartListener.onDismiss。
 */
public class FilterPopup extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private final View anchor;
    private final CategorySelectListener selectListener;
    private final AnimationStartListener dismissListener;

    public FilterPopup(Context context, View anchor, List<String> labels, CategorySelectListener selectListener,
            AnimationStartListener dismissListener, int theme) {
        super(context);
        this.anchor = anchor;
        this.selectListener = selectListener;
        this.dismissListener = dismissListener;
        // Only the list and its rows use the theme wrapper; the popup itself is built with the
        // plain context.
        Context themed = new ContextThemeWrapper(context, theme);
        ListView listView = new ListView(themed);
        listView.setAdapter(new ArrayAdapter<String>(themed, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set together with the focusable and
        // outside-touchable flags so that touches outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }

    public void show() {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectListener.onSelect(position);
        dismiss();
    }

    @Override
    public void onDismiss() {
        dismissListener.onDismiss();
    }
}
