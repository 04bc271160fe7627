/*
 * Checks the password entered for one note against the password captured when the dialog was
 * built. When which is 1 and the two match, it unlocks the note's id first and then repeats
 * onNoteAction with the same note and position. A mismatch clears the field and shows a toast,
 * keeping the dialog open.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evrator.android.util.InputCallback;

class PasswordEditDialogListener implements InputCallback {
	final GoodNotes notes;
	final String password;
	final Note note;
	final int position;
	PasswordEditDialogListener(GoodNotes notes, String password, Note note,
			int position) {
		this.notes = notes;
		this.password = password;
		this.note = note;
		this.position = position;
	}

	@Override
	public void onInput(DialogInterface dialog, int which, EditText text) {
		if (which == 1) {
			String testPassword = text.getText().toString();
			if (password.equals(testPassword)) {
				notes.getNoteManager().unlock(note.getId());
				dialog.dismiss();
				notes.onNoteAction(note, position);
			} else {
				text.setText("");
				Toast.makeText(notes, "密码错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
