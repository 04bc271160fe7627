/*
 * Forwards a click to trySave on the editor it was built with.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;

class SaveNoteClickListener implements View.OnClickListener {
	final NoteEdit edit;

	SaveNoteClickListener(NoteEdit edit) {
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		edit.trySave();
	}
}
