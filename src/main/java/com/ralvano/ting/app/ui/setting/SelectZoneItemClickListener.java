package com.ralvano.ting.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Zone;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.RegionParser;

/**
 * Handles a tap on a zone of the country picked earlier. A zone that has cities opens the city
 * picker with both the country and zone positions and waits for its result. A zone without cities
 * becomes the final choice, returned to the caller as zone name, id and key extras before the
 * picker closes.
 */
final class SelectZoneItemClickListener implements AdapterView.OnItemClickListener {
    final SelectZone owner;

    SelectZoneItemClickListener(SelectZone selectZone) {
        this.owner = selectZone;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Zone zone = this.owner.zones.get(i);
        if (zone.getCitys().size() > 0) {
            Intent intent = new Intent(this.owner, ClassLookup.findGeneratedClass(SelectCity.class));
            intent.putExtra("country_position", this.owner.countryPosition);
            intent.putExtra("zone_position", i);
            this.owner.startActivityForResult(intent, 69922);
            this.owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return;
        }
        this.owner.cityId = zone.getId();
        // The returned name joins the country name and zone name with one space, e.g. country A
        // and zone B give "A B".
        this.owner.cityName = String.valueOf(RegionParser.countries.get(this.owner.countryPosition).getName()) + " " + zone.getName();
        // countryName receives the zone key here and is sent as the key extra.
        this.owner.countryName = zone.getKey();
        Intent intent2 = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("zone", this.owner.cityName);
        bundle.putString("cityId", this.owner.cityId);
        bundle.putString("key", this.owner.countryName);
        intent2.putExtras(bundle);
        this.owner.setResult(Activity.RESULT_OK, intent2);
        this.owner.finish();
    }
}
