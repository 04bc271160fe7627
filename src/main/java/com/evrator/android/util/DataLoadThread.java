/*
 * Fetches update information on a background thread and records the check time. It then posts an
 * update prompt carrying the decoded message to the UI thread. If there is no valid reply and a
 * progress dialog was shown, it posts a toast instead.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

class DataLoadThread extends Thread {
	final MainApplication app;
	private final boolean showProgress;
	private final ProgressDialog progressDialog;
	private final Activity activity;

	DataLoadThread(MainApplication app, boolean showProgress,
			ProgressDialog progressDialog, Activity activity) {
		this.app = app;
		this.showProgress = showProgress;
		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	public void run() {
		boolean success = true;
		byte data[] = app.fetchUpdateInfo();
		app.saveUpdateCheckTime();
		if (showProgress)
			progressDialog.dismiss();
		// The first byte must equal 121. The remaining bytes are decoded as GBK text, so a
		// one-byte reply yields an empty message.
		if (data != null && data.length > 0 && data[0] == 121) {
			try {
				String message = new String(data, 1, data.length - 1, "gbk");
				activity.runOnUiThread(new UpdatePromptTask(this, activity, message));
			} catch (Exception e) {
				Utils.logError(MainApplication.TAG, e.getMessage());
				success = false;
			}
		} else {
			success = false;
		}
		if (!success && showProgress) {
			activity.runOnUiThread(new ToastTask(this, activity));
		}
	}
}
