/*
 * Binds a list of Zone items to rows of the select_area_item layout, showing each item's id, key
 * and name. The arrow image shows only when the item has entries in getCitys, and the row
 * background depends on its place in the list.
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
import com.ralvano.ting.app.model.Zone;

import java.util.List;

public final class CityAdapter extends BaseAdapter {

	private Context context;
	private List<Zone> cities;

	public CityAdapter(Context context, List<Zone> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position; getView compares it with 0 and getCount() - 1 to choose the
		// background.
		return position;
	}

	@Override
	public final View getView(int positon, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		View view = convertView;

		// With no recycled row, inflate one and cache its four child views in a holder tag;
		// otherwise reuse the holder stored on the recycled view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.select_area_item, null);
			holder = new CityViewHolder();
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
			holder = (CityViewHolder) view.getTag();
		}

		Zone item = cities.get(positon);
		holder.idText.setText(item.getId());
		holder.keyText.setText(item.getKey());
		holder.titleText.setText(item.getName());
		// Visibility is set on both branches because a recycled row may still carry the other
		// state.
		if (item.getCitys().size() > 0) {
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		// A single row gets the full shadow; otherwise the first row gets shadow_up, the last
		// shadow_bottom and the rest shadow_middle, so three rows give up, middle, bottom.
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
