package com.evrator.android.ads;

class WorkThread extends Thread {
	final SplashActivity activity;

	WorkThread(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs prepare off the main thread while JumpTask polls isReady.
	 */
	public void run() {
		activity.workTask.prepare();
	}
}
