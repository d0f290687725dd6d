/*
 * Holder stored as a cell's tag so reused cells skip the cover ImageView lookup.
 */
package com.ralvano.ting.app.ui.classify;

import android.widget.ImageView;

final class GridItemHolder   
{
	final TopicGridAdapter adapter;
	ImageView coverView;
	
	GridItemHolder(TopicGridAdapter topicgridadapter)
	{
		super();
		adapter = topicgridadapter;
	}
}
