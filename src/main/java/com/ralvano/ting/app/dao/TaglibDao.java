/*
 * Declares the storage operations for Taglib, InnerMessageTemplate and HotLabel records. These
 * operations read the largest and smallest stored timestamp values, clear taglib sync timestamps,
 * insert or save single records, and query or count records by a map of key values. Some queries
 * also take a second map of Boolean values for ordering, and every method may throw SQLException.
 */
package com.ralvano.ting.app.dao;

import com.ralvano.ting.app.model.HotLabel;
import com.ralvano.ting.app.model.InnerMessageTemplate;
import com.ralvano.ting.app.model.Taglib;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface TaglibDao {
    public boolean clearTaglibSyncTimestamps() throws SQLException;
    public Long getMaxTaglibSyncTimestamp() throws SQLException;
    public Long getMaxTemplateLastUpdatedStamp() throws SQLException;
    public Long getMinTemplateLastUpdatedStamp() throws SQLException;
    public Long getMaxHotTaglibSyncTimestamp() throws SQLException;
    
    public long insertTaglib(Taglib taglib) throws SQLException;
    public List<Taglib> queryTaglibs(Map<String,Object> keyMap,Map<String,Boolean> sortMap) throws SQLException;
    public int countTaglib(Map<String,Object> keyMap) throws SQLException;

    public long insertInnerMessageTemplate(InnerMessageTemplate imt) throws SQLException;
    public List<InnerMessageTemplate> queryInnerMessageTemplates(Map<String,Object> keyMap) throws SQLException;
    
    public List<HotLabel> queryHotTaglibs(Map<String,Object> keyMap,Map<String,Boolean> orderMap) throws SQLException;
    public void saveHotTaglib(HotLabel tag) throws SQLException;
}
