/*
 * Runnable that shows a short toast with the app's no-update string on the given activity, reading
 * the string through the DataLoadThread's app field.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.widget.Toast;

class ToastTask implements Runnable {
	final DataLoadThread holder;
	private final Activity activity;

	ToastTask(DataLoadThread dataLoadThread, Activity activity) {
		this.holder = dataLoadThread;
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(
				this.activity,
				holder.app
						.getString(StringIds.noUpdate),
				Toast.LENGTH_SHORT).show();
	}
}
