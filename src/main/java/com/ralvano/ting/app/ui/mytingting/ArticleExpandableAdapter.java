/*
 * Shows a download's articles grouped by unit in an expandable list. Groups are the activity's
 * sections, and children are each section's articles. Each bind also passes the matching entry of
 * downloadGroups, so sections and downloadGroups must stay parallel. Each group's task list must
 * be at least as long as its article list. Views come from the album-detail factories and are
 * recycled by casting convertView back to the unit item types.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.widget.album.AlbumDetailChildItem;
import com.ralvano.ting.app.widget.album.AlbumDetailGroupItemView;
import com.ralvano.ting.app.widget.album.UnitChildItemView;
import com.ralvano.ting.app.widget.album.UnitGroupItemView;

public final class ArticleExpandableAdapter extends BaseExpandableListAdapter {
	public ArticleExpandableAdapter(final DownloadArticleList downloadArticleList) {
		activity = downloadArticleList;
	}

	@Override
    public Object getChild(final int groupPosition, final int childPosition) {
        Unit section = activity.sections.get(groupPosition);
        return section.getArticleList().get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are positions within the group, and hasStableIds reports false, so the list does not
        // track items across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent) {
        UnitChildItemView view;
        if (convertView == null) {
            view = AlbumDetailChildItem.create(activity);
        } else {
            view = (UnitChildItemView) convertView;
        }
        
        // Child (g, c) gets article c of section g and task c of group g, plus the whole section
        // list, the download record and g. A shorter task list throws here.
        view.bindView(activity.sections.get(groupPosition).getArticleList().get(childPosition), activity.downloadGroups.get(groupPosition).get(childPosition), activity.sections, activity.downloadInfo, groupPosition);
        return view;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The child count comes from the articles alone, not from the task lists.
        return activity.sections.get(groupPosition).getArticleList().size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
    	return activity.sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return activity.sections.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
            final ViewGroup parent) {
        UnitGroupItemView view;
        if (convertView == null) {
            view = AlbumDetailGroupItemView.create(activity);
        } else {
            view = (UnitGroupItemView) convertView;
        }

        // A group gets its expanded flag, its section, that section's whole task list, the
        // download record and its own position.
        view.bind(isExpanded, activity.sections.get(groupPosition), activity.downloadGroups.get(groupPosition), activity.downloadInfo, groupPosition);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

	final DownloadArticleList activity;
}
