/*
 * Opens the article list for an album tapped in the search results, passing the album along with
 * the search context that led to it.
 */
package com.ralvano.ting.app.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity;
import com.ralvano.ting.app.util.ClassLookup;

final class SearchAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final SearchList activity;

	SearchAlbumItemClickListener(SearchList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped row's position is used directly as an index into resultAlbums, so list rows
		// must line up one-to-one with that list.
		Album album = activity.resultAlbums.get(position);
		Bundle extras = new Bundle();
		extras.putString("filterCondition", Scope.All.label);
		extras.putSerializable("album", album);
		extras.putString("condition", activity.lastKeyword);
		extras.putInt("albumFlag", album.getAlbumFlag());
		extras.putInt("entryType", 4);
		// The target class is resolved at run time through ClassLookup instead of being referenced
		// directly.
		activity.openActivity(
				ClassLookup.findGeneratedClass(ArticleListActivity.class),
				extras);
	}
}
