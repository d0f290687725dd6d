package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads downloaded units and albums. The delete methods also stop running transfers and remove
 * their files.
 */
public interface DownloadRepository {

    public List<Unit> listUnits(long payId) throws CrashReporter, SQLException;

    public List<MyDownload> listAlbums(Context context, long payId) throws CrashReporter, SQLException;

    /**
     * Removes only the entries matched by both ids.
     */
    public void deleteTasksInRange(long payId, long recordId) throws SQLException;

    public void deleteTaskAndRecord(long payId, Long recordId, long downloadTaskId) throws SQLException;

    public void deleteTasksForUnit(long payId) throws SQLException;


}
