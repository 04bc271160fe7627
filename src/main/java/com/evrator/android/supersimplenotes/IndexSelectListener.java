/*
 * Keeps the most recently clicked index in the first slot of the shared one-element array, for
 * later reading by the array's holder.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class IndexSelectListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final int[] selection;

    IndexSelectListener(GoodNotes notes, int[] selection) {
        this.notes = notes;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        selection[0] = index;
    }

}
