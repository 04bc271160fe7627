package com.evrator.android.util;

class GuideFinishCallback implements LastPageCallback {
	final GuideActivity activity;

	GuideFinishCallback(GuideActivity guideactivity) {
		super();
		activity = guideactivity;
	}

	/**
	 * Ends the guide once the pager reports its last page.
	 */
	public void onLastPage() {
		activity.finishGuide();
	}
}
