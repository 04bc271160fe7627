/*
 * Turns web view downloads into a plain ACTION_VIEW intent for the URL, so another app handles the
 * file.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a file the web view is asked to download to the browser.
 */
class DownloadListener implements android.webkit.DownloadListener {

  final Activity activity;

  DownloadListener(Activity activity) {
    this.activity = activity;
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition,
      String mimetype, long contentLength) {
    // Only the URL is used; user agent, content disposition, MIME type and length are ignored.
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
