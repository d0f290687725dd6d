/*
 * Activity listing the countries in RegionParser.countries and passing a chosen location back to
 * its caller. initViews fills the list and sends item clicks to SelectAreaItemClickListener. When
 * a child activity answers request 69905 with RESULT_OK, its zone, cityId and key are returned to
 * this activity's caller and the activity finishes.
 */
package com.ralvano.ting.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.adapter.ProvinceAdapter;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.RegionParser;

/**
 * 选择省
 *
 */
public class SelectArea extends BaseActivity {

    TextView titleView;

    ListView listView;

    private ProvinceAdapter adapter;
    String countryName = null;
    String cityId = null;
    String key;

    final void finishActivity() {
        finish();
    }

    final void initViews() {
        titleView.setText(R.string.setting_select_city);
        adapter = new ProvinceAdapter(this, RegionParser.countries);
        listView.setAdapter(adapter);
        // Scrolls to the last row, getCount() - 1; for example, with three countries the list
        // opens at position 2.
        listView.setSelection(listView.getAdapter().getCount() - 1);
        listView.setOnItemClickListener(new SelectAreaItemClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code or result code are ignored, and the activity stays
        // open.
        if (resultCode == RESULT_OK && requestCode == 69905) {
            String zone = data.getExtras().getString("zone");
            String cityId = data.getExtras().getString("cityId");
            String key = data.getExtras().getString("key");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The child's zone value is returned under country here; SelectZone puts its own
            // result under zone, the key read above.
            bundle.putString("country", zone);
            bundle.putString("cityId", cityId);
            bundle.putString("key", key);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
