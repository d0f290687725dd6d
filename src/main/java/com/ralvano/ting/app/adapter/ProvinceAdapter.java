/*
 * Binds a list of Region items to select_area_item rows, filling in id, key and name. It shows the
 * image only for regions whose getZones list is non-empty and picks a shadow background from the
 * row's position.
 */
package com.ralvano.ting.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Region;

import java.util.List;

public final class ProvinceAdapter extends BaseAdapter {

	private Context context;
	private List<Region> items;

	public ProvinceAdapter(Context context, List<Region> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Position doubles as the id; getView relies on this to find the first and last rows.
		return position;
	}

	@Override
	public final View getView(int positon, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder;
		View view = convertView;

		// A fresh row is inflated once and its views are cached in a ProvinceViewHolder tag; a
		// recycled row takes that holder back from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.select_area_item, null);
			holder = new ProvinceViewHolder();
			holder.idText = (TextView) view
					.findViewById(R.id.tv_select_area_id);
			holder.keyText = (TextView) view
					.findViewById(R.id.tv_select_area_key);
			holder.titleText = (TextView) view
					.findViewById(R.id.tv_select_area_title);
			holder.imageView = (ImageView) view
					.findViewById(R.id.iv_select_area_image);
			view.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) view.getTag();
		}

		Region item = items.get(positon);
		holder.idText.setText(item.getId());
		holder.keyText.setText(item.getKey());
		holder.titleText.setText(item.getName());
		// Both branches set visibility, so a reused row never keeps the image state of the region
		// it showed before.
		if (item.getZones().size() > 0) {
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		// Background choice for the row: with one row it uses shadow; with four rows, positions 0
		// to 3 get shadow_up, shadow_middle, shadow_middle and shadow_bottom.
		if (this.getCount() == 1) {
			view.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shadow));
		} else {
			if (this.getItemId(positon) == 0) {
				view.setBackgroundResource(R.drawable.shadow_up);
			} else if (this.getItemId(positon) == this.getCount() - 1) {
				view.setBackgroundResource(R.drawable.shadow_bottom);
			} else {
				view.setBackgroundResource(R.drawable.shadow_middle);
			}
		}

		return view;
	}

}
