/*
 * Forwards MobiSage banner events to the AdCallback: clicks as onClicked("mobisage"), close as
 * onDismissed and errors as onFailed. Hide, show and update events are ignored, and every forward
 * skips a null callback.
 */
package com.evrator.android.ads;

import com.mobisage.android.IMobiSageAdViewListener;

class MobiSageListener implements IMobiSageAdViewListener {

	final MobiSageAdProvider adapter;

	final AdCallback callback;

	MobiSageListener(MobiSageAdProvider adapter, AdCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void onMobiSageAdViewClick(Object adview) {
		if (callback != null) {
			callback.onClicked("mobisage");
		}
	}

	@Override
	public void onMobiSageAdViewClose(Object adview) {
		if (callback != null) {
			// The boolean that onDismissed returns is discarded.
			callback.onDismissed();
		}
	}

	@Override
	public void onMobiSageAdViewError(Object adview) {
		if (callback != null) {
			callback.onFailed();
		}
	}

	@Override
	public void onMobiSageAdViewHide(Object adview) {
	}

	@Override
	public void onMobiSageAdViewShow(Object adview) {
	}

	@Override
	public void onMobiSageAdViewUpdate(Object adview) {
	}

}
