package com.evrator.android.supersimplenotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ShareCurrentNoteClickListener implements OnClickListener {
	final GoodNotes notes;

	ShareCurrentNoteClickListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		notes.app.openHelp((Activity) notes.getHostActivity(), (Bundle) null);
	}
}
