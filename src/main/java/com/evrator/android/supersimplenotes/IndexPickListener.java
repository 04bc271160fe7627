/*
 * Writes each clicked index into selection[0], replacing any earlier pick, so whoever holds that
 * array sees the latest choice.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class IndexPickListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final int[] selection;

    IndexPickListener(GoodNotes notes, int[] selection) {
        this.notes = notes;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
            selection[0] = index;
    }

}
