package com.evrator.android.ads;

import com.evrator.android.util.Utils;

class JumpTask implements Runnable {
	final SplashActivity activity;

	JumpTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * If opening the next activity fails, the whole process exits.
	 */
	public void run() {
		try {
			Utils.openActivity(activity, activity.jumpClass, null);
			activity.finish();
		} catch (Exception e) {
			activity.exitApp();
		}
	}
}
