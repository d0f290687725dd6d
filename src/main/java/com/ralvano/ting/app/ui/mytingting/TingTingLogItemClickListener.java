/*
 * Opens the TingTingInteract screen for a tapped grid cell. The MyListen at that position and its
 * album go in as the myListen and album extras, and the launch uses the push_left_in and
 * push_left_out animations.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Album;
import com.ralvano.ting.app.model.MyListen;
import com.ralvano.ting.app.util.ClassLookup;

final class TingTingLogItemClickListener implements AdapterView.OnItemClickListener {
    final TingTingLogFragment fragment;

    TingTingLogItemClickListener(TingTingLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        // The position indexes myListens directly, with no header rows to subtract.
        MyListen myListen = (MyListen) this.fragment.myListens
                .get(position);
        Album album = myListen.getAlbum();
        Intent intent = new Intent(this.fragment.getActivity(),
                ClassLookup.findGeneratedClass(TingTingInteract.class));
        intent.putExtra("myListen", myListen);
        intent.putExtra("album", album);
        this.fragment.getActivity().startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
