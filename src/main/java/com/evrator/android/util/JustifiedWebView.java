/*
 * WebView with scroll bars hidden and JavaScript enabled that forwards every scroll change to its
 * listeners and mirrors background colour changes into the loaded page through a JavaScript call.
 */
package com.evrator.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JustifiedWebView extends WebView {

  private String textColor = "#383838";
  private String cssHead = "";
  private int fontSize = 18;
  private String backgroundColor = "#f3f3f3";
  private List scrollListeners = new ArrayList();

  public JustifiedWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setWebChromeClient(new JustifiedChromeClient(this));
    this.setVerticalScrollBarEnabled(false);
    this.setHorizontalScrollBarEnabled(false);
    this.getSettings().setJavaScriptEnabled(true);
  }

  /**
   * Drops the alpha byte: 0xFF336699 gives 0x33, 0x66 and 0x99, so the result is "#336699".
   */
  public String toHexColor(int color) {
    return String.format("#%02x%02x%02x", color >> 16 & 0x000000FF, color >> 8 & 0x000000FF,
        color & 0x000000FF);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Listeners run in list order, after the WebView's own scroll handling.
    Iterator iterator = scrollListeners.iterator();
    while (iterator.hasNext()) {
      ScrollChangeListener changeListener = (ScrollChangeListener) iterator.next();
      changeListener.onScrollChanged(l, t, oldl, oldt);
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    this.backgroundColor = toHexColor(color);
    super.setBackgroundColor(color);
    // Works only if the loaded page defines a global setBackgroundColor function; it receives the
    // hex string, such as '#f3f3f3'.
    this.loadUrl("javascript:setBackgroundColor('" + backgroundColor + "')");
  }

}
