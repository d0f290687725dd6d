package com.ralvano.ting.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.Region;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.RegionParser;

/**
 * Handles a tap on a country in the area picker. A country with zones opens the zone picker for
 * that position and waits for its result. A country without zones becomes the final choice: its
 * name, id and key are stored on the owner and returned to the caller as the activity result
 * before the picker closes.
 */
final class SelectAreaItemClickListener implements AdapterView.OnItemClickListener {
    final SelectArea owner;

    SelectAreaItemClickListener(SelectArea selectArea) {
        this.owner = selectArea;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The list position indexes RegionParser.countries directly, so the shown list must keep
        // the same order as that shared list.
        Region region = RegionParser.countries.get(i);
        if (region.getZones().size() > 0) {
            Intent intent = new Intent(this.owner, ClassLookup.findGeneratedClass(SelectZone.class));
            intent.putExtra("country_position", i);
            // The zone picker receives the country position as country_position and answers under
            // this request code.
            this.owner.startActivityForResult(intent, 69905);
            this.owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return;
        }
        this.owner.countryName = region.getName();
        this.owner.cityId = region.getId();
        this.owner.key = region.getKey();
        Intent intent2 = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("country", this.owner.countryName);
        bundle.putString("key", this.owner.key);
        bundle.putString("cityId", this.owner.cityId);
        intent2.putExtras(bundle);
        // The result carries extras country, key and cityId.
        this.owner.setResult(Activity.RESULT_OK, intent2);
        this.owner.finish();
    }
}
