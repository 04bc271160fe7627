/*
 * Confirmation callback for the note editor: when which is 1 it finishes the editor with
 * RESULT_OK, and other answers leave it open.
 */
package com.evrator.android.supersimplenotes;

import android.app.Activity;
import android.content.DialogInterface;

import com.evrator.android.util.ConfirmCallback;

class NoteEditDialogListener implements ConfirmCallback {
	final NoteEdit edit;

	NoteEditDialogListener(NoteEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onSelect(DialogInterface dialog, int which) {
		if (which == 1) {
			edit.finishWithResult(Activity.RESULT_OK);
		}
	}
}
