/*
 * Implements download bookkeeping over local DAOs. listUnits rebuilds units with their downloaded
 * articles by joining DownloadUnit rows to DownloadTask rows and then to article lookups.
 * listAlbums attaches album objects to MyDownload rows. Each delete path cancels any live transfer
 * held in DownloadManager's URL-keyed tasks map, removes the file on disk, and deletes
 * DownloadTask rows before the DownloadUnit and MyDownload rows that point at them. Articles and
 * albums come from LibraryRepositoryImpl.getInstance.
 */
package com.ralvano.ting.app.listen;

import android.content.Context;

import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.dao.ContentDao;
import com.ralvano.ting.app.dao.ContentDaoImpl;
import com.ralvano.ting.app.dao.DownloadDao;
import com.ralvano.ting.app.dao.DownloadDaoImpl;
import com.ralvano.ting.app.download.DownloadManager;
import com.ralvano.ting.app.model.Article;
import com.ralvano.ting.app.model.DownloadTask;
import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.model.Unit;
import com.ralvano.ting.app.model.UnitArticle;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class DownloadRepositoryImpl implements DownloadRepository {

    private DownloadDao downloadDao;
    /**
     * A ContentDao, used here only for getUnit.
     */
    private ContentDao unitDao;
    private DownloadManager downloadManager;

    /**
     * Used for the LibraryRepositoryImpl lookup in listUnits; listAlbums uses its own context
     * parameter instead.
     */
    private Context context;

    /**
     * Any SQLException raised while the DAO instances are obtained propagates, so no instance is
     * built with a missing DAO.
     */
    public DownloadRepositoryImpl(Context context) throws SQLException {
        this.context = context;
        this.downloadDao = DownloadDaoImpl.getInstance(context);
        this.unitDao = ContentDaoImpl.getInstance(context);
        this.downloadManager = DownloadManager.getInstance(context);
    }

    @Override
    public final List<Unit> listUnits(long downloadId) throws CrashReporter, SQLException {
        List<DownloadUnit> downloadUnits = downloadDao.queryDownloadUnitsByDownloadId(downloadId);
        List<Unit> units = new ArrayList<Unit>();
        for (DownloadUnit downloadUnit : downloadUnits) {
            long unitId = downloadUnit.getUnitId();
            // Reuse a unit already collected with the same id
            boolean found = false;
            Unit unit = null;
            for (Unit temp : units) {
                long targetId = temp.getId();
                if (unitId == targetId) {
                    found = true;
                    unit = temp;
                    break;
                }
            }
            // The unit is read from the DAO only the first time its id is seen; later rows reuse
            // the same object.
            if (!found) {
                unit = unitDao.getUnit(unitId);
            }
            long downloadTaskId = downloadUnit.getDownloadTaskId();
            DownloadTask downloadTask = downloadDao.getDownloadTask(downloadTaskId);
            // A row whose task row is gone is skipped. A unit fetched for that row is not kept, so
            // a later row with the same id fetches it again.
            if (downloadTask == null) continue;
            long articleId = downloadTask.getArticleId();

            ContentRepository2 contentRepository = LibraryRepositoryImpl.getInstance(context);
            Article article = contentRepository.getArticle(articleId);
            UnitArticle unitArticle = new UnitArticle();
            unitArticle.setArticle(article);
            unitArticle.setUnitId(unitId);
            unit.addUnitArticle(unitArticle);
            // A unit is added only after its first article is attached, so every returned unit
            // holds at least one article.
            if (!found) {
                units.add(unit);
            }
        }

        return units;
    }

    @Override
    public final List<MyDownload> listAlbums(Context context, long partyId) throws CrashReporter, SQLException {
        ContentRepository2 contentRepository = LibraryRepositoryImpl.getInstance(context);
        List<MyDownload> myPartyDownloads = downloadDao.findMyDownloadsByPartyId(partyId);
        for (MyDownload download : myPartyDownloads) {
            // getAlbumId is boxed; longValue throws NullPointerException if a row has no album id.
            download.setAlbum(contentRepository.getAlbum(download.getAlbumId().longValue()));
        }
        return myPartyDownloads;
    }

    @Override
    public final void deleteUnitDownloads(long downloadId, long unitId) throws SQLException {
        List<DownloadUnit> downloadUnits = downloadDao.queryDownloadUnits(downloadId, unitId);
        for (DownloadUnit downloadUnit : downloadUnits) {
            long downloadTaskId = downloadUnit.getDownloadTaskId();
            DownloadTask downloadTask = downloadDao.getDownloadTask(downloadTaskId);
            if (downloadTask != null) {
                String url = downloadTask.getUrl();
                // Live transfers are keyed by URL; a running one is cancelled with false and then
                // dropped from the manager's map.
                com.ralvano.ting.app.download.DownloadTask task = downloadManager.tasks.get(url);
                if (task != null) {
                    task.cancel(false);
                    downloadManager.tasks.remove(url);
                }
                String path = downloadTask.getPath();
                File file = new File(path);
                // The result of delete is not checked, so the rows are removed even if the file
                // stays on disk.
                if (file.exists()) {
                    file.delete();
                }
            }
            // Runs even when the task row was already missing, so a dangling task id is still
            // cleared.
            downloadDao.deleteDownloadTask(downloadTaskId);
        }
        downloadDao.deleteDownloadUnits(downloadId, unitId);
    }

    @Override
    public final void deleteTaskAndRecord(long partyDownloadId, Long unitId, long downloadTaskId) throws SQLException {
        DownloadTask downloadTask = downloadDao.getDownloadTask(downloadTaskId);
        if (downloadTask != null) {
            String url = downloadTask.getUrl();
            com.ralvano.ting.app.download.DownloadTask task = downloadManager.tasks.get(url);
            if (task != null) {
                task.cancel(false);
                downloadManager.tasks.remove(url);
            }
            String path = downloadTask.getPath();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        downloadDao.deleteDownloadTask(downloadTaskId);
        downloadDao.deleteDownloadUnitsByIds(partyDownloadId, unitId, downloadTaskId);
    }

    @Override
    public final void deleteAlbumDownload(long downloadId) throws SQLException {
        List<DownloadUnit> downloadUnits = downloadDao.queryDownloadUnitsByDownloadId(downloadId);
        for (DownloadUnit downloadUnit : downloadUnits) {
            long downloadTaskId = downloadUnit.getDownloadTaskId();
            DownloadTask downloadTask = downloadDao.getDownloadTask(downloadTaskId);
            if (downloadTask != null) {
                String url = downloadTask.getUrl();
                com.ralvano.ting.app.download.DownloadTask task = downloadManager.tasks.get(url);
                if (task != null) {
                    task.cancel(false);
                    downloadManager.tasks.remove(url);
                }
                String path = downloadTask.getPath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            downloadDao.deleteDownloadTask(downloadTaskId);
        }
        downloadDao.deleteDownloadUnitsByDownloadId(downloadId);
        downloadDao.deleteMyDownload(downloadId);
    }

}
