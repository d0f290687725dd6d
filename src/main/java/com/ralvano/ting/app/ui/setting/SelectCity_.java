package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * Binds the city picker's views and back handler; it shares the select_area layout.
 */
public final class SelectCity_
        extends SelectCity
        implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c viewNotifier = new org.a.a.a.c();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to c.a after super.onCreate, so the swap covers
        // only the superclass's onCreate.
        org.a.a.a.c previousNotifier = org.a.a.a.c.a(this.viewNotifier);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousNotifier);
        // Runs after the restore so that the setContentView override below binds the views.
        setContentView(R.layout.select_area);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant rebinds, so replacing the content always refreshes the view
        // fields.
        viewNotifier.a((org.a.a.a.a) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.a((org.a.a.a.a) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.a((org.a.a.a.a) this);
    }

    @Override
    public final void a(org.a.a.a.a hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        listView = ((ListView) hasViews.findViewById(R.id.lv_area));
        {
            View view = hasViews.findViewById(R.id.bt_title_back);
            // A layout without the back button just gets no handler.
            if (view != null) {
                view.setOnClickListener(new SelectCityBackClickListener(this));
            }
        }
        // Runs last, so titleView and listView are already bound.
        initViews();
    }

}
