/*
 * Splash screen configured by its manifest meta-data. It shows a background, optionally starts a
 * SplashWork on a WorkThread, and loads a splash ad when ads are enabled. It acts as its own
 * AdCallback: a failure, a dismissal or the back key calls startNextScreen, which schedules
 * JumpTask once to open the jump class after the work is ready. Any setup error ends the process.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evrator.android.util.MainApplication;
import com.evrator.android.util.Utils;

public class SplashActivity extends Activity implements AdCallback {
	static String TAG = SplashActivity.class.getSimpleName();

	private volatile boolean launched = false;

	Class jumpClass;

	SplashWork workTask;

	@Override
	public ViewGroup getContainer(String name) {
		return null;
	}

	@Override
	public void onFailed() {
		startNextScreen();
	}

	@Override
	public void onReceived(ViewGroup container, String name) {
	}

	@Override
	public void onSkipped(String name) {
	}

	@Override
	public boolean onDismissed() {
		startNextScreen();
		return false;
	}

	public void exitApp() {
		finish();
		System.exit(0);
	}

	@Override
	public void onShowing(String name) {
	}

	/**
	 * The launched flag lets only the first failure, dismissal or back press schedule JumpTask,
	 * one second later; JumpTask then waits for the work.
	 */
	public synchronized void startNextScreen() {
		if (!launched) {
			launched = true;
			new Handler().postDelayed(new JumpTask(this), 1 * 1000);
		}
	}

	@Override
	public void onClicked(String name) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			PackageManager pm = getPackageManager();
			ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

			// A missing meta-data bundle or jump entry throws and leads to exitApp; getInt gives 0
			// for a missing splash key.
			int backgroundResource = info.metaData.getInt("splash");
			jumpClass = Class.forName(info.metaData.getString("jump"));

			MainApplication application = (MainApplication) getApplication();

			String workClassStr = info.metaData.getString("work");
			if (Utils.isNotEmpty(workClassStr)) {
				Class clazz = Class.forName(workClassStr);
				// The work class needs an accessible no-argument constructor; without a work
				// entry, workTask stays null and JumpTask does not wait.
				workTask = (SplashWork) clazz.newInstance();
				new WorkThread(this).start();
			}

			setContentView(AdLayoutRes.splashLayout);

			findViewById(android.R.id.content).setBackgroundResource(backgroundResource);

			if (application.isAdEnabled()) {
				// The activity is both host and callback, so ad results come back to onFailed and
				// onDismissed here.
				AdManager.getInstance().loadWeightedAd("splash", this, this);
			} else {
				startNextScreen();
			}
		} catch (Exception ignore) {
			exitApp();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Notifies the listeners registered under this class name, the key MobiSageAdProvider uses
		// for its releaser.
		AdManager.getInstance().notifyListeners(this.getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startNextScreen();
		}
		// Returns true for every key, not only back.
		return true;
	}
}
