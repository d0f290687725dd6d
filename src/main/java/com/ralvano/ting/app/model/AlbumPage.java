/*
 * Keeps the albums of one page twice: in a map by id for lookup, and in a map ordered by
 * last-updated stamp. Both maps are changed together by addAlbum and clearAlbums. Labels, listen
 * files and units are routed to the album with their album id, and a bare album holding only that
 * id is added when none exists yet. Because addAlbum replaces the album stored under an id, albums
 * should be added before the items attached to them; otherwise those items stay on a placeholder
 * that drops out. getAlbums returns the newest album first, and the paging fields are plain values
 * set by the caller.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.player.ResourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AlbumPage extends BaseModel {

    private long currentPageIndex = 0; // 当前页码
    private int totalPage; // 总页数
    private int totalCount; // 总记录数
    private boolean hasNext; // 有下一页
    private boolean hasPre; // 有上一页
    private Map<Long, Album> albumMap = new HashMap<Long, Album>();
    private Map<String, Album> sortedAlbumMap = new TreeMap<String, Album>();//排序的map
    private static final long serialVersionUID = 763259394939422284L;

    public final void addAlbum(Album album) {
        // Long.MAX_VALUE has 19 digits, so this format is "%019d". Zero padding makes string order
        // follow numeric order for non-negative stamps: stamp 5 and id 42 give
        // "0000000000000000005:42", which sorts before a key with stamp 10.
        String formatStr = "%0" + String.valueOf(Long.MAX_VALUE).length() + "d";

        // The old entry must be removed under its own stamp, since the stamp may have changed;
        // otherwise the album would appear twice in getAlbums. The id suffix keeps keys distinct
        // when two albums share a stamp.
        Album toRemoveAlbum = albumMap.get(album.getId());
        if (toRemoveAlbum != null) {
            String oldSortKey = (String.format(formatStr, toRemoveAlbum.getLastUpdatedStamp()) + ":" + toRemoveAlbum.getId());
            sortedAlbumMap.remove(oldSortKey);
        }

        String sortKey = (String.format(formatStr, album.getLastUpdatedStamp()) + ":" + album.getId());
        sortedAlbumMap.put(sortKey, album);//按更新时间排序
        albumMap.put(album.getId(), album);//key为long
    }

    public final void addAlbums(List<Album> albums) {
        for (Album album : albums) {
            addAlbum(album);
        }
    }

    public final void addLabel(Label label) {//label是给album打标签的，所以要找到对应的album并添加该标签
        long albumId = label.getMasterId();
        String masterType = label.getType();
        if (masterType != null && masterType.equals(ResourceType.Album.code)) { // 相对专辑对象
            Album album = albumMap.get(albumId);
            // The placeholder goes through addAlbum, so it also enters the sorted map and is
            // listed by getAlbums.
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

    /**
     * Both maps are cleared together so lookup and ordering stay in step.
     */
    public final void clearAlbums() {
        albumMap.clear();
        sortedAlbumMap.clear();
    }

    public final List<Album> getAlbums() {
        List<Album> list = new ArrayList<Album>();
        for (Album album : sortedAlbumMap.values()) { 
            // Inserting each album at index 0 reverses the ascending key order, so the newest
            // stamp comes first.
            list.add(0, album); // 结果是倒过来的
        }
        return list;
    }

    public final long getCurrentPageIndex() {
        return currentPageIndex;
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
