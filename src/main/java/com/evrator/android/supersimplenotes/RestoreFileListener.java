package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import java.io.File;

/**
 * Confirm button for local restore; fileNames[0] holds the picked backup name without its ".txt"
 * suffix.
 */
class RestoreFileListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final String[] fileNames; 
    final File directory;

    RestoreFileListener(GoodNotes note, String[] names, File dir) {
        notes = note;
        fileNames = names;
        directory = dir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // null means no backup was picked, so the dialog stays open.
        if (fileNames[0] == null) {
            notes.showToast("请选择要恢复的备份！");
        } else {
            dialog.dismiss();
            // Appends ".txt" to match the file names BackupThread writes.
            File file = new File(directory, (new StringBuilder()).append(
                    fileNames[0]).append(".txt").toString());
            notes.restoreFrom(file.getAbsolutePath());
        }

    }

}
