package com.evrator.android.util;

import android.app.ProgressDialog;
import android.content.Context;

class DismissDialogRunnable implements Runnable {
    final FeedbackSubmitThread task;
    private final ProgressDialog progressDialog;
    private final String message;

    DismissDialogRunnable(FeedbackSubmitThread feedbacksubmitthread, ProgressDialog progressdialog, String s) {
        super();
        task = feedbacksubmitthread;
        progressDialog = progressdialog;
        message = s;
    }

    /**
     * Runs on the UI thread. The progress dialog is dismissed before the result alert is shown.
     */
    public void run() {
        progressDialog.dismiss();
        Utils.showAlert((Context) task.feedback, message);
    }
}
