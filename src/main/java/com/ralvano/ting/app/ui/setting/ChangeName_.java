package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class ChangeName_
    extends ChangeName
    implements org.a.a.a.a, org.a.a.a.b
{

    private final org.a.a.a.c viewHelper = new org.a.a.a.c();

    @Override
    public final void a(org.a.a.a.a hasViews) {
        // All four fields must be set before initView, which reads them and attaches nameWatcher
        // to nameInput.
        nameInput = ((EditText) hasViews.findViewById(R.id.et_person_center_change_name));
        countView = ((TextView) hasViews.findViewById(R.id.tv_create_lago_name_count));
        saveButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        View view = hasViews.findViewById(R.id.bt_title_back);
        if (view!= null) {
            view.setOnClickListener(new NameClickListener(this));
        }
        // The save id is bound twice: as saveButton, which initView makes visible, and here as a
        // click target.
        view = hasViews.findViewById(R.id.bt_title_save);
        if (view!= null) {
            view.setOnClickListener(new NameActionClickListener(this));
        }
        initView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The helper returned here is passed back after super.onCreate, so the swap covers only
        // that call.
        org.a.a.a.c previousViewHelper = org.a.a.a.c.a(viewHelper);
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.onCreate(savedInstanceState);
        org.a.a.a.c.a(previousViewHelper);
        // The layout is set after super.onCreate; each setContentView overload below passes the
        // activity to viewHelper once the layout is in place.
        setContentView(R.layout.change_name);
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
