/*
 * Feeds the expandable list of units: each group is an entry of the activity's unitItems, and its
 * children are that unit's article list. Download state comes from the activity's static
 * downloadQueueGroups, a list of task lists that has to line up with units and articles by index.
 * Group rows show the unit name, an article count, an expand indicator and a download-all icon.
 * Child rows show the article name, play time and a single-download icon, and both kinds reuse
 * views through holders kept in the view tag.
 */
package com.ralvano.ting.app.ui.tingting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.AppUtils;

import java.util.List;

public final class ArticleListGroupAdapter extends BaseExpandableListAdapter {

	final ArticleListActivity activity;

	public ArticleListGroupAdapter(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return activity.unitItems.get(groupPosition).getArticleList()
				.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions, and hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ArticleListChildViewHolder holder;
		// Only a new row is inflated and looked up; a recycled row brings its holder in its tag.
		if (convertView == null) {
			holder = new ArticleListChildViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.album_detail_child_item,
					null);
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
			holder = (ArticleListChildViewHolder) convertView.getTag();
		}
		Article article = activity.unitItems.get(groupPosition)
				.getArticleList().get(childPosition);
		holder.titleView.setText(article.getArticleName());
		holder.contentView.setText(AppUtils.formatMinutesSeconds(article
				.getPlaySecond()));
		// The task is read at the same group and child indexes as the article. An index or null
		// error is only logged, and the icon keeps its earlier state.
		try {
			DownloadTask downloadTask = ArticleListActivity.downloadQueueGroups.get(
					groupPosition).get(childPosition);
			holder.downloadView
					.setBackgroundResource(R.drawable.list_item_not_download);
			holder.progressView.setVisibility(View.GONE);
			// Status 1 or below shows the icon; any higher status hides it.
			if (downloadTask.getStatus() <= 1) {
				holder.downloadView.setVisibility(View.VISIBLE);
			} else {
				holder.downloadView.setVisibility(View.GONE);
			}
			holder.downloadView.setOnClickListener(new ArticleListChildDownloadListener(this, downloadTask));
		} catch (Exception e) {
			LogUtil.logError("ArticleList", e.toString());
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return activity.unitItems.get(groupPosition).getArticleList().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return activity.unitItems.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return activity.unitItems.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ArticleListGroupViewHolder holder;
		if (convertView == null) {
			holder = new ArticleListGroupViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.album_detail_group_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_unit_group_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_unit_group_content);
			holder.downloadView = (ImageView) convertView
					.findViewById(R.id.iv_unit_group_download);
			holder.indicatorView = (ImageView) convertView
					.findViewById(R.id.iv_group_item_indicator);
			convertView.setTag(holder);
		} else {
			holder = (ArticleListGroupViewHolder) convertView.getTag();
		}
		Unit unit = activity.unitItems.get(groupPosition);
		holder.titleView.setText(unit.getUnitName());
		// The text uses the unit's searched article count, not the size of its child list.
		holder.contentView.setText("共" + unit.getSearchedArticleCount() + "个故事");
		if (isExpanded) {
			holder.indicatorView.setBackgroundResource(R.drawable.unit_up);
		} else {
			holder.indicatorView.setBackgroundResource(R.drawable.unit_down);
		}
		// This is set before the try, so the icon background is reset even when the task lookup
		// fails.
		holder.downloadView
				.setBackgroundResource(R.drawable.list_item_not_download);
		try {
			List<DownloadTask> albumItems = ArticleListActivity.downloadQueueGroups.get(groupPosition);
			// The icon shows if any task in the group has status 1 or below. For example, statuses
			// 2, 5 and 0 show it because of the 0, while an empty group or one with all statuses
			// above 1 hides it.
			boolean isNeedDown = false;
			for (DownloadTask task : albumItems) {
				if (task.getStatus() <= 1) {
					isNeedDown = true;
					break;
				}
			}
			if (isNeedDown) {
				holder.downloadView.setVisibility(View.VISIBLE);
			} else {
				holder.downloadView.setVisibility(View.GONE);
			}
			// The listener gets the whole task list of this group, so one tap starts every article
			// in it.
			holder.downloadView.setOnClickListener(new ArticleListGroupDownloadListener(this, albumItems));
		} catch (Exception e) {
			LogUtil.logError("ArticleList", e.toString());
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
