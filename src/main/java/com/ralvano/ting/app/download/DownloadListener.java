/*
 * Concrete listener type that DownloadTask requires and DownloadHandler tests for before
 * forwarding onPreExecute.
 */
package com.ralvano.ting.app.download;

public class DownloadListener<Progress, Result> extends AsyncTaskBase<Progress, Result> {

}
