/*
 * Settings screen fragment that reflects app-wide flags from AppContext and routes row clicks.
 * initViews copies the flow control, cycle play and push message flags into three switches, and
 * only then attaches one shared checked listener to all of them. handleClick sends each row id to
 * its screen, to a share or market action, or to a confirm dialog for clearing the cache.
 * startWorkerThread runs the cache clear on a new thread and hands its result to a
 * SettingCacheHandler that holds the fragment.
 */
package com.ralvano.ting.app.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.player.AppUtils;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.widget.UISwitchButton;

public class SettingFragment extends Fragment {

    Button backButton;

    TextView titleView;

    UISwitchButton flowControlSwitch;

    UISwitchButton continuePlaySwitch;


    UISwitchButton pushMsgSwitch;

    FrameLayout appRecommendLayout;

    Dialog dialog;
    AppContext appContext;

    // 在后台线程中执行任务，结果交给回调处理
    static void startWorkerThread(SettingFragment fragment) {
        // The worker thread's result is passed to SettingCacheHandler, which holds this fragment.
        SettingCacheHandler handler = new SettingCacheHandler(fragment);
        // Each call builds a new handler and a new thread; start returns at once, so the caller
        // does not wait for the clear to finish.
        new SettingCacheClearThread(fragment, handler).start();
    }

    final void initViews() {
        // Needs the fragment to be attached, since getActivity supplies the application context
        // that is cast to AppContext.
        appContext = (AppContext) getActivity().getApplicationContext();
        // This screen hides the shared title bar's back button.
        backButton.setVisibility(View.GONE);
        titleView.setText("设置");
        // The checked states are set before any listener is attached, so restoring the saved flags
        // does not fire checkedListener.
        flowControlSwitch.setChecked(appContext.isFlowControl());
        continuePlaySwitch.setChecked(appContext.isCyclePlay());
        pushMsgSwitch.setChecked(appContext.isPushMsg());
        // The same listener instance serves all three switches.
        flowControlSwitch.setOnCheckedChangeListener(checkedListener);
        continuePlaySwitch.setOnCheckedChangeListener(checkedListener);
        pushMsgSwitch.setOnCheckedChangeListener(checkedListener);
    }

    final void handleClick(View view) {
        switch (view.getId()) {

            case R.id.fl_setting_person_infors:
                // Each screen row finds its target through ClassLookup.findGeneratedClass on the
                // base class, then slides the new screen in from the left.
                Intent intent1 = new Intent(getActivity(), ClassLookup.findGeneratedClass(PersonInfors.class));
                getActivity().startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_clear_cache:
                // The cache is cleared only from the dialog's positive button; the negative button
                // goes to SettingDismissListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.system_prompt);
                builder.setMessage("确定要清除图片等缓存（已下载故事除外）吗？");
                builder.setPositiveButton(R.string.ok, new SettingClearCacheConfirmListener(this));
                builder.setNegativeButton(R.string.cancel, new SettingDismissListener(this));
                builder.show();
                break;
            case R.id.fl_setting_recommend_friend:
                AppUtils.shareApp(getActivity());
                break;
            case R.id.fl_setting_give_good_comment:
                AppUtils.openMarket(getActivity());
                break;
            case R.id.fl_setting_faceback:
                Intent intent2 = new Intent(getActivity(), ClassLookup.findGeneratedClass(FeedBack.class));
                getActivity().startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_about_us:
                Intent intent3 = new Intent(getActivity(), ClassLookup.findGeneratedClass(AboutUs.class));
                getActivity().startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.fl_setting_app_recomend:
                Intent intent4 = new Intent(getActivity(), ClassLookup.findGeneratedClass(AppRecomend.class));
                getActivity().startActivity(intent4);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Any id not listed above is ignored.
            default:
                break;
        }
    }

    /**
     * Built with the fragment itself when the fragment is constructed, so it already exists when
     * initViews attaches it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedChangeListener(this);

}
