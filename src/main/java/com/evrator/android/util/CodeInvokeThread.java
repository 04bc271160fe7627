package com.evrator.android.util;

class CodeInvokeThread extends Thread {
	final MainApplication app;
	private final int code;

	CodeInvokeThread(MainApplication mainapplication, int i) {
		super();
		app = mainapplication;
		code = i;
	}

	/**
	 * Runs showMessageNotification on this thread instead of the caller's.
	 */
	public void run() {
		app.showMessageNotification(code);
	}
}
