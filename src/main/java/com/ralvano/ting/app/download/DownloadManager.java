/*
 * Keeps one process-wide registry of download tasks, keyed by URL, and ties them to the database.
 * startDownload cancels any earlier task for the same URL and starts a fresh DownloadTask on the
 * given model. It then records the model's status and a MyDownload/DownloadUnit link through
 * DownloadStoreImpl, and reports whether every step succeeded. cancelDownload marks the model
 * paused, cancels its running task and saves the model. A finished DownloadTask removes its own
 * URL, so entries left in tasks belong to downloads that have not completed.
 */
package com.ralvano.ting.app.download;

import android.content.Context;

import com.ralvano.ting.app.model.DownloadUnit;
import com.ralvano.ting.app.model.MyDownload;
import com.ralvano.ting.app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

final public class DownloadManager {
	
	/**
	 * Created by the first getInstance call; later calls ignore their context, so the first
	 * caller's context serves every task.
	 */
	private static DownloadManager instance = null;
	
    private final String tag = "DownloadManager";
	
	/**
	 * Also read by DownloadTask, which removes its entry on success; put replaces the earlier,
	 * cancelled task for the same URL.
	 */
	public  Map<String , DownloadTask> tasks = new HashMap<String , DownloadTask>();
	
	Context context = null;
	
	private DownloadManager(Context context) {
		this.context = context;
	}
	
	public final static DownloadManager getInstance(Context context){
		if(instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}
	
    public final synchronized boolean startDownload(MyDownload myDownload, 
    		com.ralvano.ting.app.model.DownloadTask task ,
    		DownloadListener<Integer, com.ralvano.ting.app.model.DownloadTask> l) {
    	boolean processed = false;
		if(task != null) {
			if(task.getContext() == null) task.setContext(context);
			try {
		        String url = task.getUrl();
		        if(tasks.containsKey(url)){
		        	DownloadTask t = tasks.get(url);
		        	if(t != null) {
		        		t.cancel(false);
		        	}
		        }
				// notify is false, so the task downloads bytes instead of stopping once it knows
				// the size.
				DownloadTask dowloadTask = new DownloadTask(l, false, context);
				tasks.put(url, dowloadTask);
				dowloadTask.execute(new com.ralvano.ting.app.model.DownloadTask[]{task});
				DownloadDao dao = new DownloadStoreImpl(context);
				// Without a listener the model's status is neither changed nor saved, but the unit
				// and record are still inserted.
				if(l != null) {
					// status 5: completed, 2: downloading
					if(task.getStatus() != 5) {
						task.setStatus(2);
					}
					dao.saveTask(task);
				}
				myDownload.setLastUpdatedStamp(System.currentTimeMillis());
		        // The returned id links the MyDownload row to the unit and task in the record
		        // inserted next.
		        long myDownloadId = dao.insertUnit(myDownload);
		        DownloadUnit unit = new DownloadUnit();
		        unit.setMyDownloadId(myDownloadId);
		        unit.setUnitId(task.getUnitId());
		        unit.setDownloadTaskId(task.getId());
		        dao.insertRecord(unit);
				processed = true;
			}catch (Exception e) {
				LogUtil.logError(tag, e.toString());
				processed = false;
			}
		}
		return processed;
	}
    
	
    /**
     * Sets status 3 before cancelling, so the running loop also stops on its status check. The
     * entry stays in tasks. A finished task (status 5) is left as it is.
     */
    public final void cancelDownload(com.ralvano.ting.app.model.DownloadTask task) {
		if(task != null && task.getStatus() != 5) {
			if(task.getContext() == null) task.setContext(context);
			// status 3: paused
			task.setStatus(3) ;
			DownloadDao dao = new DownloadStoreImpl(context);
			try {
				String url = task.getUrl();
				if(tasks.containsKey(url)){
		        	DownloadTask dowloadTask = tasks.get(url);
		        	if(dowloadTask != null) {
		        		dowloadTask.cancel(false);
		        	}
		        }
				// The paused status is saved even when no task is registered for the URL; errors
				// are only logged.
				dao.saveTask(task);
			}catch (Exception e) {
				LogUtil.logError(tag, e.toString());
			}
		}
	}
    
}
