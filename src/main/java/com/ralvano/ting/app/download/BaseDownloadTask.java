/*
 * Passes AsyncTask's main-thread callbacks on to an optional AsyncTaskBase listener, forwarding
 * pre-execute and progress calls as they arrive. A cancelled task makes the listener see
 * onCancelled and then onPostExecute(null). A normal finish forwards only a non-null result, so a
 * null result from doInBackground never reaches the listener.
 */
package com.ralvano.ting.app.download;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
public abstract class BaseDownloadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	
	/**
	 * May be null; every callback checks it first, so a task without a listener still runs.
	 */
	protected AsyncTaskBase<Progress, Result> listener = null;
    
    public BaseDownloadTask(AsyncTaskBase<Progress, Result> listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
        	listener.onCancelled();
        	listener.onPostExecute(null);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
    	super.onPostExecute(result);
        if (listener != null) {
        	if(result != null)
        	listener.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgressUpdate(values);
        }
    }
}
