/*
 * Handler for the guide screen that adds nothing to the base Handler's message handling.
 */
package com.evrator.android.util;

import android.os.Handler;
import android.os.Message;

class GuideMessageHandler extends Handler {
	final GuideActivity activity;

	GuideMessageHandler(GuideActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
