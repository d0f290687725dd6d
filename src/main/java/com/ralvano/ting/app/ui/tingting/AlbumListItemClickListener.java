/*
 * Opens the article list for a tapped album row, passing along the activity's filter condition,
 * the album and an entry type of 1. It finds the album through the tag the adapter puts on each
 * row's title view.
 */
package com.ralvano.ting.app.ui.tingting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.util.ClassLookup;

final class AlbumListItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumListActivity activity;
	AlbumListItemClickListener(final AlbumListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows at positions 0 and 1 and the footer row never open anything.
		if (position!=0 && position!=1 && view!=activity.footer){
		    Album album = null;
		    // The tapped view may be the title view itself, which holds the tag directly;
		    // otherwise the title view is looked up inside the row.
		    if(view instanceof TextView) {
		        album = (Album)view.getTag();
            } else {
                TextView textview = (TextView)view.findViewById(R.id.tv_album_title);
                album = (Album)textview.getTag();
            }
            // A row whose title carries no album is ignored.
            if (album != null){
                Bundle bundle = new Bundle();
                bundle.putString("filterCondition", activity.filterCondition);
                bundle.putSerializable("album", album);
                bundle.putInt("entryType", 1);
                activity.openActivity(ClassLookup.findGeneratedClass(ArticleListActivity.class), bundle);
            }
        }
	}
}
