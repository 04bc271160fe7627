/*
 * Copies the label at the clicked position of options into selected[0]. Code reading that slot
 * sees the last label clicked, or null if nothing has been clicked.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class RestoreItemListener implements DialogInterface.OnClickListener {
    final GoodNotes notes; 
    
    final String[] options; 
    final String[] selected;

    RestoreItemListener(GoodNotes notes, String[] options, String[] selected) {
        this.notes = notes;
        this.options = options;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String option = options[which];
        selected[0] = option;
    }

}
