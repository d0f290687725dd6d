/*
 * Background thread that opens the address.xml asset through the application context and passes
 * the stream to RegionParser.parseRegions; an IOException is logged under the AppContext tag and
 * not rethrown.
 */
package com.ralvano.ting.app;

import com.ralvano.ting.app.util.AssetHelper;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.RegionParser;

import java.io.IOException;

final class AddressLoader extends Thread {
  final AppContext appContext;

  AddressLoader(AppContext appContext) {
    this.appContext = appContext;
  }

  @Override
  public final void run() {
    try {
      RegionParser.parseRegions(AssetHelper.openAsset(appContext.getApplicationContext(), "address.xml"));
    } catch (IOException e) {
      LogUtil.logError("AppContext", e.toString());
    }
  }
}
