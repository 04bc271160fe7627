/*
 * Shows help text: the "content" extra if given, otherwise the assets file help.txt, under an
 * optional "title". The caller's "show_guide" flag and "guide_bundle" decide whether a guide
 * action joins the back action in the menu.
 */
package com.evrator.android.util;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class HelpActivity extends SherlockActivity {

  /**
   * If true, menu item "guide" will be added and callback with the stored bundle.
   */
  private boolean showGuide = false;

  Bundle guideBundle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the theme is in effect when the window and action bar are
    // created.
    setTheme(R.style.JustTheme);
    super.onCreate(savedInstanceState);
    String content = null;
    String title = null;
    Bundle bundle = getIntent().getExtras();
    if(bundle != null) {
      content = bundle.getString("content");
      showGuide = bundle.getBoolean("show_guide", false);
      guideBundle = bundle.getBundle("guide_bundle");
    }   
    // Also covers a missing extras bundle, since content is then still null and comes from
    // help.txt.
    if(content == null) {
      content = Utils.readAssetText(this, "help.txt");
    }
    if(bundle != null) {
      title = bundle.getString("title");
    }
    if(Utils.isNotEmpty(title)) {
      getSupportActionBar().setTitle(title);
    }
    setContentView(R.layout.help);
    TextView contentText = (TextView) findViewById(R.id.help_content);
    contentText.setTextSize(16f);
    if(content != null) {
      contentText.setText(content);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (showGuide) {
      menu.add("引导页").setIcon(R.drawable.ic_menu_guide).setOnMenuItemClickListener(
          new HelpGuideMenuListener(this)).setShowAsAction(
          MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    menu.add("返回").setIcon(R.drawable.ic_back).setOnMenuItemClickListener(
        new HelpFinishMenuListener(this)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled here; every item is reported as consumed, and the added
    // actions rely on their own click listeners.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

}
