/*
 * Reads the file at path as UTF-8 text on a background thread and imports it through the note
 * manager. The progress dialog is dismissed before the outcome is posted to the UI thread. A
 * success runnable is posted when importJson returns true, and the read-error toast otherwise.
 */
package com.evrator.android.supersimplenotes;

import android.app.ProgressDialog;

import com.evrator.android.util.Utils;

import java.io.File;

class RestoreThread extends Thread {
    final GoodNotes notes;
    final String path;
    final ProgressDialog progressDialog;

    RestoreThread(GoodNotes notes, String path, ProgressDialog progressDialog) {
        this.notes = notes;
        this.path = path;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File file = new File(path);
        String json = Utils.readFileText(file, "utf-8");
        boolean imported = notes.getNoteManager().importJson(json);
        progressDialog.dismiss();
        notes.runOnUiThread(imported ? new RestoreSuccessRunnable(this)
                : new ReadErrorRunnable(notes));
    }
}
