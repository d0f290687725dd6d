/*
 * Background thread that uploads each recording file in list order through the listen content
 * repository and deletes a file once the server returns code 0. The list comes from
 * AppUtils.uploadLocalRecords, already sorted by name.
 */
package com.ralvano.ting.app.player;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.listen.ContentRepository;
import com.ralvano.ting.app.listen.ListenServiceImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.util.LogUtil;

import java.io.File;
import java.util.List;

final class UploadThread extends Thread{
        private final AppContext appContext;
        private final List files;
        UploadThread(AppContext appContext, List files){
            this.appContext = appContext;
            this.files = files;
        }
        
        @Override
        public final void run(){
            try {
                final ContentRepository contentRepository = ListenServiceImpl
                        .getInstance(appContext);
                for(final Object obj : files) {
                    ApiResult rtn = contentRepository.uploadFile((File)obj);
                    // A null result, or any code other than 0, keeps the file on disk so it is
                    // listed again on the next upload run; code 1 is only logged.
                    if(rtn != null) {
                        final String statusCode = rtn.getCode();
                        if("0".equals(statusCode)) {
                            LogUtil.logError(AppUtils.TAG, "upload success");
                            File file = (File)obj;
                            if(file.exists()) {
                                file.delete();
                            }
                        } else if("1".equals(statusCode)) {
                            LogUtil.logError(AppUtils.TAG, "upload failture");
                        }
                    }
                }
            } catch (final Exception e) {
                LogUtil.logError(AppUtils.TAG, e.toString());
            }
        }
    }
