package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.model.MyListenPage;
import com.ralvano.ting.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 听听记录 Fragment: the albums the child has listened to, from the server's my-listen pages merged
 * into the local store.
 */
public class TingTingLogFragment extends Fragment {

	ImageView loadingIcon;
	ImageView emptyIcon;
	PullToRefreshGridView gridContainer;
	private GridView gridView;
	private TingTingLogAdapter adapter;
	List<MyListen> myListens = new ArrayList<MyListen>();
	/** 最近一次加载的结果页，加载更多时以它为准 */
	private MyListenPage listenPage;

	final void initViews() {
		gridView = gridContainer.getRefreshableView();
		adapter = new TingTingLogAdapter(this);
		gridView.setAdapter(adapter);
		gridContainer.setOnItemClickListener(new TingTingLogItemClickListener(this));
		gridContainer.setOnRefreshListener(new TingTingLogRefreshListener(this));
		loadData(1);
	}

	/**
	 * Mode 1 first load, 2 refresh (newer rows from the server), 3 more (the next page of 10).
	 * Runs on the calling thread; what is the row count or -1, obj the page or the exception.
	 */
	void loadData(int mode) {
		Message msg = Message.obtain();
		try {
			long partyId = ((AppContext) getActivity().getApplicationContext()).getPartyId();
			MyListenPage filter = (mode == 3 && listenPage != null) ? listenPage : new MyListenPage(partyId);
			MyListenPage page = ListenServiceImpl.getInstance(getActivity()).loadMyListenPage(partyId,
					filter, true, mode != 3);
			msg.what = page.getMyListens().size();
			msg.obj = page;
		} catch (Exception e) {
			LogUtil.logError("TingTingLogFragment", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleResult(mode, msg);
	}

	/** A failed load keeps the shown albums; the empty icon follows the adapter count. */
	void handleResult(int mode, Message msg) {
		if (msg.what >= 0) {
			listenPage = (MyListenPage) msg.obj;
			myListens.clear();
			myListens.addAll(listenPage.getMyListens());
			adapter.notifyDataSetChanged();
		}
		loadingIcon.setVisibility(View.GONE);
		emptyIcon.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		gridContainer.onRefreshComplete();
	}

	/** 刷新按钮 */
	void onTitleButtonClick() {
		loadingIcon.setVisibility(View.VISIBLE);
		loadData(2);
	}
}
