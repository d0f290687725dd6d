/*
 * Holds the icon, title and content views of one recommended-app row so getView can rebind the row
 * without looking them up again.
 */
package com.ralvano.ting.app.ui.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class AppRecomendViewHolder {
    ImageView icon;
    final AppRecomendAdapter owner;
    TextView title;
    TextView content;

    AppRecomendViewHolder(AppRecomendAdapter appRecomendAdapter) {
        this.owner = appRecomendAdapter;
    }
}
