/*
 * Shows the read-error toast through the notes held by the given backup thread, and is posted to
 * the UI thread by BackupThread.
 */
package com.evrator.android.supersimplenotes;

class BackupReadErrorRunnable implements Runnable {
    final BackupThread backupThread;

    BackupReadErrorRunnable(BackupThread backupThread) {
        this.backupThread = backupThread;
    }

    @Override
    public void run() {
        backupThread.notes.showToast("读取数据出错！");
    }
}
