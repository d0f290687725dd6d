/*
 * Receives the messages DownloadTask posts and turns them into listener calls. For what 1, which
 * notifyError sends, it passes the message's download model to listener.onPostExecute. For what 2
 * it calls onPreExecute, and only when the listener is a DownloadListener. Messages with no
 * payload, no task or a cancelled task are dropped, so a cancelled download never reports its
 * failure here.
 */
package com.ralvano.ting.app.download;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        DownloadMessage downloadMessage = (DownloadMessage) message.obj;
        if (downloadMessage == null) {
            return;
        }
        
        if (downloadMessage.task == null || downloadMessage.task.isCancelled()) {
            return;
        }
        
    	switch (message.what) {
    	case 1:
    		if (((DownloadTask) downloadMessage.task).listener != null) {
    			((DownloadTask) downloadMessage.task).listener.onPostExecute(downloadMessage.item);
    			new DownloadException(downloadMessage.progress);
    		}
    		break;    		
    	case 2:
    		if (((DownloadTask) downloadMessage.task).listener != null
    				&& ((DownloadTask) downloadMessage.task).listener instanceof DownloadListener) {
    			((DownloadTask) downloadMessage.task).listener.onPreExecute();
    		}
    		break;
    	default:
    		break;
    	}
    	
    }
}
