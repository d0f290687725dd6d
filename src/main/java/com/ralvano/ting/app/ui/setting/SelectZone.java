/*
 * Activity listing the zones of one country and passing a chosen city back to its caller.
 * initViews reads country_position from the intent (default 0), shows that country's zones through
 * CityAdapter and sends item clicks to SelectZoneItemClickListener. A child result for request
 * 69922 with RESULT_OK is repackaged and returned to this activity's caller, and the activity
 * finishes.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.adapter.CityAdapter;
import com.ralvano.ting.app.model.Zone;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.RegionParser;

import java.util.ArrayList;
import java.util.List;

public class SelectZone extends BaseActivity {

    TextView titleView;

    ListView listView;

    private CityAdapter adapter;
    int countryPosition;
    List<Zone> zones = new ArrayList<Zone>();
    String cityName = null;
    String cityId = null;
    String countryName;

    final void finishActivity() {
        finish();
    }

    final void initViews() {
        titleView.setText(getString(R.string.setting_select_city));
        countryPosition = getIntent().getIntExtra("country_position", 0);
        // The list comes straight from RegionParser.countries and replaces the empty zones list
        // the field started with.
        zones = RegionParser.countries.get(countryPosition).getZones();
        adapter = new CityAdapter(this, zones);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectZoneItemClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results other than RESULT_OK, are ignored and the screen stays
        // open.
        if (resultCode == RESULT_OK && requestCode == 69922) {
            String city = data.getExtras().getString("city");
            String cityId = data.getExtras().getString("cityId");
            String key = data.getExtras().getString("key");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The child's city value is returned under zone, the key SelectArea reads from its own
            // child result.
            bundle.putString("zone", city);
            bundle.putString("key", key);
            bundle.putString("cityId", cityId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
