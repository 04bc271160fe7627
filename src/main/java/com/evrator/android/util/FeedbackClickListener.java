package com.evrator.android.util;

import android.view.View;

class FeedbackClickListener implements android.view.View.OnClickListener {
	final Feedback feedback;

	FeedbackClickListener(Feedback feedback1) {
		super();
		feedback = feedback1;
	}

	/**
	 * Hands the click straight to the feedback screen's submitFeedback().
	 */
	public void onClick(View view) {
		feedback.submitFeedback();
	}
}
