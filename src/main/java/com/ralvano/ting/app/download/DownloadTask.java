/*
 * Downloads one file for a download model on AsyncTask's background thread, resuming from the
 * bytes already on disk. download picks the save path and asks for the remainder with a Range
 * header, following redirects. When starting from zero it first learns the total size, then
 * streams the body into the file while publishing percentages and broadcasting progress. Status
 * changes go to the database through DownloadStoreImpl. A success returns the model through
 * BaseDownloadTask, while failures go through notifyError and DownloadHandler, so in both cases
 * the listener's onPostExecute receives the model and its status, 5 or 6, tells them apart.
 */
package com.ralvano.ting.app.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.ui.tingting.ArticleListActivity;
import com.ralvano.ting.app.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

final public class DownloadTask extends BaseDownloadTask {
	
	/**
	 * Static, so a single handler is created when the class is first used and is shared by every
	 * instance.
	 */
	private final static DownloadHandler handler = new DownloadHandler();
	
	private AppContext appContext;
	
	private DownloadManager downloadManager ;

	public DownloadTask(DownloadListener<Integer, com.ralvano.ting.app.model.DownloadTask> listener,
			boolean notify, Context context) {
		super(listener);
		this.notify = notify;
		// The cast throws ClassCastException unless the application context is an AppContext.
		this.appContext = (AppContext) context.getApplicationContext();
		this.downloadManager = DownloadManager.getInstance(context);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// AsyncTask passes its varargs as an array; the cast expects execute to have been given a
		// model DownloadTask array, as DownloadManager does.
		return download((com.ralvano.ting.app.model.DownloadTask[])params);
	}
	
	
	private com.ralvano.ting.app.model.DownloadTask download(final com.ralvano.ting.app.model.DownloadTask ... params) {
		com.ralvano.ting.app.model.DownloadTask task = null;
		String url = null , savePath = null;
		File file = null;
		RandomAccessFile fos = null;
		InputStream in = null;
		int response_code = -1;
		long totalSize = 0 , downloadSize = 0;
		String name = null;
		HttpURLConnection conn = null;
		// Only the first argument is used; any others are ignored.
		if(params.length > 0) task = params[0];
		boolean downloadSuccess = false;
		
		if( task != null && task.isValid() ) {
			try {
				url = task.getUrl();
				savePath = task.getPath();
				// Without a stored path, the file is named from the URL inside
				// ConfigStore.MP3_DIR, and that path is saved on the model.
				if(TextUtils.isEmpty(savePath)) {
					savePath = ConfigStore.MP3_DIR + FileUtil.getFileName(url);
					task.setPath(savePath);
				}
				file = new File(savePath);
				// The current file length is the resume offset; a missing file gives 0, which
				// means a fresh download.
				downloadSize = file.length();
				name = task.getName();
				totalSize = task.getSize();
				// status 5: completed
				if(task.getStatus() == 5 ){
					// A completed model whose file matches its recorded size returns without any
					// request; on a mismatch it falls through and resumes from the current offset.
					if(totalSize == downloadSize ) {
						return task;
					}
				}
				
				String cookie = null;
				if(appContext != null) {
					cookie = ApiClient.getCookie(appContext);
				}
				
				boolean redirected = false;
		        // Each pass connects to the rebased URL. A 301, 302 or 303 replaces url with the
		        // Location header and the cookie with Set-Cookie, which may be null, and loops
		        // again.
		        do {
		            redirected = false;
		            URL _url = new URL(ApiClient.rebaseUrl(appContext, url));
		            
		            if(_url.getProtocol().toLowerCase().equals("https")){
		    	      conn = (HttpsURLConnection) _url.openConnection();
					}else{					
						conn = (HttpURLConnection) _url.openConnection();
					}
					
		            conn.setRequestProperty("User-Agent",
		                    ApiClient.getUserAgent(appContext));
		            conn.setRequestProperty("Connection", "Keep-Alive");
		            conn.setRequestProperty("name", "51tingting");
		            if (cookie != null) {
						if (!cookie.equals(""))
							conn.setRequestProperty("Cookie", cookie);

					}
		            
		            conn.setRequestMethod("GET");
	            	// For example, a 300000-byte partial file sends "Range: bytes=300000-".
	            	if(downloadSize > 0) {
            			conn.setRequestProperty("Range", "bytes="+downloadSize+"-");
	            	}
		            response_code = conn.getResponseCode();
		            
		            switch (response_code) {
		            case HttpURLConnection.HTTP_OK:
		                // The whole body is sent, so writing starts from the beginning.
		                downloadSize = 0;
		                break;
		            // 206 keeps the offset, so writing continues after the existing bytes and
		            // totalSize stays the size stored earlier.
		            case HttpURLConnection.HTTP_PARTIAL:
		                break;
		            case HttpURLConnection.HTTP_MOVED_PERM:
		            case HttpURLConnection.HTTP_MOVED_TEMP:
		            case HttpURLConnection.HTTP_SEE_OTHER:
		                redirected = true;
		                String newUrl = conn.getHeaderField("Location");
		                String cookies = conn.getHeaderField("Set-Cookie");
		                url = newUrl;
		                cookie = cookies;
		                conn.disconnect();
		                break;
		            // Any other status, such as 404 or 416, marks the model failed and ends the
		            // download.
		            default:
		            	notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
		                return null;
		            } 
		        } while (redirected);

	        	if(downloadSize == 0) {
	        		// An unknown length (-1) becomes 0, which later disables percentages and makes
	        		// the received byte count the final size.
	        		totalSize = Math.max(conn.getContentLength(), 0);
	        		task.setSize(totalSize);
	        		
	        		// The size is copied onto the first equal entry in each of
	        		// ArticleListActivity's static lists; the labelled break stops at the first
	        		// match across all groups.
	        		List<com.ralvano.ting.app.model.DownloadTask> downloadQueueAll = ArticleListActivity.downloadQueueArticles;
	        		for (com.ralvano.ting.app.model.DownloadTask downloadTask : downloadQueueAll) {
	        			if(task.equals(downloadTask)) {
	        				downloadTask.setSize(totalSize);
	        				break;
	        			}
	        		}
	        		
	        		List<List<com.ralvano.ting.app.model.DownloadTask>> downloadQueueAllGroups = ArticleListActivity.downloadQueueGroups;
	        		groups:
	        		for (List<com.ralvano.ting.app.model.DownloadTask> downloadTasks : downloadQueueAllGroups) {
	        			for (com.ralvano.ting.app.model.DownloadTask downloadTask : downloadTasks) {
	        				if(task.equals(downloadTask)) {
	        					downloadTask.setSize(totalSize);
	        					break groups;
	        				}
	        			}
	        		}
	                if(TextUtils.isEmpty(name)) {
	                	name = FileUtil.getFileName(url);
	            		task.setName(name);
	                }
	                if(TextUtils.isEmpty(savePath)) {
	                	savePath = ConfigStore.MP3_DIR + name ;
	                	file = new File(savePath);
	                	task.setPath(savePath);
	                }
	                updateStatus(task, task.getStatus());
	                // With notify set, only the size, name and path are fetched and saved; message
	                // 2 triggers onPreExecute and no bytes are written.
	                if(notify) {
	                	handler.obtainMessage(2,new DownloadMessage(this, task, -1)).sendToTarget();
	                	return null;
	                }
	        	}
            	// Assumed true unless the read loop breaks early.
            	downloadSuccess = true;
	            File path = file.getParentFile();
	            // A directory that cannot be created fails the download before any file is opened.
	            if(!path.exists()) {
	            	boolean success = path.mkdirs();
	            	if(!success) {
	            		notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
	            		return null;
	            	}
	            }
	            // status 2: downloading
		        task.setStatus(2);
		        updateStatus(task, task.getStatus());
		        
		        // "rw" creates the file if needed and does not truncate it; seeking to the offset
		        // makes a 200 response write from byte 0.
		        fos = new RandomAccessFile(file, "rw");
		        fos.seek(downloadSize);
    		    in = new BufferedInputStream(conn.getInputStream());
		        byte[] buf = new byte[1024];
		        int len = -1;
		        int percent = -1;
		        // read returns -1 at the end of the body, which ends the loop.
		        while((len = in.read(buf,0,buf.length))>0){
		            fos.write(buf, 0, len);
		            downloadSize += len ;
		            if(totalSize != 0)
		            	percent = (int) (downloadSize * 100 / totalSize) ;
		            publishProgress(new Integer[]{percent});
		            
		            // Sent after each chunk of up to 1024 bytes, carrying the URL and total size.
		            Intent intent = new Intent("com.ralvano.lago.app.download.progress.action");
		            intent.putExtra("url", url);
		            intent.putExtra("totalSize", totalSize);
		            appContext.sendBroadcast(intent);
		            
		            // Catches cancel(false) from DownloadManager between chunks.
		            if(isCancelled()) {
		            	// status 3: paused
		            	task.setStatus(3);
		            	downloadSuccess = false;
		            	break;
		            }
		            
		            // stop when the task's status was changed elsewhere
		            int currentStatus = task.getStatus();
		            if(currentStatus != 2) {
		            	downloadSuccess = false;
		            	break;
		            }
		        }
		        
		        if(downloadSuccess) {
					// With no known length the bytes received become the size, so the check below
					// compares the file with that count.
					if (totalSize == 0 && downloadSize != 0) {
						task.setSize(downloadSize);
					}
					long fSizeLong = file.length();
					long fDownloadSize = task.getSize();
					// An empty file, or one whose length differs from the size, fails the
					// download; for example, a 2048000-byte model with a 2000000-byte file fails.
					if (fSizeLong == 0 || fSizeLong != fDownloadSize) {
						notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
						return null;
					}
					// Only a verified file is marked 5 and removed from the manager's map.
					updateStatus(task, 5);
					downloadManager.tasks.remove(task.getUrl()); 
		        }else {
		        	// A paused or externally changed status is saved as it stands; the null
		        	// returned is not passed on by BaseDownloadTask.onPostExecute.
		        	updateStatus(task, task.getStatus());
					return null;
		        }
			}catch(MalformedURLException e){
				notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
				e.printStackTrace();
				return null;
			}catch(ProtocolException e){
				notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
				e.printStackTrace();
				return null;
			}catch(FileNotFoundException e){
				notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
				e.printStackTrace();
				return null;
			}catch(IOException e){
				notifyError(task, DownloadException.ERROR_MESSAGE_DOWNLOAD_FAILED);
				e.printStackTrace();
				return null;
			}finally {
				try {
					if(in != null)
						in.close();
					if(fos != null)
						fos.close();
				}catch(IOException e){
					e.printStackTrace();
				}
				if(conn != null) {
					conn.disconnect();
				}
			} 
		}else {
			// With no argument at all it returns null without reporting; a model that fails
			// isValid is reported as an invalid task.
			if(params.length > 0) {
				notifyError(task, DownloadException.ERROR_MESSAGE_TASK_INVALID);
			}
			return null;
		}
		return task;
	}
	
	/**
	 * Shared instances of the delegating trust manager and hostname verifier.
	 */
	static TrustManager[] trustManagers = { new TrustAllManager() };
	
	static  HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier(); 
	
	/**
	 * Without a context on the model nothing changes, not even the in-memory status; database
	 * errors are printed and ignored.
	 */
	private static void updateStatus(com.ralvano.ting.app.model.DownloadTask task , int status) {
		Context context = task.getContext();
		if(context != null) {
			task.setStatus(status);
			DownloadDao dao = new DownloadStoreImpl(context);
			try {
				dao.updateTask(task);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The initializer runs before the constructor body, so the value passed to the constructor
	 * wins.
	 */
	private boolean notify = false;
	
	/**
	 * Status 6 is written before message 1 is posted, so the listener sees the failed status.
	 */
	private void  notifyError(com.ralvano.ting.app.model.DownloadTask task ,Integer errorCode) {
		// status 6: failed
		updateStatus(task, 6);
		handler.obtainMessage(1,new DownloadMessage(this, task, errorCode)).sendToTarget();
	}
}
