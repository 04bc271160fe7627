/*
 * Orders backup files by the time GoodNotes reads from each one, oldest first; compare casts both
 * arguments to File.
 */
package com.evrator.android.supersimplenotes;

import java.io.File;
import java.util.Comparator;

class NoteTimeComparator implements Comparator {
	final GoodNotes notes;

	NoteTimeComparator(GoodNotes notes) {
		this.notes = notes;
	}

	public int compareModifiedTime(File file1, File file2) {
		// Long.signum keeps only the sign of the difference, so the int result cannot overflow.
		return Long.signum(notes.readBackupTime(file1) - notes
				.readBackupTime(file2));
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareModifiedTime((File) o1, (File) o2);
	}
}
