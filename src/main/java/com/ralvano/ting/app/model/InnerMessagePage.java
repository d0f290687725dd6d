/*
 * Holds one page of inner message templates with paging figures: total count, total pages and
 * previous/next flags. These figures are set separately and are not derived from the list.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内消息模板分页列表数据
 *
 */
public final class InnerMessagePage extends BaseModel{

    private static final long serialVersionUID = 3227792791100452581L;
    
    private boolean hasNext;
    
    private boolean hasPre;
    
    private int totalCount;
    
    private int totalPage;
    
    /**
     * Kept in the order added; duplicates are kept.
     */
    private List<InnerMessageTemplate> innerMessageTemplates = new ArrayList<InnerMessageTemplate>();
    
    public final void addInnerMessageTemplate(InnerMessageTemplate innerMessageTemplate){
    	this.innerMessageTemplates.add(innerMessageTemplate);
    }
    
    public final void clearInnerMessageTemplates(){
    	// Empties only the list; the paging figures keep their values.
    	this.innerMessageTemplates.clear();
    }
    
    public final List<InnerMessageTemplate> getInnerMessageTemplates(){
    	// Returns a new list on each call, so callers cannot change the stored list.
    	List<InnerMessageTemplate> ims = new ArrayList<InnerMessageTemplate>();
    	ims.addAll(this.innerMessageTemplates);
    	return ims;
    }

	public final  int getTotalCount() {
		return totalCount;
	}

	public final  int getTotalPage() {
		return totalPage;
	}

	public final  boolean isHasNext() {
		return hasNext;
	}

	public final  boolean isHasPre() {
		return hasPre;
	}

	public final  void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public final  void setHasPre(boolean hasPre) {
		this.hasPre = hasPre;
	}

	public final  void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final  void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

 
}
