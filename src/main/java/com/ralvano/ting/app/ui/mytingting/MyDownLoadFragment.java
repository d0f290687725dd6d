/*
 * Lists the user's downloaded albums in a pull-to-refresh grid and deletes them. Downloads are
 * reloaded on every resume and whenever the fragment is shown again. loadDownloads reads them by
 * party id and passes a Message to onDownloadsLoaded, which replaces the downloads list and
 * toggles the empty and loading views. Deletion reports through handleDeleteResult with three
 * codes: 1 shows the progress dialog, 153 removes the row at arg1, and 256 only dismisses the
 * dialog.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.listen.DownloadRepositoryImpl;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 下载 Fragment
 */

public class MyDownLoadFragment extends Fragment {

	PullToRefreshGridView gridContainer;
	GridView gridView;
	ImageView emptyView;
	ImageView loadingView;
	private AlbumCoverAdapter gridAdapter;
	AppContext appContext;
	LoadingDialog progressDialog;
	List<MyDownload> downloads = new ArrayList<MyDownload>();
	/**
	 * Flipped by toggleRefresh and forced back to false on pause or hide; the adapter is redrawn
	 * after each change.
	 */
	public boolean refreshToggle = false;
	
	final void initViews() {
		appContext = (AppContext) getActivity().getApplicationContext();
		progressDialog = new LoadingDialog(getActivity());
		gridView = gridContainer.getRefreshableView();
		gridAdapter = new AlbumCoverAdapter(this);
		gridView.setAdapter(gridAdapter);

		gridContainer.setOnItemClickListener(new AlbumItemClickListener(this));
		gridContainer.setOnRefreshListener(new AlbumRefreshListener(this));

	}

	/**
	 * what is the album count, or -1 on failure, in which case the old list is kept. All three
	 * branches on what only notify the adapter. The empty view follows the adapter count, so a
	 * failed first load with no earlier data shows it.
	 */
	void onDownloadsLoaded(Message msg) {

		int count = 0;
		if (msg.what >= 0) {

			List<MyDownload> list = (List<MyDownload>) msg.obj;
			downloads.clear();
			downloads.addAll(list);
			if (msg.what < 10) {
				gridAdapter.notifyDataSetChanged();
			} else if (msg.what == 10) {
				gridAdapter.notifyDataSetChanged();
			} else {
				gridAdapter.notifyDataSetChanged();
			}
		}

		count = gridAdapter.getCount();

		loadingView.setVisibility(View.GONE);
		if (count == 0) {

			emptyView.setVisibility(View.VISIBLE);
		} else {

			emptyView.setVisibility(View.GONE);
		}
		gridContainer.onRefreshComplete();

	}

	/**
	 * First sends code 1 to show the progress dialog, then deletes and sends 153 with the position
	 * on success or 256 on failure. A fresh Message is obtained for the second report because the
	 * first was handed to handleDeleteResult, which the subclass posts to run later.
	 */
	void deleteDownload(Long downloadAlbumId, long songAlbumId, int position) {

		Message msg = Message.obtain();
		msg.what = 1;
		handleDeleteResult(msg);
		msg = Message.obtain();

		try {
			DownloadRepositoryImpl downloadDao = new DownloadRepositoryImpl(
					getActivity());
			downloadDao.deleteAlbumDownload(downloadAlbumId);

			msg.what = 153;
			msg.arg1 = position;
		} catch (Exception e) {
			LogUtil.logError("MyDownLoadFragment", e.toString());
			msg.what = 256;
		}
		handleDeleteResult(msg);
	}

	public final void toggleRefresh() {
		if (refreshToggle) {
			refreshToggle = false;
		} else {
			refreshToggle = true;
		}
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	void handleDeleteResult(Message msg) {

		switch (msg.what) {
		case 1:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.setMessage("正在删除...");
				progressDialog.show();
			}
			break;

		case 153:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			try {
				int position = msg.arg1;
				// position is an int, so this removes by index; an out-of-range index is caught
				// below and only logged.
				downloads.remove(position);
				gridAdapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				LogUtil.logError("MyDownLoadFragment", e.toString());
			}
			break;
		case 256:

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			break;
		}
	}

	/**
	 * The local downloads and appContext shadow the fields; the field list changes only in
	 * onDownloadsLoaded. If getActivity() returns null, the call throws inside the try and what
	 * becomes -1.
	 */
	void loadDownloads() {
		Message msg = Message.obtain();
		try {
			AppContext appContext = (AppContext) getActivity()
					.getApplicationContext();

			DownloadRepositoryImpl dataDao = new DownloadRepositoryImpl(
					getActivity());
			List<MyDownload> downloads = dataDao.listAlbums(getActivity(),
					appContext.getPartyId());
			msg.what = downloads.size();

			msg.obj = downloads;
		} catch (Exception e) {
			LogUtil.logError("MyDownLoadFragment", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		onDownloadsLoaded(msg);
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean mode) {
		// true means the fragment has just been hidden; false means it is shown again, which
		// triggers a reload.
		if (mode) {
			refreshToggle = false;
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		} else {
			loadDownloads();
		}

		super.onHiddenChanged(mode);
	}

	@Override
	public void onPause() {
		refreshToggle = false;
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, after super.onResume.
		loadDownloads();
	}
}
