/*
 * Activity listing the cities of one zone of one country. initViews reads country_position and
 * zone_position from the launching intent and takes the matching city list from
 * RegionParser.countries. It shows that list through ZoneAdapter and sends item clicks to
 * SelectCityItemClickListener.
 */
package com.ralvano.ting.app.ui.setting;

import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.adapter.ZoneAdapter;
import com.ralvano.ting.app.model.City;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.RegionParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 *
 */
public class SelectCity extends BaseActivity {

    TextView titleView;

    ListView listView;

    private ZoneAdapter adapter;
    List<City> cities = new ArrayList<City>();
    String zoneName = null;
    String countryName = null;
    String cityName;
    int zonePosition;
    int countryPosition;

    final void finishActivity() {
        finish();
    }

    final void initViews() {
        titleView.setText(getString(R.string.setting_select_city));
        countryPosition = getIntent().getIntExtra("country_position", 0);
        zonePosition = getIntent().getIntExtra("zone_position", 0);
        // Missing extras default to 0, so the first country's first zone is shown. The adapter
        // gets the list held by RegionParser itself, which replaces the empty list that cities
        // started with.
        cities = RegionParser.countries.get(countryPosition).getZones()
                .get(zonePosition).getCitys();
        adapter = new ZoneAdapter(this, cities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectCityItemClickListener(this));

    }

}
