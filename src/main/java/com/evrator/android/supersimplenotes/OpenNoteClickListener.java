/*
 * On click, asks the application to open its app list from the notes screen's host activity.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;
import android.view.View.OnClickListener;

class OpenNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	OpenNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.app.openAppList(notes.getHostActivity());
	}
}
