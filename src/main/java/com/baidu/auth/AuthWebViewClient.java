/*
 * Drives AuthDialog's login web view. Each page load shows the dialog's progress dialog, and each
 * finish or load error hides it. When a link leads to the redirect address from MainApplication's
 * meta values, the client reads the result keys out of that address and closes both dialogs. It
 * then passes either the values or the error text to the dialog's listener, so the listener hears
 * once per redirect or load error.
 */
package com.baidu.auth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrator.android.util.MainApplication;

/**
 * AuthDialog 的 WebViewClient：加载时显示进度；页面跳转到回调地址时读出授权结果并通知 listener。
 */
class AuthWebViewClient extends WebViewClient {

    /**
     * Only these keys are copied into the result Bundle; any other parameter of the redirect
     * address is dropped.
     */
    private static final String[] KEYS = { "access_token", "expires_in", "session_key",
            "session_secret", "error", "error_description" };

    final AuthDialog dialog;

    AuthWebViewClient(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String redirect = (String) MainApplication.getInstance().optMetaValue("redirect", "");
        if (!url.startsWith(redirect)) {
            return false;
        }
        Bundle values = new Bundle();
        // The values come in the fragment (token flow) or in the query.
        Uri uri = Uri.parse(url.replaceFirst("#", url.contains("?") ? "&" : "?"));
        for (String key : KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                values.putString(key, value);
            }
        }
        // Both dialogs close before the listener runs, so a listener that opens another screen
        // finds the login dialog already gone.
        dialog.progressDialog.dismiss();
        dialog.dismiss();
        String error = values.getString("error");
        if (error == null) {
            dialog.listener.onComplete(values);
        } else {
            // When both are present, the readable description wins over the bare error code.
            String description = values.getString("error_description");
            dialog.listener.onError(description == null ? error : description);
        }
        // True stops the web view from loading the redirect address itself; the false return above
        // lets every other page load as usual.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dialog.progressDialog.dismiss();
        dialog.dismiss();
        dialog.listener.onError(description);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialog.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.progressDialog.dismiss();
    }
}
