/*
 * Builds a list screen of constellations from three parallel string-array resources (names, date
 * ranges, codes) and hands the rows to ConstellationListAdapter, with
 * ConstellationItemClickListener handling taps. ChangeConstellation_ binds the view fields before
 * initView runs, and the back button just finishes the activity.
 */
package com.ralvano.ting.app.ui.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改星座显示界面
 * 
 */
public class ChangeConstellation extends BaseActivity {
	
	ListView listView;
	
	TextView titleText;
	
	final void handleClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_back:
			finish();
			break;
		}
	}
	
	/**
	 * One map per row, keyed "constellation" and "date"; codes holds the code at the same index,
	 * so row i matches codes.get(i).
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private Map<String, Object> currentItem = null;
	String selectedCode;
	List<String> codes = new ArrayList<String>();
	
	private String[] constellationNames = new String[12]; //星座名称
	private String[] constellationDates = new String[12]; //星座日期范围
	private String[] constellationCodes = new String[12]; // 星座代码
	
	/**
	 * Appends to items and codes without clearing them, so one call per instance is expected. The
	 * loop runs over the names array, so the date and code arrays need at least as many entries.
	 */
	final void initView() {
		titleText.setText(R.string.person_center_change_constellation);
		
		constellationNames = getResources().getStringArray(R.array.constellation);
		constellationDates = getResources().getStringArray(R.array.constellation_date);
		constellationCodes = getResources().getStringArray(R.array.constellation_code);
		for (int i = 0; i < constellationNames.length; i++) {
			currentItem = new HashMap<String, Object>();
			currentItem.put("constellation", constellationNames[i]);
			currentItem.put("date", constellationDates[i]);
			codes.add(constellationCodes[i]);
			items.add(currentItem);
		}
		//星座适配器
		ConstellationListAdapter adapter = new ConstellationListAdapter(this, this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConstellationItemClickListener(this));
	}
	
}
