/*
 * When which is 1, stores the entered text, even an empty one, as the password of note id. It then
 * marks that id unlocked for this session so the note stays readable, closes the dialog and
 * reloads the notes.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evrator.android.util.InputCallback;

class PasswordDeleteDialogListener implements InputCallback {
	final long id;
	final GoodNotes notes;

	PasswordDeleteDialogListener(GoodNotes notes, long id) {
		this.notes = notes;
		this.id = id;
	}

	@Override
	public void onInput(DialogInterface dialog, int which, EditText text) {
		if (which != 1)
			return;
		String pass = text.getText().toString();
		notes.getNoteManager().updatePassword(id, pass);
		notes.getNoteManager().unlock(id);
		dialog.dismiss();
		notes.reloadNotes();
	}
}
