/*
 * Runs on the UI thread after a successful import. It shows the restore-succeeded toast, then
 * refreshes the note list so the restored notes appear.
 */
package com.evrator.android.supersimplenotes;

class RestoreSuccessRunnable implements Runnable {
    final RestoreThread restoreThread;

    RestoreSuccessRunnable(RestoreThread restoreThread) {
        this.restoreThread = restoreThread;
    }


    @Override
    public void run() {
        restoreThread.notes.showToast("备份恢复成功！");
        restoreThread.notes.refreshList();
    }


}
