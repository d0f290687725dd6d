package com.ralvano.ting.app.ui.mytingting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.ting.app.R;

/**
 * "我的"标签页：上方切换"我的下载"和"听听记录"两个子页面，标题栏右侧按钮开关下载页的删除模式。
 */
public class MyTingTingFragment extends Fragment {

	TextView titleText;
	Button backButton;
	Button editButton;
	TextView downloadTab;
	TextView logTab;

	MyDownLoadFragment downloadFragment;
	TingTingLogFragment logFragment;

	final void initViews() {
		titleText.setText(R.string.my_tingting_title);
		backButton.setVisibility(View.GONE);
		showTab(R.id.tv_my_tab_download);
	}

	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.tv_my_tab_download:
		case R.id.tv_my_tab_log:
			showTab(view.getId());
			break;
		case R.id.bt_title_save:
			// 开关删除模式
			downloadFragment.toggleRefresh();
			// Read after toggleRefresh so the label shows the new state: done while delete mode is
			// on, edit while it is off.
			editButton.setText(downloadFragment.refreshToggle ? R.string.my_download_done
					: R.string.my_download_edit);
			break;
		}
	}

	/** 子页面加在宿主 Activity 的 FragmentManager 里，容器是本页面的 fl_my_tingting_content */
	private void showTab(int tabId) {
		// Any id other than the downloads tab, including the log tab, selects the log page.
		boolean downloads = tabId == R.id.tv_my_tab_download;
		// Pages are shown and hidden rather than replaced, so each child is created once, on first
		// selection, and keeps its state afterwards.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (downloads) {
			if (logFragment != null) {
				ft.hide(logFragment);
			}
			if (downloadFragment == null) {
				downloadFragment = new MyDownLoadFragment_();
				ft.add(R.id.fl_my_tingting_content, downloadFragment);
			} else {
				ft.show(downloadFragment);
			}
		} else {
			if (downloadFragment != null) {
				ft.hide(downloadFragment);
			}
			if (logFragment == null) {
				logFragment = new TingTingLogFragment_();
				ft.add(R.id.fl_my_tingting_content, logFragment);
			} else {
				ft.show(logFragment);
			}
		}
		ft.commit();
		// 隐藏下载页会关闭删除模式
		editButton.setText(R.string.my_download_edit);
		// The edit button exists only for the downloads page, so it is hidden whenever the log
		// page is shown.
		editButton.setVisibility(downloads ? View.VISIBLE : View.GONE);
		downloadTab.setSelected(downloads);
		logTab.setSelected(!downloads);
	}
}
