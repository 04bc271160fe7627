package com.evrator.android.supersimplenotes;

/**
 * UI-thread toast shown after the backup file is written.
 */
class BackupSuccessRunnable implements Runnable {
    final BackupThread backupThread;

    BackupSuccessRunnable(BackupThread backupthread) {
        backupThread = backupthread;
    }

    @Override
    public void run() {
        backupThread.notes.showToast("备份成功！");
    }
}
