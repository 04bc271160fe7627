/*
 * Shows the backup-succeeded toast through the backup thread's notes, and is posted to the UI
 * thread after the backup file is written.
 */
package com.evrator.android.supersimplenotes;

class BackupSuccessRunnable implements Runnable {
    final BackupThread backupThread;

    BackupSuccessRunnable(BackupThread backupThread) {
        this.backupThread = backupThread;
    }

    @Override
    public void run() {
        backupThread.notes.showToast("备份成功！");
    }
}
