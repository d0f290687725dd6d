/*
 * Holds public listen files in the order they were added; callers append to it, clear it, or read
 * a copy.
 */
package com.ralvano.ting.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共收听文件列表数据
 *
 */
public final class HomePage extends BaseModel{

    private static final long serialVersionUID = -1234292891132323098L;
    
    private List<ListenCommonFile> listenCommonFiles = new ArrayList<ListenCommonFile>();
    
    public final void addListenCommonFile(ListenCommonFile listenCommonFile){
    	this.listenCommonFiles.add(listenCommonFile);
    }
    
    public final void clearListenCommonFiles(){
    	this.listenCommonFiles.clear();
    }
    
    public final List<ListenCommonFile> getListenCommonFiles(){
    	// A copy is returned so callers cannot change the stored list; the elements themselves are
    	// shared.
    	List<ListenCommonFile> results = new ArrayList<ListenCommonFile>();
    	results.addAll(this.listenCommonFiles);
    	return results;
    }

}
