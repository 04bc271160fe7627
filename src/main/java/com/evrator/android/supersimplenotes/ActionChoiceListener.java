/*
 * Handles a dialog button press. While selection[0] is still -1, nothing has been chosen, so it
 * only shows a toast and leaves the dialog open. Index 0 restores from the SD card and any other
 * index restores from the cloud.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class ActionChoiceListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;

    final int[] selection; 

    ActionChoiceListener(GoodNotes notes, int[] selection) {
        this.notes = notes;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selection[0] == -1) {
            notes.showToast("请先选择！");
        } else {
            dialog.dismiss();
            if (selection[0] == 0) {
                notes.restoreFromSdCard();
            } else {
                notes.restoreFromCloud();
            }
        }

    }

}
