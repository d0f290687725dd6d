/*
 * Background thread that refreshes basic data in a fixed order: message templates, tags and hot
 * tags through the tag repository, then home files through the library repository. Any exception
 * stops the remaining steps and is only logged. Since AppUtils.syncBasicDataIfNeeded has already
 * stored the sync time, a failed sync is not retried until the next day.
 */
package com.ralvano.ting.app.player;

import android.content.Context;

import com.ralvano.ting.app.listen.ContentRepository2;
import com.ralvano.ting.app.listen.LibraryRepositoryImpl;
import com.ralvano.ting.app.listen.TagRepository;
import com.ralvano.ting.app.listen.TagRepositoryImpl;
import com.ralvano.ting.app.util.LogUtil;

final class SyncBasicDataThread extends Thread{
        private final Context context;

        SyncBasicDataThread(Context context){
            this.context = context;
        }
        
        @Override
        public final void run(){
            try{
                LogUtil.logError(AppUtils.TAG, "Start Syncing Basic Data ...");
                TagRepository tagRep  = TagRepositoryImpl.getInstance(context);
                ContentRepository2 contentRep2 = LibraryRepositoryImpl.getInstance(context);
                tagRep.syncMessageTemplates();
                tagRep.syncTags();
                tagRep.refreshHotTags();
                contentRep2.syncHomeFiles();
                LogUtil.logError(AppUtils.TAG, "Sync Basic Data Successfully!");
            }catch(Exception e){
                LogUtil.logError(AppUtils.TAG, e.toString());
            }
        }
    }
