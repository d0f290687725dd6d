/*
 * Builds each constellation row from a map holding "constellation" and "date" entries, and picks
 * the row background by the row's position in the list.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvano.ting.app.R;

import java.util.List;
import java.util.Map;

final class ConstellationListAdapter extends ArrayAdapter<Map<String, Object>> {
	final ChangeConstellation constellation;

	public ConstellationListAdapter(ChangeConstellation changeconstellation,
			Context context, List list) {
		super(context, android.R.layout.simple_list_item_1, list);
		constellation = changeconstellation;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new row is inflated on every call and the recycled view argument is ignored.
		View view1 = View
				.inflate(
						getContext(),
						R.layout.personal_infors_change_constellation_list_item,
						null);
		TextView textview = (TextView) view1
				.findViewById(R.id.personal_infors_content);
		TextView textview1 = (TextView) view1
				.findViewById(R.id.personal_infors_date);
		// Both keys must be present, because toString on a missing value throws.
		textview.setText(((Map) getItem(i)).get("constellation").toString());
		textview1.setText(((Map) getItem(i)).get("date").toString());
		// ArrayAdapter's item id is the position. With 3 rows, row 0 gets shadow_up, row 1 gets
		// shadow_middle and row 2 gets shadow_bottom. A single row gets the full shadow.
		if (getCount() == 1)
			view1.setBackgroundDrawable(constellation.getResources()
					.getDrawable(R.drawable.shadow));
		else if (getItemId(i) == 0L)
			view1.setBackgroundResource(R.drawable.shadow_up);
		else if (getItemId(i) == (long) (getCount() - 1))
			view1.setBackgroundResource(R.drawable.shadow_bottom);
		else
			view1.setBackgroundResource(R.drawable.shadow_middle);
		return view1;
	}
}
