/*
 * Browser screen driven by intent extras: "load_url" is loaded into the web view, or else "data"
 * is shown as HTML, under the "title" extra. onCreate configures the web view, then routes the
 * launch intent through onNewIntent, so the first start and later intents share one path.
 * showWebView, showError, setLoading and reload are the package-visible controls over the page
 * state, and the WebClient and DownloadListener are built on this activity.
 */
package com.evrator.android.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class WebViewActivity extends SherlockActivity {

  /**
   * Web view to show any url.
   */
  private WebView webView;

  /**
   * The view to show when failed load page.
   */
  private FailLoadingView errorView;

  /**
   * Current url string of the webview.
   */
  private String currentUrl;

  /**
   * Progress dialog to show when loading.
   */
  private ProgressDialog progressDialog;

  boolean pendingLoad = false;

  /**
   * Hide webview and show failed page when load failed.
   */
  final void showError() {
    // The two views are shown one at a time, and showWebView reverses this. The retry listener is
    // attached each time the error appears, replacing any earlier one.
    webView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
    errorView.setOnClickListener(new RetryClickListener(this));
  }

  private void loadPage(String url) {
    webView.loadUrl(url);
  }

  void setLoading(boolean started) {
    // Keeps at most one dialog: starting dismisses any existing one first, stopping dismisses and
    // clears it, and stopping with none shown does nothing.
    if (!started) {
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    } else {
      setLoading(false);
      progressDialog =
          Utils.showProgress(this, getString(R.string.msg_progress_loading_current_page));
    }
  }

  final void showWebView() {
    webView.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.GONE);
  }

  private void setupWebView() {
    DownloadListener downloadListener = new DownloadListener(this);
    WebClient webViewClient = new WebClient(this);
    webView.setDownloadListener(downloadListener);
    webView.setWebViewClient(webViewClient);
  }

  /**
   * Uses currentUrl, which only onNewIntent sets, so content shown from "data" is not what this
   * reloads.
   */
  final void reload() {
    loadPage(this.currentUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    webView = (WebView) findViewById(R.id.webview);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setVerticalScrollBarEnabled(false);
    errorView = (FailLoadingView) findViewById(R.id.webview_error);
    setupWebView();
    // Sends the launch intent through the same handling as later intents; it comes after
    // setupWebView so the clients are in place for the first load.
    onNewIntent(getIntent());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    String reload = getString(R.string.label_reload_page);
    menu.add(reload).setIcon(R.drawable.ic_menu_reload).setOnMenuItemClickListener(
        new MenuReloadListener(this)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    String finish = getString(R.string.label_finish);
    menu.add(finish).setIcon(R.drawable.ic_back).setOnMenuItemClickListener(
        new MenuCloseListener(this)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    return true;
  }

  @Override
  protected void onNewIntent(Intent newIntent) {
    super.onNewIntent(newIntent);
    WebView webView = (WebView) findViewById(R.id.webview);
    if (newIntent == null || webView == null) {
      return;
    }
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    String url = newIntent.getStringExtra("load_url");
    String title = newIntent.getStringExtra("title");
    ActionBar actionBar = getSupportActionBar();
    // Set even when the extra is missing, in which case the title becomes null.
    actionBar.setTitle(title);
    // A URL equal to the page already shown is not reloaded and the "data" branch runs instead;
    // re-sending the same "load_url" without "data" changes only the title.
    if (Utils.isNotEmpty(url) && !url.equals(webView.getUrl())) {
      currentUrl = url;
      loadPage(currentUrl);
    } else {
      String data = newIntent.getStringExtra("data");
      if (Utils.isNotEmpty(data)) {
        webView.loadData(data, "text/html", "utf-8");
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

}
