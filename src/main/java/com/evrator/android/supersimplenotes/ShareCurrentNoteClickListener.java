/*
 * On click, asks the application to open help from the notes screen's host activity, passing null.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class ShareCurrentNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	ShareCurrentNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.app.openHelp(notes.getHostActivity(), null);
	}
}
