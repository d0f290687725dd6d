/*
 * Runs PersonInfors with its views bound and its threading added through the androidannotations
 * API. After the layout is set, onViewChanged binds every view field, attaches the click listeners
 * and calls init. The network methods are overridden to queue tasks on BackgroundExecutor. The
 * handle* methods are overridden to post to a main-looper Handler. Calls the parent code makes to
 * these methods, such as loadUserInfo(2) or handleLoadMessage, dispatch to the overrides as well.
 * The private super* methods and the static run* helpers give outside code a way to reach the
 * parent implementations.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonInfors_
    extends PersonInfors
    implements HasViews, OnViewChangedListener
{


    /**
     * Bound to the main looper, so each handle* override posts its runnable to the UI thread,
     * whichever thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 供后台任务和界面任务调用父类的实现
    static void runUploadHeadPortrait(PersonInfors_ activity) {
        activity.superUploadHeadPortrait();
    }

    static void runLoadUserInfo(PersonInfors_ activity, int action) {
        activity.superLoadUserInfo(action);
    }

    static void runHandleUploadMessage(PersonInfors_ activity, Message message) {
        activity.superHandleUploadMessage(message);
    }

    static void runSaveUserInfo(PersonInfors_ activity) {
        activity.superSaveUserInfo();
    }

    static void runHandleSaveResult(PersonInfors_ activity, Message message) {
        activity.superHandleSaveResult(message);
    }

    static void runHandleLoadMessage(PersonInfors_ activity, Message message) {
        activity.superHandleLoadMessage(message);
    }

    @Override
    public final void handleLoadMessage(final Message message) {
        // Posting delays the work until the runnable runs, which is why the parent passes a copy
        // for its start notice.
        handler.post(new PersonInforsMessageNotifier(this, message));
    }

    @Override
    public final void onViewChanged(final HasViews hasViews) {
    	// Each parent field is filled from the layout; an id the layout lacks leaves its field
    	// null.
    	autographLayout = ((RelativeLayout) hasViews.findViewById(R.id.fl_person_center_personality_autograph));
    	autographText = ((TextView) hasViews.findViewById(R.id.tv_person_center_per_auto));
    	changeNameLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_persom_inf_change_name));
    	saveButton = ((Button) hasViews.findViewById(R.id.bt_title_save));
    	changeAddrLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_person_center_change_addr));
    	titleText = ((TextView) hasViews.findViewById(R.id.tv_title_text));
    	familyIntroLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_personal_info_family_intro_bg));
    	changeConstellationLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_person_center_change_constellation));
    	photoLayout = ((LinearLayout) hasViews.findViewById(R.id.fl_setting_personal_photo));
    	changeGenderLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_person_center_change_gender));
    	zoneText = ((TextView) hasViews.findViewById(R.id.tv_person_center_zone_name));
    	birthdayText = ((TextView) hasViews.findViewById(R.id.tv_person_center_birthday));
    	changeBirthLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_person_center_change_birth));
    	constellationText = ((TextView) hasViews.findViewById(R.id.tv_person_center_constellation));
    	photoView = ((ImageView) hasViews.findViewById(R.id.iv_person_info_change_photo));
    	progressBar = ((ProgressBar) hasViews.findViewById(R.id.head_progressBar));
    	nameText = ((TextView) hasViews.findViewById(R.id.tv_person_center_person_name));
    	birthdayValueText = ((TextView) hasViews.findViewById(R.id.tv_person_center_birthday_value));
    	genderText = ((TextView) hasViews.findViewById(R.id.tv_person_center_choose_gander));
        // Listeners are attached only to views present in the layout, with a separate listener
        // object for each view.
        View view;
        view = hasViews.findViewById(R.id.bt_title_back);
        if (view != null) {
            view.setOnClickListener(new PersonInfosClickListener(this));
        }
        view = hasViews.findViewById(R.id.bt_title_save);
        if (view != null) {
            view.setOnClickListener(new PersonInforsFirstClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_setting_personal_photo);
        if (view != null) {
            view.setOnClickListener(new PersonInforsSecondClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_persom_inf_change_name);
        if (view != null) {
            view.setOnClickListener(new PersonInforsThirdClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_person_center_change_addr);
        if (view != null) {
            view.setOnClickListener(new PersonInforsFourthClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_person_center_change_gender);
        if (view != null) {
            view.setOnClickListener(new PersonInforsFifthClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_person_center_change_birth);
        if (view != null) {
            view.setOnClickListener(new PersonInforsSixthClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_person_center_change_constellation);
        if (view != null) {
            view.setOnClickListener(new PersonInforsSeventhClickListener(this));
        }
        view = hasViews.findViewById(R.id.fl_person_center_personality_autograph);
        if (view != null) {
            view.setOnClickListener(new PersonInforsEighthClickListener(this));
        }
        // init runs last, after every field is bound, because it writes to titleText and
        // saveButton and starts the first load.
        init();
    }

    @Override
    @SuppressWarnings("all")
    public final void saveUserInfo() {
        // Queues a task on BackgroundExecutor and returns at once, instead of running the parent's
        // save on the calling thread.
        BackgroundExecutor.execute(new PersonInforsRefreshTask(this, "", ""));
    }

    /**
     * 获取用户信息
     */
    @Override
    @SuppressWarnings("all")
    public final void loadUserInfo(final int action) {
        // The parent's loadUserInfo calls loadUserInfo(2), which dispatches back to this override,
        // so the follow-up load is queued as its own task.
        BackgroundExecutor.execute(new PersonInforsIndexedTask(this, "", "", action));
    }

    @Override
    public final void handleSaveResult(final Message message) {
        handler.post(new PersonInforsMessageHandler(this, message));
    }

    @Override
    public final void handleUploadMessage(final Message message) {
        handler.post(new PersonInfosMessageRunnable(this, message));
    }

    @Override
    @SuppressWarnings("all")
    public final void uploadHeadPortrait() {
        // The call from the parent's onActivityResult after a crop lands here and is queued as
        // well.
        BackgroundExecutor.execute(new PersonInforsLoadTask(this, "", ""));
    }

    /**
     * Holds the listener registered during onCreate and is notified by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The static notifier is swapped to viewHelper while the listener is registered and
        // super.onCreate runs. This ties the registration to this activity's own notifier, and the
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout triggers notifyViewChanged, which calls onViewChanged to bind the
        // views and run init.
        setContentView(R.layout.person_infors);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the content is set lets onViewChanged find the new views.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    private void superUploadHeadPortrait() {
        super.uploadHeadPortrait();
    }

    private void superLoadUserInfo(int action) {
        super.loadUserInfo(action);
    }

    private void superHandleUploadMessage(Message message) {
        super.handleUploadMessage(message);
    }

    private void superSaveUserInfo() {
        super.saveUserInfo();
    }

    private void superHandleSaveResult(Message message) {
        super.handleSaveResult(message);
    }

    private void superHandleLoadMessage(Message message) {
        super.handleLoadMessage(message);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
