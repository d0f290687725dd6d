/*
 * Supplies the rows of TingTingInteract's interaction list from interact.records, one row per
 * record. getView inflates a row only when no recycled view is given. It keeps the row's four
 * child views in a TingTingInteractViewHolder stored as the view's tag. It then fills the name,
 * brief and time text and asks the shared Universal Image Loader to show the party's face picture.
 */
package com.ralvano.ting.app.ui.mytingting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.model.ListenInteractRecord;
import com.ralvano.ting.app.util.AppUtils;

import java.util.Date;

final class TingTingInteractAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    final TingTingInteract interact;
    private DisplayImageOptions displayOptions;

    public TingTingInteractAdapter(TingTingInteract interact) {
        this.interact = interact;
        this.imageLoader = ImageLoader.getInstance();
        // Shows head_default while loading, for an empty URL and on failure, and caches loaded
        // pictures in memory and on disc.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return this.interact.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.interact.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TingTingInteractViewHolder holder;
        if (convertView == null) {
            holder = new TingTingInteractViewHolder(this);
            // With a null root, the XML root's layout parameters are not applied to the inflated
            // row.
            convertView = LayoutInflater.from(this.interact).inflate(R.layout.my_tingting_interact_item, null);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_interact_item_head_picture);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_interact_item_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_interact_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_interact_item_time);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because every row this adapter creates gets
            // one above.
            holder = (TingTingInteractViewHolder) convertView.getTag();
        }
        // Every field is rewritten for this position, because a recycled row still shows the
        // previous record's values.
        ListenInteractRecord record = (ListenInteractRecord) this.interact.records.get(position);
        holder.nameView.setText(record.getPartyName());
        this.imageLoader.displayImage(record.getPartyFacePictureUrl(), holder.pictureView, this.displayOptions);
        holder.contentView.setText(record.getDescBrief());
        // A missing time writes an empty string instead of skipping, which clears a time left over
        // from a recycled row.
        if (record.getInteractTime() != null)
            holder.timeView.setText(AppUtils.formatDateTimeMinute(new Date(record.getInteractTime().longValue())));
        else
            holder.timeView.setText("");
        return convertView;
    }
}
