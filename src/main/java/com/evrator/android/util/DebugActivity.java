/*
 * Shows the help layout, then posts the "debug_file" path from the launching intent, as the obj of
 * a plain message, to a FileContentHandler built on this activity.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class DebugActivity extends Activity {

  private Handler handler = new FileContentHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String filepath = intent.getStringExtra("debug_file");
    setContentView(R.layout.help);
    Message msg = new Message();
    msg.obj = filepath;
    handler.sendMessage(msg);
  }

}
