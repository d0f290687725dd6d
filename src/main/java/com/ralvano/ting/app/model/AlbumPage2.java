/*
 * Collects the albums of one topic page, kept by id and ordered by last-updated stamp as in
 * AlbumPage. It also keeps the topic-album entries that recommend them, keyed by album id.
 * addTopicAlbum records the entry, makes sure it carries an album (creating one that holds only
 * the id if needed) and sends that album to addAlbum, so the entry and the listed album are the
 * same object. Labels, listen files and units then attach to albums by id, creating a bare album
 * when none is present. clearTopicAlbums is the only public way to empty the three maps, and it
 * clears them together.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.player.ResourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 专题专辑页对象
 * 功能  p1、收集专辑 p2、收集ListenFile p3、收集专题专辑topicAlbum
 */
public final class AlbumPage2 extends BaseModel {
	private long topicId = 0; // 专题编号
	private long currentPageIndex = 0; // 当前页码
	private int totalPage; // 总页数
	private int totalCount; // 总记录数
	private boolean hasNext; // 有下一页
	private boolean hasPre; // 有上一页
	private Map<Long, Album> albumMap = new HashMap<Long, Album>();  //用于按id判定和查找
	private Map<String, Album> sortedAlbumMap = new TreeMap<String, Album>();//排序的map
	private Map<Long, TopicAlbum> topicAlbumMap = new HashMap<Long, TopicAlbum>();//key为专辑编号

	private static final long serialVersionUID = -1726096392358690603L;

	/**
	 * The constructor only records the topic id; every collection starts empty.
	 */
	public AlbumPage2(long id) {
		this.topicId = id;
	}
	
	/**
	 * As in AlbumPage, the album passed in replaces any album stored under its id, in both maps.
	 */
	private void addAlbum(Album album) {
		// This is "%019d", the digit count of Long.MAX_VALUE, so keys sort by stamp numerically:
		// stamp 5 and id 42 give "0000000000000000005:42".
		String formatStr = "%0" + String.valueOf(Long.MAX_VALUE).length() + "d";

		Album toRemoveAlbum = albumMap.get(album.getId());
		if (toRemoveAlbum != null) {
			String oldSortKey = (String.format(formatStr, toRemoveAlbum.getLastUpdatedStamp()) + ":" + toRemoveAlbum.getId()); // 即移除旧的album（需要根据拼接字串key）
			sortedAlbumMap.remove(oldSortKey);
		}

		String sortKey = (String.format(formatStr, album.getLastUpdatedStamp()) + ":" + album.getId());
		if(! sortedAlbumMap.containsKey(sortKey)){   // 排序map一定要唯一 
			sortedAlbumMap.put(sortKey, album);  //按更新时间排序
		}
		albumMap.put(album.getId(), album);//key为long
	}

	private void clearAlbums() {
		albumMap.clear();
		sortedAlbumMap.clear();
	}

	public final void addLabel(Label label) {//label是给album打标签的，所以要找到对应的album并添加该标签
		long albumId = label.getMasterId();
		String masterType = label.getType();
		if (masterType != null && masterType.equals(ResourceType.Album.code)) { // 相对专辑对象
			Album album = albumMap.get(albumId);
			if (album == null) {
				album = new Album();
				album.setId(albumId);
				addAlbum(album);
			}
			album.addLabel(label);
		}
	}

	// 将文件信息加入对应的专辑
	public final void addListenCommonFile(ListenCommonFile listenCommonFile) {
		long albumId = listenCommonFile.getAlbumId();
		Album album = albumMap.get(albumId);
		if (album == null) {
			album = new Album();
			album.setId(albumId);
			addAlbum(album);
		}
		album.addListenCommonFile(listenCommonFile);
	}

	public final void addTopicAlbum(TopicAlbum topicAlbum) {  
		Long albumId = topicAlbum.getAlbumId(); // 专题推荐专辑编号  
		// Only the first entry seen for an album id is recorded. A later duplicate is not stored,
		// yet its album still goes to addAlbum below and replaces the one held under that id.
		if (!topicAlbumMap.containsKey(albumId)) { 
			topicAlbumMap.put(albumId, topicAlbum); // 记录专题推荐专辑对象
		}
		Album album = topicAlbum.getAlbum(); // 先看对象
		// An entry without an album gets a bare one holding just the id. It is set back on the
		// entry so the entry and the page refer to the same object.
		if (album == null) {  
			album = new Album(); // 创建虚拟
			album.setId(albumId);
			topicAlbum.setAlbum(album);
		}
		addAlbum(album); // 加入专辑map
	}

	public final void addTopicAlbums(List<TopicAlbum> topicAlbums) {
		for (TopicAlbum topicAlbum : topicAlbums) {
			addTopicAlbum(topicAlbum);
		}
	}

	public final void addUnit(Unit unit) {
		long albumId = unit.getAlbumId();
		Album album = albumMap.get(albumId);
		if (album == null) {
			album = new Album();
			album.setId(albumId);
			addAlbum(album);
		}
		album.addUnit(unit);
	}

	public final void clearTopicAlbums() {
		topicAlbumMap.clear(); // 清空专题推荐专辑
		clearAlbums();//专辑map
	}

	public final List<Album> getAlbums() {  
		List<Album> list = new ArrayList<Album>();
		for (Album album : sortedAlbumMap.values()) {
			// Adding at index 0 reverses the ascending key order, giving the newest stamp first.
			list.add(0, album); //结果是倒过来的
		}
		return list;
	}

	public final long getCurrentPageIndex() {
		return currentPageIndex;
	}

	public final List<TopicAlbum> getTopicAlbums() { 
		List<TopicAlbum> list = new ArrayList<TopicAlbum>();
		// The order follows the hash map's iteration, not the album order of getAlbums.
		for (TopicAlbum topicAlbum : topicAlbumMap.values()) {
			list.add(topicAlbum);
		}
		return list;
	}
	
	public final int getTotalCount() {
		return totalCount;
	}

	public final int getTotalPage() {
		return totalPage;
	}

	public final boolean isHasNext() {
		return hasNext;
	}

	public final boolean isHasPre() {
		return hasPre;
	}

	public final void setCurrentPageIndex(long l) {
		currentPageIndex = l;
	}

	public final void setHasNext(boolean flag) {
		hasNext = flag;
	}

	public final void setHasPre(boolean flag) {
		hasPre = flag;
	}

	public final void setTotalCount(int i) {
		totalCount = i;
	}

	public final void setTotalPage(int i) {
		totalPage = i;
	}
}
