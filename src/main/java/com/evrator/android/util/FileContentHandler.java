/*
 * Handles messages whose obj is a file path. It reads that file with the platform default charset
 * and shows the text in the debug activity's help_content view, leaving the view unchanged when
 * reading returns null.
 */
package com.evrator.android.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;

class FileContentHandler extends Handler {
    final DebugActivity activity;

    FileContentHandler(DebugActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        String filePath = (String) message.obj;
        TextView textView = (TextView) activity.findViewById(R.id.help_content);
        File file = new File(filePath);
        String content = Utils.readFileText(file, Charset.defaultCharset().name());
        if (content != null)
            textView.setText(content);
    }
}
