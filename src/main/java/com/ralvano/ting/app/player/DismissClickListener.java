/*
 * Dialog button listener that dismisses the dialog and then ends the app through ActivityTracker;
 * showErrorDialog uses it for the negative button, and the stored context is not read.
 */
package com.ralvano.ting.app.player;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvano.ting.app.ActivityTracker;

final class DismissClickListener implements DialogInterface.OnClickListener {
        private final Context context;

        DismissClickListener(final Context context) {
            this.context = context;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();

            // Ends the app, as the report button does.
            ActivityTracker.getInstance();
            ActivityTracker.exitApp();
        }
    }
