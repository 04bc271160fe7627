package com.evrator.android.ads;

import android.os.Handler;

import com.evrator.android.util.Utils;

class JumpTask implements Runnable {
	final SplashActivity activity;

	JumpTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Until the work reports ready, runs again every 500 ms with no time limit, leaving the main
	 * thread free. If opening the next activity fails, the whole process exits.
	 */
	public void run() {
		if (activity.workTask != null && !activity.workTask.isReady()) {
			new Handler().postDelayed(this, 500);
			return;
		}
		try {
			Utils.openActivity(activity, activity.jumpClass, null);
			activity.finish();
		} catch (Exception e) {
			activity.exitApp();
		}
	}
}
