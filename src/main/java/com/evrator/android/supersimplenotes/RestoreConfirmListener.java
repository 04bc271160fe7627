/*
 * When the button is pressed, takes the backup at index selection[0] from the backups list and
 * starts a DownloadTask for it using the activity's netdisk storage client. While selection[0] is
 * still -1, it only shows a toast and keeps the dialog open.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import com.baidu.b.b_2;
import com.evrator.android.supersimplenotes.task.DownloadTask;

import java.util.List;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final int[] selection; 
    final List backups;

    RestoreConfirmListener(GoodNotes notes, int[] selection, List backups) {
        this.notes = notes;
        this.selection = selection;
        this.backups = backups;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selection[0] == -1) {
            notes.showToast("请选择要恢复的备份！");
        } else {
            dialog.dismiss();
            b_2 fileInfo = (b_2)backups.get(selection[0]);
            DownloadTask task = new DownloadTask(notes, notes.netdiskStorage, fileInfo);
            task.execute();
        }

    }

}
