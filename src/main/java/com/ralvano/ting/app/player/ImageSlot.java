/*
 * Maps image slots to string codes grouped by hundreds per section, with 999 for any other slot.
 */
package com.ralvano.ting.app.player;

public enum ImageSlot {
	// Home
	TingtingHome("100"),
	// Topic
	TopicListIcon("201"), TopicBanner("202"),
	// Album
	AlbumListIcon("301"), AlbumCover("302"), AlbumBanner("303"),
	// Article
	ArticleBanner("401"), ArticleUrl("402"), Other("999");

	public final String code;

	private ImageSlot(final String code) {
		this.code = code;
	}
}
