/*
 * Serves the owning StatusChooseActivity's items list to its ListView, reading size and entries
 * live on each call, and shows each entry in the tv_name text of a test_listitem_layout row.
 */
package com.ralvano.ting.app.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.ting.app.R;

final class StatusChooseAdapter extends BaseAdapter {
    final StatusChooseActivity activity;

    StatusChooseAdapter(StatusChooseActivity mView) {
        this.activity = mView;
    }

    @Override
    public int getCount() {
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from List.get.
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView, so every call inflates a fresh row instead of reusing one.
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.test_listitem_layout, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(this.activity.items.get(position));
        
        return convertView;
    }
}
