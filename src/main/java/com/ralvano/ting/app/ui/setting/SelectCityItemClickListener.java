package com.ralvano.ting.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.model.City;
import com.ralvano.ting.app.util.RegionParser;

/**
 * Finishes the city picker with the tapped city as its result, reading the city from the owner's
 * cities list and returning its full place name, key and id.
 */
final class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCity owner;

    SelectCityItemClickListener(SelectCity selectCity) {
        this.owner = selectCity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        City city = this.owner.cities.get(i);
        // The owner fields are reused under other names: countryName receives the city id and
        // cityName the city key, and these become the cityId and key extras.
        this.owner.countryName = city.getId();
        this.owner.cityName = city.getKey();
        // The place name joins country, zone and city with single spaces, e.g. country A, zone B
        // and city C give "A B C"; the owner's countryPosition and zonePosition pick the country
        // and zone.
        this.owner.zoneName = String.valueOf(RegionParser.countries.get(this.owner.countryPosition).getName()) + " " + RegionParser.countries.get(this.owner.countryPosition).getZones().get(this.owner.zonePosition).getName() + " " + city.getName();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("city", this.owner.zoneName);
        bundle.putString("key", this.owner.cityName);
        bundle.putString("cityId", this.owner.countryName);
        intent.putExtras(bundle);
        this.owner.setResult(Activity.RESULT_OK, intent);
        this.owner.finish();
    }
}
