/*
 * Forwards a click on its view to confirmDiscard on the NoteEdit it was built with.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;

class CancelNoteClickListener implements View.OnClickListener {
	final NoteEdit edit;

	CancelNoteClickListener(NoteEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		edit.confirmDiscard();
	}
}
