/*
 * Handles a tap on an album cell in one of two ways, chosen by the fragment's refreshToggle. When
 * the flag is set, the tap opens the same delete confirmation as the badge. Otherwise it opens the
 * article list for that download.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.ClassLookup;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	AlbumItemClickListener(final MyDownLoadFragment myTingtingFragment) {
		fragment = myTingtingFragment;
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long) */
	@Override
	public void onItemClick(
		final AdapterView<?> parent,
		final View view,
		final int position,
		final long id) {
		MyDownload myDownload = fragment.downloads.get(position);
		final Album album = myDownload.getAlbum();
		// The adapter reads the same flag to show badges, so in this mode a tap on the cell acts
		// like a badge tap.
		if (fragment.refreshToggle) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(R.string.system_prompt)
				   .setMessage("确定要删除《"+album.getAlbumName()+"》吗？")
				   .setNegativeButton(R.string.cancel, new DismissDialogListener(this));
			builder.setPositiveButton(R.string.ok, new DeleteAlbumConfirmListener(this, myDownload, position));
			builder.show();			
		} else {
			// ClassLookup supplies the target activity class. The album and download travel as
			// intent extras, and the new screen opens with the push-left animations.
			Intent intent = new Intent(fragment.getActivity(), ClassLookup.findGeneratedClass(DownloadArticleList.class));
			intent.putExtra("album", album);
			intent.putExtra("myDownload", myDownload);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	final MyDownLoadFragment fragment;
}
