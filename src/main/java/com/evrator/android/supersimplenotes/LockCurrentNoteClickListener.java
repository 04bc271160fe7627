/*
 * On click, asks the application to check for an update from the notes screen's host activity,
 * passing true.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class LockCurrentNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	LockCurrentNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.app.checkUpdate(notes.getHostActivity(), true);
	}
}
