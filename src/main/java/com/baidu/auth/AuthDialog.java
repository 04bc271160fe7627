/*
 * Full-screen dialog that shows a WebView loading the given URL. The page can reach this dialog
 * through a JsBridge named HTMLOUT, and page events go to an AuthWebViewClient; both are given
 * this dialog. onCreate creates a title-less ProgressDialog and then builds the layout into a
 * FrameLayout. Pressing back closes the dialog and reports a cancel.
 */
package com.baidu.auth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AuthDialog extends Dialog {

    final Authenticator authenticator;
    String url;
    private FrameLayout container;
    WebView webView;
    DialogListener listener;
    ProgressDialog progressDialog;

    protected AuthDialog(Authenticator auth, Context context, String url,
            DialogListener listener) {
        // The theme gives a full-screen dialog with no title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.authenticator = auth;
        this.url = url;
        this.listener = listener;
    }

    private void buildLayout(int margin) {
        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        // Registered before loadUrl so that the first page loaded already sees HTMLOUT.
        webView.addJavascriptInterface(new JsBridge(this), "HTMLOUT");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.url);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With margin 10 from onCreate, the WebView is inset 10 pixels on each side.
        webViewContainer.setPadding(margin, margin, margin, margin);
        webViewContainer.addView(webView);
        container.addView(webViewContainer);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        // The listener learns of the cancel only after the dialog is dismissed.
        this.listener.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(getContext());
        int margin = 10;
        buildLayout(margin);

        setContentView(this.container);
    }
}
