/*
 * Opens the article list screen for the interaction screen's album when its view is clicked. The
 * bundle carries the album, Scope.All's label as filterCondition and entryType 3. The target is
 * the generated class that ClassLookup finds for ArticleListActivity.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.os.Bundle;
import android.view.View;

import com.ralvano.ting.app.player.Scope;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity;
import com.ralvano.ting.app.util.ClassLookup;

final class TingTingInteractAlbumClickListener implements View.OnClickListener {
    final TingTingInteract interact;

    TingTingInteractAlbumClickListener(TingTingInteract interact) {
        this.interact = interact;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("album", this.interact.album);
        bundle.putString("filterCondition", Scope.All.label);
        bundle.putInt("entryType", 3);
        this.interact.openActivity(ClassLookup.findGeneratedClass(ArticleListActivity.class), bundle);
    }
}
