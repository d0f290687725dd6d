/*
 * Subclass of PersonalDescription that binds its views once a layout is set. onCreate puts its own
 * OnViewChangedNotifier in place around super.onCreate, registers itself, and then sets the
 * personal_infors_personality_autograph layout. Every setContentView overload notifies that
 * notifier, which calls onViewChanged. onViewChanged looks up the save button, title, description
 * editor and word count, attaches back and save click listeners, and finally calls init.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.ting.app.R;

public final class PersonalDescription_
        extends PersonalDescription
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap covers
        // only the superclass's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; this call is what first reaches
        // onViewChanged, through the viewNotifier field.
        setContentView(R.layout.personal_infors_personality_autograph);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the new views already exist when
        // onViewChanged looks them up; each later call to any overload re-binds the fields and
        // runs init again.
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A view absent from the layout leaves its field null; confirmButton and the save click
        // listener below both use the bt_title_save view.
        confirmButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
        descriptionEdit = ((EditText) hasViews.findViewById(R.id.et_persona_center_paren_auto));
        wordCountText = ((TextView) hasViews.findViewById(R.id.tv_personal_info_count));
        {
            View view = hasViews.findViewById(R.id.bt_title_back);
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
        // Called last so init sees every field above already bound.
        init();
    }

    @Override
    public View findViewById(int id) {
        // Delegates to the activity lookup, so hasViews.findViewById in onViewChanged searches the
        // current content view.
        return super.findViewById(id);
    }
}
