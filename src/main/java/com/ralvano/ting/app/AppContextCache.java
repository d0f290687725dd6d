/*
 * Download listener keyed by Integer for DownloadTask values, holding a reference to the
 * AppContext that creates it.
 */
package com.ralvano.ting.app;

import com.ralvano.ting.app.download.DownloadListener;
import com.ralvano.ting.app.model.DownloadTask;

final class AppContextCache extends DownloadListener<Integer, DownloadTask> {
  final AppContext appContext;

  AppContextCache(AppContext appContext) {
    this.appContext = appContext;
  }
}
