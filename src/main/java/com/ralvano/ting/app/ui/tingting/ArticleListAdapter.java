/*
 * Feeds the flat article list from the activity's articleItems. Each row shows an article's name
 * and its play seconds formatted as minutes and seconds. Its download icon is tied to the task at
 * the same position in the activity's static downloadQueueArticles. Rows reuse inflated views
 * through a holder kept in the view's tag, and each icon's listener gets that row's task so a tap
 * can start it.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.AppUtils;

public final class ArticleListAdapter extends BaseAdapter {

	final ArticleListActivity activity;

	public ArticleListAdapter(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.articleItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.articleItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an article's id changes whenever the list above it
		// changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ArticleListItemViewHolder holder;
		// A recycled row already carries its holder in its tag, so inflation and view lookup
		// happen only for new rows.
		if (convertView == null) {
			holder = new ArticleListItemViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.article_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_article_item_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_article_item_content);
			holder.downloadView = (ImageView) convertView
					.findViewById(R.id.iv_article_item_download);
			holder.progressView = (TextView) convertView
					.findViewById(R.id.tv_article_item_download_progress);
			convertView.setTag(holder);
		} else {
			holder = (ArticleListItemViewHolder) convertView.getTag();
		}
		Article article = activity.articleItems.get(position);
		holder.titleView.setText(article.getArticleName());
		holder.contentView.setText(AppUtils.formatMinutesSeconds(article
				.getPlaySecond()));
		// The task list is read at the same index as articleItems. If it is shorter or null, the
		// error is only logged, and the icon keeps whatever state the layout or the row's earlier
		// use gave it.
		try {
			DownloadTask downloadTask = ArticleListActivity.downloadQueueArticles
					.get(position);
			holder.downloadView
					.setBackgroundResource(R.drawable.list_item_not_download);
			holder.progressView.setVisibility(View.GONE);
			// Status 1 or below shows the icon and anything higher hides it. For example, a task
			// set to 2 when its download starts shows no icon on the next redraw.
			if (downloadTask.getStatus() <= 1) {
				holder.downloadView.setVisibility(View.VISIBLE);
			} else {
				holder.downloadView.setVisibility(View.GONE);
			}
			holder.downloadView.setOnClickListener(new ArticleListItemDownloadListener(this, downloadTask));
		} catch (Exception e) {
			LogUtil.logError("ArticleList", e.toString());
		}
		return convertView;
	}

}
