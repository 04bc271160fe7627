/*
 * Acts on the backup target held in choice[0]: -1 shows a toast and keeps the dialog open, 0 backs
 * up to the SD card, and any other value backs up to the cloud.
 */
package com.evrator.android.supersimplenotes;

import android.content.DialogInterface;

class SortChoiceDialogListener implements DialogInterface.OnClickListener {
	final GoodNotes notes;
	/**
	 * A one-element array, so the chosen index can be written after this listener is built.
	 */
	final int[] choice;

	SortChoiceDialogListener(GoodNotes notes, int[] choice) {
		this.notes = notes;
		this.choice = choice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (choice[0] == -1) {
			notes.showToast("请先选择！");
		} else {
			dialog.dismiss();
			if (choice[0] == 0) {
				notes.backupToSdCard();
			} else {
				notes.backupToCloud();
			}
		}
	}
}
