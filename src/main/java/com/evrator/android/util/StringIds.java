/*
 * Exposes the library's string resource ids as public int constants. Dialogs, update checks,
 * feedback results and relative-time labels all refer to this one class instead of R directly.
 */
package com.evrator.android.util;

/**
 * String resource ids used by the library's dialogs and messages.
 */
public final class StringIds {

  public static final int alertTitle = R.string.alert_title;

  public static final int ok = R.string.ok;

  public static final int cancel = R.string.cancel;

  public static final int justNow = R.string.just_now;

  public static final int minutesAgo = R.string.minutes_ago;

  public static final int hoursAgo = R.string.hours_ago;

  public static final int daysAgo = R.string.days_ago;

  public static final int noUpdate = R.string.no_update;

  public static final int feedbackSuccess = R.string.feedback_success;

  public static final int feedbackFailure = R.string.feedback_failure;

  public static final int updateTitle = R.string.update_title;

  public static final int update = R.string.update;
}
