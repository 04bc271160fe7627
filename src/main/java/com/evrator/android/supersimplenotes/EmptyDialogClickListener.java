/*
 * A dialog button listener that keeps a NoteEdit reference but does nothing when any button is
 * pressed.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final NoteEdit edit;

	EmptyDialogClickListener(NoteEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
