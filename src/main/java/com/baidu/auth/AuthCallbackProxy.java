/*
 * Wraps the caller's DialogListener so that a completed authorization first stores the returned
 * token fields on the Authenticator. Success is forwarded only if the Authenticator then reports
 * itself valid; otherwise an error is sent. Cancel and error pass straight through.
 */
package com.baidu.auth;

import android.os.Bundle;
import android.webkit.CookieSyncManager;

class AuthCallbackProxy implements DialogListener {
    private final DialogListener listener;
    final Authenticator authenticator;

    AuthCallbackProxy(Authenticator auth, DialogListener listener) {
        this.authenticator = auth;
        this.listener = listener;
    }

    @Override
    public void onComplete(Bundle values) {
        // Flushes WebView cookies to storage before the result is handled.
        CookieSyncManager.getInstance().sync();
        // Absent keys give null values.
        authenticator.setAccessToken(values.getString("access_token"));
        authenticator.setExpiresIn(values.getString("expires_in"));
        authenticator.setSessionKey(values.getString("session_key"));
        authenticator.setSessionSecret(values.getString("session_secret"));
        // For example, a null access_token turns completion into an error.
        if (authenticator.isValid()) {
            listener.onComplete(values);
        } else {
            listener.onError("access_token not valid");
        }
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onError(String err) {
        listener.onError(err);
    }

}
