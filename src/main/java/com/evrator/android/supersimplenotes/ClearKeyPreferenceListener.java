/*
 * When its preference is clicked, opens a confirmation dialog on the preferences screen and hands
 * the answer to a ClearKeyDialogListener, which reaches the screen back through this object.
 */
package com.evrator.android.supersimplenotes;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.evrator.android.util.Utils;

class ClearKeyPreferenceListener implements OnPreferenceClickListener {
	final Preferences preferences;

	ClearKeyPreferenceListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Utils.showConfirm(preferences, "确定要清除密钥吗？",
				new ClearKeyDialogListener(this));
		// Returning true tells the framework the click was handled.
		return true;
	}
}
