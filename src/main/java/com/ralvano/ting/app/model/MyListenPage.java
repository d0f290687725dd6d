/*
 * Gathers one page of a party's listen records and the albums they refer to, plus paging values
 * that callers set. addMyListen indexes each record by id and by a lastUpdatedStamp:id key and
 * registers its album; addLabel, addListenCommonFile and addUnit attach children to albums,
 * creating an album holding only the id when none is stored yet. getMyListens reads the sorted
 * index in reverse, and clearMyListens empties records and albums together.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.player.ResourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MyListenPage extends BaseModel {
	private static final long serialVersionUID = 7794532475497734009L;

	private long partyId = 0;
	private boolean hasNext; // 当前页的下一页是否拥有数据
	private boolean hasPre; // 当前页的上一页是否拥有数据
	private int totalPage; // 总页数
	private int totalCount; // 总数据记录数

	private long currentPageIndex = 0; // 当前页索引

	private Map<Long, Album> albumMap = new HashMap<Long, Album>();

	private Map<Long, MyListen> myListenMap = new HashMap<Long, MyListen>(); // 当前分页的收听记录

	// 键为 "最后更新时间:记录Id"
	private Map<String, MyListen> sortedMyListenMap = new TreeMap<String, MyListen>();

	// 增加一个专辑
	private void addAlbum(Album album) {
		// The first album stored for an id is kept and a later one with the same id is ignored, so
		// children already attached to the first are not lost.
		if (!albumMap.containsKey(album.getId())) {
			albumMap.put(album.getId(), album);
		}
	}

	private void clearAlbums() {
		albumMap.clear();
	}

	public MyListenPage(long partyId) {
		this.partyId = partyId;
	}

	/*
	 * 增加标签到专辑中
	 */
	public final void addLabel(Label label) {
		long masterId = label.getMasterId();
		String resTyp = label.getType();
		// Only labels whose type equals ResourceType.Album.code are attached; others, and labels
		// with a null type, are dropped without notice.
		if (resTyp != null && resTyp.equals(ResourceType.Album.code)) {
			Album existedAlbum = albumMap.get(masterId);
			if (existedAlbum == null) {
				existedAlbum = new Album();
				existedAlbum.setId(masterId);
				this.addAlbum(existedAlbum);
			}

			// 增加标签到专辑中
			existedAlbum.addLabel(label);
		}
	}

	/*
	 * 增加一个公共收听记录到对应的专辑中去
	 */
	public final void addListenCommonFile(ListenCommonFile listenCommonFile) {
		long albumId = listenCommonFile.getAlbumId();
		Album existedAlbum = albumMap.get(albumId);
		if (existedAlbum == null) {
			existedAlbum = new Album();
			existedAlbum.setId(albumId);
			this.addAlbum(existedAlbum);
		}

		// 添加公共收听文件到专辑中
		existedAlbum.addListenCommonFile(listenCommonFile);
	}

	/*
	 * 添加一个收听记录的信息
	 */
	public final void addMyListen(MyListen myListen) {
		// These three values are unboxed from Long, so a record missing any of them throws
		// NullPointerException before either map changes.
		long recodingId = myListen.getId();
		long albumId = myListen.getAlbumId();
		long lastUpdatedStamp = myListen.getLastUpdatedStamp();

		// The old entry is removed under its previous key because the stamp may have changed;
		// otherwise the record would appear twice in getMyListens.
		if (myListenMap.containsKey(recodingId)) {
			MyListen existedMyListen = myListenMap.get(recodingId);
			String existedToken = existedMyListen.getLastUpdatedStamp() + ":"
					+ existedMyListen.getId();
			sortedMyListenMap.remove(existedToken);
		}
		// 更新收听记录
		myListenMap.put(recodingId, myListen);

		String token = lastUpdatedStamp + ":" + recodingId;
		sortedMyListenMap.put(token, myListen);

		// 获取myListen关联到的专辑对象
		Album album = myListen.getAlbum();
		// A record without an album is linked to the album already stored for its album id, or to
		// a new album holding only that id. addAlbum keeps an existing album with the same id.
		if (album == null) {
			album = albumMap.get(albumId);
			if (album == null) {
				album = new Album();
				album.setId(albumId);
			}
			myListen.setAlbum(album);
		}

		// If the record brought its own album and the map already holds one for that id, the map
		// keeps the stored album while the record keeps its own object.
		addAlbum(album);
	}

	/*
	 * 添加一个收听记录集合的信息
	 */
	public final void addMyListens(List<MyListen> myListenList) {
		for (MyListen m : myListenList) {
			addMyListen(m);
		}
	}

	/*
	 * 增加单元到专辑中
	 */
	public final void addUnit(Unit unit) {
		long albumId = unit.getAlbumId();
		Album existedAlbum = albumMap.get(albumId);
		if (existedAlbum == null) {
			existedAlbum = new Album();
			existedAlbum.setId(albumId);
			this.addAlbum(existedAlbum);
		}

		// 添加到单元到专辑中
		existedAlbum.addUnit(unit);
	}

	/**
	 * Albums go too, so labels, units and common files added earlier are discarded; the paging
	 * fields keep their values.
	 */
	public final void clearMyListens() {
		myListenMap.clear();
		sortedMyListenMap.clear();

		clearAlbums();
	}

	public final long getCurrentPageIndex() {
		return currentPageIndex;
	}

	/*
	 * 按照更新时间倒序返回收听记录
	 */
	public final List<MyListen> getMyListens() {
		List<MyListen> myListenList = new ArrayList<MyListen>();

		// Keys compare as strings, character by character: "1500:7" precedes "1600:2", and with
		// equal stamps "1500:10" precedes "1500:9". Inserting each value at index 0 reverses that
		// ascending order, so keys "100:1" and "200:2" come back with the 200:2 record first.
		for (MyListen myListen : sortedMyListenMap.values()) {
			myListenList.add(0, myListen);
		}

		return myListenList;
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

	public final void setCurrentPageIndex(long currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public final void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public final void setHasPre(boolean hasPre) {
		this.hasPre = hasPre;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
