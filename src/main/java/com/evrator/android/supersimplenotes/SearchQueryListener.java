/*
 * Ignores typing and acts only when a query is submitted. An empty query shows a toast; otherwise
 * the search view loses focus and the notes screen searches for the query. Both callbacks return
 * true to mark the event handled.
 */
package com.evrator.android.supersimplenotes;

import android.widget.Toast;

import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.evrator.android.util.Utils;

class SearchQueryListener implements OnQueryTextListener {
	final GoodNotes notes;

	SearchQueryListener(GoodNotes notes) {
		this.notes = notes;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (Utils.isEmpty(query)) {
			Toast.makeText(notes, "关键字不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			notes.searchView.clearFocus();
			notes.search(query);
		}
		return true;
	}
}
