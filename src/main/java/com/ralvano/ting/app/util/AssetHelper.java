/*
 * Holds six process-wide lists and opens files from the app's assets. The lists are created empty
 * when the class loads and are shared by any code that uses them. openAsset returns the
 * AssetManager's stream, which the caller must close, or null after printing the IOException.
 */
package com.ralvano.ting.app.util;

import android.content.Context;

import com.ralvano.ting.app.model.City;
import com.ralvano.ting.app.model.Region;
import com.ralvano.ting.app.model.Zone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AssetHelper {
	public static List<String> imageUrls = null;
	public static List<String> localPaths = null;
	public static List<String> names = null;
	public static List<Region> itemList = null;
	public static List<com.ralvano.ting.app.model.Zone> pageList = null;
	public static List<com.ralvano.ting.app.model.City> tagList = null;
	static {
		imageUrls = new ArrayList<String>();
		localPaths = new ArrayList<String>();
		names = new ArrayList<String>();
		itemList = new ArrayList<Region>();
		pageList = new ArrayList<Zone>();
		tagList = new ArrayList<City>();
	}

	public static InputStream openAsset(Context context, String path) {
		InputStream stream = null;
		try {
			stream = context.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream;
	}
}
