/*
 * Opens the article list for the album behind a tapped row, passing the album, the fragment's
 * current filter and an entry type as intent extras, then plays a slide-in transition.
 */
package com.ralvano.ting.app.ui.tingting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.util.ClassLookup;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final TingTingFragment fragment;

    ItemClickListener(TingTingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // skip the two header rows and the footer
        if (i != 0 && i != 1 && view != fragment.footView) {
            Album album = null;
            // A row may be the title TextView itself or a layout containing it; either way the
            // Album sits in the title view's tag, put there by AlbumListAdapter.
            if (view instanceof TextView) {
                album = (Album) view.getTag();
            } else {
                album = (Album) ((TextView) view.findViewById(R.id.tv_album_title)).getTag();
            }
            // Rows whose title view has no Album tag are ignored.
            if (album != null) {
                Intent intent = new Intent(fragment.getActivity(), ClassLookup.findGeneratedClass(ArticleListActivity.class));
                intent.putExtra("album", album);
                intent.putExtra("filterCondition", fragment.currentFilter);
                intent.putExtra("entryType", 5);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }
}
