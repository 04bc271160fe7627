/*
 * Maps the clicked dialog position to a menu id through ContextMenuConstants.noteMenuIds, so the
 * item order must match that array. It then passes the note and the id to handleNoteClick.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class NoteOptionListener implements DialogInterface.OnClickListener {
    final GoodNotes notes;
    final Note note;

    NoteOptionListener(GoodNotes notes, Note note) {
        this.notes = notes;
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int menuId = ContextMenuConstants.noteMenuIds[which];
        notes.handleNoteClick(note, menuId);
    }

}
