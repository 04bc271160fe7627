package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

import com.evrator.android.util.ConfirmListener;

class NoteEditDialogListener implements ConfirmListener {
	final NoteEdit edit;

	NoteEditDialogListener(NoteEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onConfirm(DialogInterface dialog, int which) {
		if (which == 1) {
			edit.finishWithResult(-1);
		}
	}
}
