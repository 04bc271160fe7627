/*
 * Settings screen built from the preferences XML. Its back item in the action bar finishes the
 * activity, and its clear-key preference asks for confirmation before removing the stored access
 * token.
 */
package com.evrator.android.supersimplenotes;

import android.os.Bundle;
import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Preferences extends SherlockPreferenceActivity {
	private void setupClearKeyPreference() {
		Preference pref = findPreference("pref_key_clear_access_token");
		pref.setOnPreferenceClickListener(new ClearKeyPreferenceListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the views the activity creates.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// Must run after the XML is loaded, because before that findPreference finds nothing.
		setupClearKeyPreference();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("返回");
		item.setIcon(R.drawable.back_bar)
				.setOnMenuItemClickListener(new FinishMenuItemListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
						| MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
}
