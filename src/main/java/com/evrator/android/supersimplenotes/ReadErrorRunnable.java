/*
 * Shows the read-error toast on the notes, and RestoreThread posts it when the JSON import fails.
 */
package com.evrator.android.supersimplenotes;

class ReadErrorRunnable implements Runnable {
    final GoodNotes notes;

    ReadErrorRunnable(GoodNotes notes) {
        this.notes = notes;
    }

    @Override
    public void run() {
        notes.showToast("读取数据出错！");
    }
}
