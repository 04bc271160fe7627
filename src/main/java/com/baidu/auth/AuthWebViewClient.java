package com.baidu.auth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrator.android.util.MainApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * AuthDialog 的 WebViewClient：加载时显示进度；页面跳转到回调地址时读出授权结果并通知 listener。
 */
class AuthWebViewClient extends WebViewClient {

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
        for (String part : url.substring(redirect.length()).split("[?#&]")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                String key = part.substring(0, eq);
                for (String known : KEYS) {
                    if (known.equals(key)) {
                        values.putString(key, decode(part.substring(eq + 1)));
                    }
                }
            }
        }
        dialog.progressDialog.dismiss();
        dialog.dismiss();
        String error = values.getString("error");
        if (error == null) {
            dialog.listener.onComplete(values);
        } else {
            String description = values.getString("error_description");
            dialog.listener.onError(description == null ? error : description);
        }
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

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
