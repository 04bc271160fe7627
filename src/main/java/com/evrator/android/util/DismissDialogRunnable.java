/*
 * Posted to the UI thread by FeedbackSubmitThread, it dismisses the progress dialog and then shows
 * the result message as an alert on the feedback screen.
 */
package com.evrator.android.util;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final FeedbackSubmitThread task;
    private final ProgressDialog progressDialog;
    private final String message;

    DismissDialogRunnable(FeedbackSubmitThread task, ProgressDialog progressDialog, String message) {
        this.task = task;
        this.progressDialog = progressDialog;
        this.message = message;
    }

    public void run() {
        progressDialog.dismiss();
        Utils.showAlert(task.feedback, message);
    }
}
