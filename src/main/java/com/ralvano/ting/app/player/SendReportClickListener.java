/*
 * Dialog button listener that dismisses the dialog, opens a chooser for an email whose body is the
 * stored report text, and then ends the app through ActivityTracker. showErrorDialog attaches it
 * to the positive button.
 */
package com.ralvano.ting.app.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvano.ting.app.ActivityTracker;
import com.ralvano.ting.app.R;

final class SendReportClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String reportText;

        SendReportClickListener(final Context context, final String reportText) {
            this.context = context;
            this.reportText = reportText;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();

            final Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email.
            sendEmailIntent.setType("message/rfc822");
            // The recipient is a single fixed address, while the subject and the chooser title
            // come from string resources.
            sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example" });
            sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_error_text_report));
            sendEmailIntent.putExtra(Intent.EXTRA_TEXT, reportText);

            context.startActivity(Intent.createChooser(sendEmailIntent, context.getString(R.string.app_error_text_report_send)));

            // Ends the app, as the dismiss button does, after the chooser starts.
            ActivityTracker.getInstance();
            ActivityTracker.exitApp();
        }
    }
