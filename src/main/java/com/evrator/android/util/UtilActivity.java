package com.evrator.android.util;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Base of the library's action bar screens, such as Feedback.
 */
public class UtilActivity extends SherlockActivity {
}
