/*
 * Shows a list of recommended apps. setupViews sets the title, adapter and item listener, then
 * starts loadRecommends(1). loadRecommends fetches a list and wraps either the list or the failure
 * in a Message for handleResult, which replaces the list contents or shows an error toast. After
 * the first load it chains a second one with num 2.
 */
package com.ralvano.ting.app.ui.setting;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.RecommendServiceImpl;
import com.ralvano.ting.app.model.AppRecommend;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppRecomend extends BaseActivity {
	List<AppRecommend> recommends = new ArrayList<AppRecommend>();
	private AppRecomendAdapter adapter;

	TextView titleView;

	ListView listView;

	final void setupViews() {
		titleView.setText(R.string.setting_app_recommend);
		adapter = new AppRecomendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppRecomendItemClickListener(this));
		loadRecommends(1);
	}

	void handleResult(Message msg) {
		switch (msg.what) {
		case 153:
			List<AppRecommend> results = (List<AppRecommend>) msg.obj;
			recommends.clear();
			// Each success clears the list before adding, so after both loads succeed only the
			// second result remains, and if the second load fails the first result stays.
			recommends.addAll(results);
			adapter.notifyDataSetChanged();
			break;
		case -1:
			try {
				// A failure carries a CrashReporter in obj; anything else there is caught and
				// logged instead of shown.
				CrashReporter exp1 = (CrashReporter) msg.obj;
				exp1.showErrorToast(this);
			} catch (Exception exp) {
				LogUtil.logError("AppRecomend", exp.toString());
			}
			break;
		}
	}

	final void handleClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.bt_title_back:
			finish();
			break;
		}

	}

	void reportRecommend(Long id, String sourceId, String type) {
		try {
			new RecommendServiceImpl().reportRecommendCallback(ac,
					id, sourceId, type);
		} catch (CrashReporter cre) {
			LogUtil.logError("AppRecomend", cre.toString());
		}
	}

	void loadRecommends(int num) {
		Message msg = Message.obtain();
		try {
			List<AppRecommend> results = new RecommendServiceImpl()
					.listRecommends(ac, num);
			msg.what = 153;
			msg.obj = results;
		} catch (CrashReporter cre) {
			msg.what = -1;
			msg.obj = cre;
		}
		handleResult(msg);
		if (num == 1) {
			loadRecommends(2);
		}
	}
}
