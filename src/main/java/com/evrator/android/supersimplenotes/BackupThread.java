/*
 * Writes the note manager's JSON export to backupName.txt in the backup directory on a background
 * thread. Before writing, it prunes existing backups so that at most MAX_BACKUP_NUM remain once
 * the new one is added. A file counts as a backup only when readBackupTime does not return -1. On
 * both paths the progress dialog is dismissed and a result toast is posted to the UI thread.
 */
package com.evrator.android.supersimplenotes;

import android.app.ProgressDialog;

import com.evrator.android.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BackupThread extends Thread {
    final GoodNotes notes;
    final String backupName;
    final ProgressDialog progressDialog;

    BackupThread(GoodNotes notes, String backupName, ProgressDialog progressDialog) {
        this.notes = notes;
        this.backupName = backupName;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File backupDir = notes.getBackupDir();
        // A plain file sitting at the backup path is deleted. The directory is not created here,
        // so pruning is skipped when it is absent.
        if (backupDir.isFile()) {
            backupDir.delete();
        }

        if (backupDir.isDirectory() && backupDir.exists()) {
            File backups[] = backupDir.listFiles();
            List list = new ArrayList();
            for (File file : backups) {
                if (notes.readBackupTime(file) != -1L) {
                    list.add(file);
                }
            }

            // drop the oldest backups so the new one stays within the limit
            if (list.size() >= MAX_BACKUP_NUM) {
                File backupList[] = (File [])list.toArray(new File[0]);
                Arrays.sort(backupList, new NoteTimeComparator(notes));
                // After sorting with NoteTimeComparator, indices 0 through length minus
                // MAX_BACKUP_NUM are deleted. With 6 backups, k runs 0 and 1, so two are removed,
                // four remain, and the new file makes five.
                for (int k = 0; k <= backupList.length - MAX_BACKUP_NUM; k++) {
                    backupList[k].delete();
                }

            }
        }
        File backupFile = new File(backupDir, backupName + ".txt");
        String json = notes.getNoteManager().exportJson();
        // A null export means the notes could not be read, so no file is written and the error
        // toast is shown instead.
        if (json == null) {
            notes.runOnUiThread(new BackupReadErrorRunnable(this));
            progressDialog.dismiss();
        } else {
            Utils.writeFile(backupFile, json, "utf-8");
            progressDialog.dismiss();
            notes.runOnUiThread(new BackupSuccessRunnable(this));
        }
    }

	private static final int MAX_BACKUP_NUM = 5;

}
