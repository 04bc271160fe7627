/*
 * Robolectric tests of the sign-in classes. One test drives an AuthDialog to an error redirect and
 * checks what the listener and the token see. The other walks a token through its expiry states.
 */
package com.baidu.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

  @Test
  public void redirectWithErrorClosesDialogAndReportsIt() {
    final String[] result = new String[1];
    Authenticator auth = new Authenticator("key");
    auth.authorize(Robolectric.buildActivity(Activity.class).setup().get(), new DialogListener() {
      public void onComplete(Bundle values) {
        result[0] = "complete";
      }

      public void onError(String e) {
        result[0] = e;
      }

      public void onCancel() {
      }
    });
    // authorize shows the dialog, so the latest dialog is the AuthDialog under test; its web view
    // must have loaded an address carrying client_id=key.
    AuthDialog dialog = (AuthDialog) ShadowDialog.getLatestDialog();
    assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("client_id=key"));
    // The client is called directly with an error in the fragment. It must return true, report the
    // decoded description, close the dialog and store no token.
    assertTrue(shadowOf(dialog.webView).getWebViewClient().shouldOverrideUrlLoading(dialog.webView,
        "supersimplenotes://auth#error=access_denied&error_description=user%20denied"));
    assertEquals("user denied", result[0]);
    assertFalse(dialog.isShowing());
    assertNull(auth.getAccessToken());
  }

  @Test
  public void tokenIsValidWithNoOrFutureExpiryOnly() {
    Authenticator token = new Authenticator("key");
    assertFalse(token.isValid());
    token.setAccessToken("t");
    assertTrue(token.isValid());
    token.setExpiresIn("3600");
    assertTrue(token.isValid());
    // A past expiry time makes the token invalid, and so does an expires_in of 0.
    token.setExpiresAt(System.currentTimeMillis() - 1000);
    assertFalse(token.isValid());
    token.setExpiresIn("0");
    assertFalse(token.isValid());
  }
}
