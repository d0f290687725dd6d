package com.ralvano.ting.app.download;

/**
 * Callbacks of a download task; every body is a no-op, subclasses override what they need.
 */
public class AsyncTaskBase<Progress, Result> {

	public void onPreExecute() {
	}

	@SuppressWarnings("unchecked")
	public void onProgressUpdate(Progress... values) {
	}

	public void onPostExecute(Result result) {
	}

	public void onCancelled() {
	}

}
