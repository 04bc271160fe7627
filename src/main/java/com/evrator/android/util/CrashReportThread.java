package com.evrator.android.util;

import java.io.StringWriter;

class CrashReportThread extends Thread {
	final MainApplication app;
	private final String url;
	private final StringWriter writer;

	CrashReportThread(MainApplication app, String url,
			StringWriter writer) {
		this.app = app;
		this.url = url;
		this.writer = writer;
	}

	/**
	 * The payload is the version name, a newline and the stack trace text. The process exits only
	 * after postRequest returns.
	 */
	public void run() {
		Object params[] = new Object[1];
		params[0] = app.getPackageVersionName() + "\n" + writer.toString();
		app.postRequest(url, params);
		System.exit(0);
	}
}
