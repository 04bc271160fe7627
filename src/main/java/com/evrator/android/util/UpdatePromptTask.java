/*
 * Runnable that shows a non-cancelable confirm dialog with the update title, the given message and
 * update and cancel labels. UpdateClickListener then handles the choice and opens the app's page
 * when the user confirms.
 */
package com.evrator.android.util;

import android.app.Activity;

class UpdatePromptTask implements Runnable {
	final DataLoadThread holder;
	private final Activity activity;
	private final String message;

	UpdatePromptTask(DataLoadThread dataLoadThread, Activity activity,
			String message) {
		this.holder = dataLoadThread;
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		Utils.showConfirm(this.activity, holder.app.getString(StringIds.updateTitle),
				this.message, new UpdateClickListener(this, this.activity),
				holder.app.getString(StringIds.update),
				holder.app.getString(StringIds.cancel));
	}
}
