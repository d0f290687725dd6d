/*
 * Caches one row's child views, filled once by ProvinceAdapter when the row is inflated.
 */
package com.ralvano.ting.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 省级Item布局控件
 */
final class ProvinceViewHolder {
	public TextView idText;
	public TextView keyText;
	public TextView titleText;
	public ImageView imageView;
}
