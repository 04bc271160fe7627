package com.evrator.android.util;

class CodeInvokeThread extends Thread {
	final MainApplication app;
	private final int messageId;

	CodeInvokeThread(MainApplication app, int messageId) {
		this.app = app;
		this.messageId = messageId;
	}

	/**
	 * Runs showMessageNotification on this thread instead of the caller's.
	 */
	public void run() {
		app.showMessageNotification(messageId);
	}
}
