package com.evrator.android.util;

import android.app.ProgressDialog;

/**
 * Works off the UI thread. The outcome is posted back with runOnUiThread because the dialog and
 * alert must run on the main thread.
 */
class FeedbackSubmitThread extends Thread {
    final Feedback feedback;
    private final String url;
    private final String suffix;
    private final ProgressDialog progressDialog;

    FeedbackSubmitThread(Feedback feedback1, String s, String suffix, ProgressDialog progressDialog) {
        super();
        feedback = feedback1;
        url = s;
        this.suffix = suffix;
        this.progressDialog = progressDialog;
    }

    public void run() {
        MainApplication application = (MainApplication) feedback.getApplication();
        String userInfo = new StringBuilder().append(application.getPackageVersionName()).append(" ").append(suffix).toString();
        byte data[] = application.sendFeedback(url, userInfo);
        String resultText;
        // Success only when the reply is exactly one byte equal to 121. Null or anything else
        // counts as failure.
        if (data != null && data.length == 1 && data[0] == 121)
            resultText = feedback.getString(StringIds.feedbackSuccess);
        else
            resultText = feedback.getString(StringIds.feedbackFailure);
        Runnable runnable = new DismissDialogRunnable(this, progressDialog, resultText);
        feedback.runOnUiThread(runnable);
    }
}
