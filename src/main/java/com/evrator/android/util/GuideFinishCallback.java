/*
 * Called on reaching the last guide page, it ends the guide via finishGuide.
 */
package com.evrator.android.util;

class GuideFinishCallback implements LastPageCallback {
	final GuideActivity activity;

	GuideFinishCallback(GuideActivity activity) {
		this.activity = activity;
	}

	public void onLastPage() {
		activity.finishGuide();
	}
}
