package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class ChangeConstellation_
    extends ChangeConstellation
    implements org.a.a.a.a, org.a.a.a.b
{

    private final org.a.a.a.c viewHelper = new org.a.a.a.c();

    @Override
    public final void a(org.a.a.a.a hasViews) {
        // Fields are assigned before initView runs, because it dereferences titleText and listView
        // at once.
        listView = ((ListView) hasViews.findViewById(R.id.lv_personal_infors_constellation));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        View view = hasViews.findViewById(R.id.bt_title_back);
        // The back button may be absent from the layout, so its listener is attached only when the
        // view is found.
        if (view!= null) {
            view.setOnClickListener(new ConstellationClickListener(this));
        }
        initView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helper returned here is handed back after super.onCreate, so the swap covers only
        // that call.
        org.a.a.a.c previousViewHelper = org.a.a.a.c.a(viewHelper);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousViewHelper);
        // The layout is set after super.onCreate; each setContentView overload below passes the
        // activity to viewHelper afterwards.
        setContentView(R.layout.personal_infors_change_constellation);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((org.a.a.a.a) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a((org.a.a.a.a) this);
    }

}
