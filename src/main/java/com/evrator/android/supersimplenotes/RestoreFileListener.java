/*
 * On confirm, builds the chosen backup's path as the directory plus fileNames[0] plus ".txt" and
 * hands the absolute path to restoreFrom. A null first element means nothing has been chosen yet,
 * so only a toast is shown.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import java.io.File;

class RestoreFileListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final String[] fileNames; 
    final File directory;

    RestoreFileListener(GoodNotes notes, String[] fileNames, File directory) {
        this.notes = notes;
        this.fileNames = fileNames;
        this.directory = directory;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (fileNames[0] == null) {
            notes.showToast("请选择要恢复的备份！");
        } else {
            dialog.dismiss();
            // For a chosen name "b1", this yields the file b1.txt inside directory.
            File file = new File(directory, fileNames[0] + ".txt");
            notes.restoreFrom(file.getAbsolutePath());
        }

    }

}
