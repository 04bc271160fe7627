package com.evrator.android.util;

import java.io.StringWriter;

class CrashReportThread extends Thread {
	final MainApplication app;
	private final String message;
	private final StringWriter writer;

	CrashReportThread(MainApplication mainapplication, String message,
			StringWriter writer) {
		super();
		app = mainapplication;
		this.message = message;
		this.writer = writer;
	}

	/**
	 * The payload is the version name, a newline and the stack trace text. The process exits only
	 * after postRequest returns.
	 */
	public void run() {
		Object params[] = new Object[1];
		params[0] = (new StringBuilder(String.valueOf(app.getPackageVersionName())))
				.append("\n").append(writer.toString()).toString();
		app.postRequest(message, params);
		System.exit(0);
	}
}
