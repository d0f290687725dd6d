/*
 * Binds a list of City items to select_area_item rows, showing id, key and name with the image
 * always hidden. Each row's background comes from its position, and the child views are cached in
 * a ZoneViewHolder tag.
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
import com.ralvano.ting.app.model.City;

import java.util.List;

public final class ZoneAdapter extends BaseAdapter {

	private Context context;
	private List<City> zones;

	public ZoneAdapter(Context context, List<City> zones) {
		this.context = context;
		this.zones = zones;
	}

	@Override
	public final int getCount() {
		return zones.size();
	}

	@Override
	public final Object getItem(int position) {
		return zones.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the position itself, which getView checks against the first and last index.
		return position;
	}

	@Override
	public final View getView(int positon, View convertView, ViewGroup parent) {
		ZoneViewHolder holder;
		View view = convertView;

		// Inflates and tags a new holder only when no row is offered for reuse; otherwise the
		// holder comes from the view's tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.select_area_item, null);
			holder = new ZoneViewHolder();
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
			holder = (ZoneViewHolder) view.getTag();
		}

		City item = zones.get(positon);
		holder.idText.setText(item.getId());
		holder.keyText.setText(item.getKey());
		holder.titleText.setText(item.getName());
		// Unlike the province and city adapters, this one shows no image for any item, whatever it
		// holds.
		holder.imageView.setVisibility(View.GONE);

		// One row uses the full shadow; otherwise index 0 uses shadow_up, index getCount() - 1
		// uses shadow_bottom, and all others use shadow_middle.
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
