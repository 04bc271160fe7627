/*
 * ConfirmCallback for the update prompt: it dismisses the dialog on either button, and only for
 * code 1, the positive button, opens this app's own page through MainApplication.openAppPage using
 * its package name.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateClickListener implements ConfirmCallback {
	final UpdatePromptTask parent;
	private final Activity activity;

	UpdateClickListener(UpdatePromptTask parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	public void onSelect(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 1)
			this.parent.holder.app.openAppPage(this.activity,
					this.parent.holder.app.getPackageName());
	}
}
