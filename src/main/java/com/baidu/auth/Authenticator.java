/*
 * Starts a manual sign-in. It builds the login address from the meta values auth and redirect plus
 * this token's app key, then shows it in an AuthDialog whose result passes through
 * AuthCallbackProxy to the caller's listener.
 */
package com.baidu.auth;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieSyncManager;

import com.evrator.android.util.MainApplication;

/**
 * 手动授权入口：在 AuthDialog 中打开登录页面。
 */
public class Authenticator extends SessionToken {

    public Authenticator(String appKey) {
        super(appKey);
    }

    /**
     * 显示登录页面（meta.txt 的 auth），登录结果经 AuthCallbackProxy 交给 listener。
     *
     * @param context  显示对话框的 Context
     * @param listener 授权结果回调
     */
    public void authorize(Context context, DialogListener listener) {
        MainApplication app = MainApplication.getInstance();
        // appendQueryParameter encodes each value, so the redirect address travels escaped as one
        // parameter; response_type=token asks for the token in the redirect.
        String url = Uri.parse((String) app.optMetaValue("auth", "")).buildUpon()
                .appendQueryParameter("client_id", getAppKey())
                .appendQueryParameter("redirect_uri", (String) app.optMetaValue("redirect", ""))
                .appendQueryParameter("response_type", "token").build().toString();
        // AuthCallbackProxy syncs the login cookies through this manager.
        CookieSyncManager.createInstance(context);
        new AuthDialog(this, context, url, new AuthCallbackProxy(this, listener)).show();
    }
}
