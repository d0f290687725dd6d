/*
 * Flat counterpart of the grouped article list. Row n binds article n to download task n, the
 * download record and the album id, so articles and downloadItems must stay parallel. Rows are
 * recycled by casting convertView to the base article item view.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvano.ting.app.widget.album.ArticleListItemView;
import com.ralvano.ting.app.widget.album.BaseArticleItemView;

public final class ArticleListAdapter extends BaseAdapter {
	public ArticleListAdapter(final DownloadArticleList downloadArticleList) {
		activity = downloadArticleList;
	}

	@Override
    public int getCount() {
        return activity.articles.size();
    }

    @Override
    public Object getItem(final int position) {
        return activity.articles.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
    	BaseArticleItemView view;
        if (convertView == null) {
            view = ArticleListItemView.create(activity);
        } else {
            view = (BaseArticleItemView) convertView;
        }
        
        view.bindView(activity.articles.get(position), activity.downloadItems.get(position), activity.downloadInfo, activity.albumId);
        return view;
    }

	final DownloadArticleList activity;
}
