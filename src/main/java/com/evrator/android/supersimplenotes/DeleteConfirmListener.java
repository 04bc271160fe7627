/*
 * Confirmation callback that deletes the note with the stored id and refreshes the list only when
 * which is 1. Any other answer leaves the note untouched.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import com.evrator.android.util.ConfirmCallback;

class DeleteConfirmListener implements ConfirmCallback {
    final GoodNotes notes;
    final long noteId;

    DeleteConfirmListener(GoodNotes notes, long noteId) {
        this.notes = notes;
        this.noteId = noteId;
    }

    @Override
    public void onSelect(DialogInterface dialog, int which) {
        if (which == 1) {
            notes.getNoteManager().deleteNote(noteId);
            notes.refreshList();
        }

    }

}
