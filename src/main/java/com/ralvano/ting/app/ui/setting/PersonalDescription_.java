package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * Binds this screen's views and click handlers once its content view is set, then calls init().
 */
public final class PersonalDescription_
        extends PersonalDescription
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
        setContentView(R.layout.personal_infors_personality_autograph);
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
        // bt_title_save is both stored as confirmButton and given a click listener below.
        confirmButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        descriptionEdit = ((EditText) hasViews.findViewById(R.id.et_persona_center_paren_auto));
        wordCountText = ((TextView) hasViews.findViewById(R.id.tv_personal_info_count));
        {
            View view = hasViews.findViewById(R.id.bt_title_back);
            // A layout without this view just gets no back handler instead of failing.
            if (view != null) {
                view.setOnClickListener(new PersonalDescriptionFirstClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bt_title_save);
            if (view != null) {
                view.setOnClickListener(new PersonalDescriptionSecondClickListener(this));
            }
        }
        // Runs last, so init() can rely on every field above being bound.
        init();
    }

}
