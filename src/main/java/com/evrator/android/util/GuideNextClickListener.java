/*
 * Click listener for the guide's last-page button; it ends the guide through the page listener's
 * activity.
 */
package com.evrator.android.util;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
	final GuidePageChangeListener pageListener;

	GuideNextClickListener(GuidePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public void onClick(View view) {
		pageListener.activity.finishGuide();
	}
}
