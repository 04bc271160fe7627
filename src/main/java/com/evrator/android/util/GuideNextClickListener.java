package com.evrator.android.util;

import android.view.View;

class GuideNextClickListener implements android.view.View.OnClickListener {
	final GuidePageChangeListener pageListener;

	GuideNextClickListener(GuidePageChangeListener guidepagechangelistener) {
		super();
		pageListener = guidepagechangelistener;
	}

	/**
	 * Reaches the activity through the page listener and ends the guide.
	 */
	public void onClick(View view) {
		pageListener.activity.finishGuide();
	}
}
