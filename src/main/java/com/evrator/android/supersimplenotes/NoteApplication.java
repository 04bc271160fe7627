/*
 * Wraps MainApplication's preference helpers with this app's keys: the app password, the list
 * preview length, and the cloud access token with its save time.
 */
package com.evrator.android.supersimplenotes;

import com.evrator.android.util.MainApplication;

/**
 * The notes application: the settings read from Preferences and the cloud access token.
 */
public class NoteApplication extends MainApplication {

  /**
   * The secret key to access the server.
   */
  public static final String SECRET_KEY = "ssn-2013-key";

  static final String PREF_PASSWORD = "pref_key_password";
  static final String PREF_PREVIEW_LENGTH = "pref_key_preview_length";
  static final String PREF_ACCESS_TOKEN = "access_token";
  static final String PREF_ACCESS_TOKEN_TIME = "access_token_time";

  public NoteApplication() {
    super(SECRET_KEY);
  }

  /**
   * The app password set in Preferences, or an empty string when none is set.
   */
  public String getPassword() {
    return getPrefString(PREF_PASSWORD, "");
  }

  /**
   * The number of characters of a note's body shown in the list; 0 shows the whole body.
   */
  public int getPreviewLength() {
    // The setting is stored as a string, so a stored value that is not a decimal integer makes
    // parseInt throw NumberFormatException.
    return Integer.parseInt(getPrefString(PREF_PREVIEW_LENGTH, "50"));
  }

  public void setAccessToken(String token) {
    putPrefString(PREF_ACCESS_TOKEN, token);
  }

  public void setAccessTokenTime(long time) {
    putPrefLong(PREF_ACCESS_TOKEN_TIME, time);
  }

  /**
   * The stored cloud access token, or null when there is none.
   */
  public String getAccessToken() {
    // GoodNotes treats an empty result as signed out and starts Authenticator instead.
    return getPrefString(PREF_ACCESS_TOKEN, null);
  }

  public void clearAccessToken() {
    // Token and time are removed together, so neither is left without the other.
    removePref(PREF_ACCESS_TOKEN);
    removePref(PREF_ACCESS_TOKEN_TIME);
  }

  /**
   * Called on error 110: the token is no longer valid, so it is cleared.
   */
  public void handleAuthError() {
    clearAccessToken();
  }
}
