/*
 * Holds one page of tags together with paging flags and totals, and is not mapped to a table. The
 * flags and totals are set apart from the list, so nothing keeps totalCount or totalPage in step
 * with the number of tags added.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表 分页
 * 
 * 
 */
public final class TagPage extends BaseModel {

    private static final long serialVersionUID = 1101639202997657048L;

    private boolean hasNext;
    private boolean hasPre;
    private int totalPage;
    private int totalCount;
    /**
     * Only addTablib and clearTablibs change this list. getTaglibs returns a fresh copy, so
     * changes to the returned list do not reach the page, although the Taglib objects themselves
     * are shared.
     */
    private List<Taglib> taglibs = new ArrayList<Taglib>();

    public final void addTablib(Taglib taglib) {
        taglibs.add(taglib);
    }

    public final void clearTablibs() {
        taglibs.clear();
    }

    public final List<Taglib> getTaglibs() {
        List<Taglib> taglibsCopy = new ArrayList<Taglib>();
        taglibsCopy.addAll(taglibs);
        return taglibsCopy;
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
