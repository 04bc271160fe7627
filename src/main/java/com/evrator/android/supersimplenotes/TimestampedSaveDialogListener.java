/*
 * Always dismisses the dialog, and when which is 1 calls NoteEdit.saveNote with the current date,
 * formatted by Utils.dateFormat, as the first argument and the captured text as the second.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import com.evrator.android.util.ConfirmCallback;
import com.evrator.android.util.Utils;

import java.util.Date;

class TimestampedSaveDialogListener implements ConfirmCallback {
	final NoteEdit edit;
	final String text;

	TimestampedSaveDialogListener(NoteEdit edit, String text) {
		this.edit = edit;
		this.text = text;
	}

	@Override
	public void onSelect(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Save the note
		if (which == 1)
			edit.saveNote(
					Utils.dateFormat.format(new Date()), text);
	}
}
