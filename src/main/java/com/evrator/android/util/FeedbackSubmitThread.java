/*
 * Submits feedback off the UI thread. It prefixes the content with the package version name, sends
 * it with the contact, and picks a success or failure string from the reply. It then posts
 * DismissDialogRunnable to close the dialog and show that string.
 */
package com.evrator.android.util;

import android.app.ProgressDialog;

class FeedbackSubmitThread extends Thread {
    final Feedback feedback;
    private final String contact;
    private final String content;
    private final ProgressDialog progressDialog;

    FeedbackSubmitThread(Feedback feedback, String contact, String content, ProgressDialog progressDialog) {
        this.feedback = feedback;
        this.contact = contact;
        this.content = content;
        this.progressDialog = progressDialog;
    }

    public void run() {
        MainApplication application = (MainApplication) feedback.getApplication();
        String userInfo = application.getPackageVersionName() + " " + content;
        byte data[] = application.sendFeedback(contact, userInfo);
        String resultText;
        // Success needs a reply of exactly one byte equal to 121. Null, empty or longer replies
        // all count as failure.
        if (data != null && data.length == 1 && data[0] == 121)
            resultText = feedback.getString(StringIds.feedbackSuccess);
        else
            resultText = feedback.getString(StringIds.feedbackFailure);
        feedback.runOnUiThread(new DismissDialogRunnable(this, progressDialog, resultText));
    }
}
