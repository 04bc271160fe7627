package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import com.evrator.android.util.ConfirmListener;
import com.evrator.android.util.Utils;

import java.util.Date;

class TimestampedSaveDialogListener implements ConfirmListener {
	final NoteEdit edit;
	final String text;

	TimestampedSaveDialogListener(NoteEdit edit, String text) {
		this.edit = edit;
		this.text = text;
	}

	@Override
	public void onConfirm(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Save the note
		if (which == 1)
			edit.saveNote(
					Utils.dateFormat.format(new Date()), text);
	}
}
