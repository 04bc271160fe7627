/*
 * Records the clicked item index in slot 0 of the one-element array, so code holding the same
 * array can read the choice later.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class IndexChoiceListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final int[] selection;

    IndexChoiceListener(GoodNotes notes, int[] selection) {
        this.notes = notes;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        selection[0] = index;
    }

}
