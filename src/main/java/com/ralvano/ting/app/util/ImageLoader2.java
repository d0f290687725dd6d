/*
 * Holds shared image-loading state: a synchronized weak map from ImageView to string, whose
 * entries vanish once a view is collected, and a five-thread pool created at class load.
 */
package com.ralvano.ting.app.util;

import android.widget.ImageView;

import com.ralvano.ting.app.ConfigStore;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @title ImageLoader2
 * @description 图像加载器
 * 
 */
public final class ImageLoader2
{
	private static Map<ImageView, String> imageViewTags = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	private String placeholderTag = ConfigStore.MP3_DIR;

}
