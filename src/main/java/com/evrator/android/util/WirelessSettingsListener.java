package com.evrator.android.util;

import android.content.Intent;
import android.view.View;

class WirelessSettingsListener implements android.view.View.OnClickListener {
	final FailLoadingView view;

	WirelessSettingsListener(FailLoadingView failloadingview) {
		super();
		view = failloadingview;
	}

	public void onClick(View view1) {
		// Opens the system wireless settings screen, using the context held by the
		// FailLoadingView.
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		view.context.startActivity(intent);
	}
}
