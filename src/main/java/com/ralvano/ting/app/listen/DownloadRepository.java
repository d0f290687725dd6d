/*
 * Declares download bookkeeping: listing a download's units and a party's downloaded albums, and
 * deleting downloads by unit, by single task or by whole album.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;

import java.sql.SQLException;
import java.util.List;

public interface DownloadRepository {

    public List<Unit> listUnits(long downloadId) throws CrashReporter, SQLException;

    public List<MyDownload> listAlbums(Context context, long partyId) throws CrashReporter, SQLException;

    public void deleteUnitDownloads(long downloadId, long unitId) throws SQLException;

    /**
     * unitId is boxed here, unlike in deleteUnitDownloads, and the implementation names the first
     * parameter partyDownloadId.
     */
    public void deleteTaskAndRecord(long downloadId, Long unitId, long downloadTaskId) throws SQLException;

    public void deleteAlbumDownload(long downloadId) throws SQLException;


}
