/*
 * On click, asks the application to open its feedback screen from the notes screen's host
 * activity.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class SaveCurrentNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	SaveCurrentNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.app.openFeedback(notes.getHostActivity());
	}
}
