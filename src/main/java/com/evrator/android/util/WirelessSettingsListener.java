/*
 * On click, opens the system wireless settings screen using the context held by the failed-loading
 * view.
 */
package com.evrator.android.util;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener {
	final FailLoadingView view;

	WirelessSettingsListener(FailLoadingView view) {
		this.view = view;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		view.context.startActivity(intent);
	}
}
