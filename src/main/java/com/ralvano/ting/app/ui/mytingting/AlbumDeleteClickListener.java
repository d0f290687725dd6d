/*
 * Handles a tap on a cover's delete badge by showing a confirmation dialog that names the album.
 * Cancel only dismisses. OK hands the stored download and position to ConfirmDeleteListener.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.app.AlertDialog;
import android.view.View;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.MyDownload;

final class AlbumDeleteClickListener implements View.OnClickListener {
	AlbumDeleteClickListener(final AlbumCoverAdapter albumCoverAdapter, final Album albumParam, final MyDownload downParam, final int position) {
		adapter = albumCoverAdapter;
		album = albumParam;
		download = downParam;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
		builder.setTitle(R.string.system_prompt)
			   .setMessage("确定要删除《"+album.getAlbumName()+"》吗？")
			   .setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
		// The position was captured when getView bound the badge, so it names the row as of that
		// bind.
		builder.setPositiveButton(R.string.ok, new ConfirmDeleteListener(this, download, position));
		builder.show();		
	}

	private final Album album;

	private final MyDownload download;

	private final int position;

	final AlbumCoverAdapter adapter;
}
