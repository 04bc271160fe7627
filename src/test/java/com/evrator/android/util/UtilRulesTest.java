/*
 * Tests the util library's rules one by one, calling Utils, UrlParamsBuilder, DatabaseAccess and
 * TextDialog directly under Robolectric. The last test replaces the app's server with a JDK
 * HttpServer on the same port 18080, whose answer comes from the static reply field.
 * DataLoadThread and FeedbackSubmitThread are run on the test thread through run(), so each reply
 * is handled before the next one is set.
 */
package com.evrator.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the util jobs rest on: time and file helpers, stream decoding, the text dialog, query
 * strings, SQL conditions, and how the update check and feedback read the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

  /** What the test server answers; null answers 404. */
  private static volatile byte[] reply;

  /**
   * Takes ints so bytes above 0x7f can be written as plain hex; the cast keeps the low eight bits.
   */
  private static String read(String charset, int... bytes) {
    byte[] b = new byte[bytes.length];
    for (int i = 0; i < b.length; i++) {
      b[i] = (byte) bytes[i];
    }
    return Utils.readStream(new ByteArrayInputStream(b), charset);
  }

  @Test
  public void formatTimeAgoRanges() {
    long now = System.currentTimeMillis();
    // Anything under a minute old, and any time in the future, reads 刚刚. Minutes and hours round
    // down: 7,500,000 ms is 125 minutes, which gives 2小时前.
    assertEquals("刚刚", Utils.formatTimeAgo(now - 50000));
    assertEquals("刚刚", Utils.formatTimeAgo(now + 600000));
    assertEquals("1分钟前", Utils.formatTimeAgo(now - 61000));
    assertEquals("59分钟前", Utils.formatTimeAgo(now - 3590000));
    assertEquals("2小时前", Utils.formatTimeAgo(now - 7500000));
    assertEquals("23小时前", Utils.formatTimeAgo(now - 86390000));
    // 86,410,000 ms is just over one day. 604,790,000 ms stays under seven days (604,800,000 ms),
    // while 604,810,000 ms passes it and falls back to a date in Utils.dateFormat.
    assertEquals("1天前", Utils.formatTimeAgo(now - 86410000));
    assertEquals("6天前", Utils.formatTimeAgo(now - 604790000));
    long old = now - 604810000;
    assertEquals(Utils.dateFormat.format(new Date(old)), Utils.formatTimeAgo(old));
  }

  @Test
  public void fileNamesAndJoin() {
    // Only the last extension is removed, and a name that starts with its only dot becomes empty.
    // The File overloads look at the file name alone, so a dot in a folder name is ignored.
    // getFileExtension keeps the dot.
    assertEquals("a.tar", Utils.stripExtension("a.tar.gz"));
    assertEquals("", Utils.stripExtension(".rc"));
    assertEquals("name", Utils.stripExtension(new File("d.x/name")));
    assertEquals(".jpg", Utils.getFileExtension(new File("d/photo.jpg")));
    assertEquals("", Utils.getFileExtension(new File("d.x/README")));
    // The separator may be several characters long. A single item gets no separator, and an empty
    // list gives an empty string.
    assertEquals("a@,#b@,#c", Utils.join(new Object[] {"a", "b", "c"}, "@,#"));
    assertEquals("a", Utils.join(Arrays.asList("a"), ", "));
    assertEquals("", Utils.join(Collections.emptyList(), ", "));
  }

  @Test
  public void readStreamEndsLinesAndSkipsByteOrderMark() {
    // Every line comes out ending in "\n" and CRLF becomes LF, so empty input gives "". A UTF-8
    // byte order mark is dropped. FF FE and FE FF marks switch to little- and big-endian UTF-16
    // even though "UTF-8" was asked for. Without a mark, the given charset (here gbk) is used.
    assertEquals("a\nb\n", read("utf-8", 'a', '\r', '\n', 'b'));
    assertEquals("", read("utf-8"));
    assertEquals("中\n", read("utf-8", 0xef, 0xbb, 0xbf, 0xe4, 0xb8, 0xad));
    assertEquals("中\n", read("UTF-8", 0xff, 0xfe, 0x2d, 0x4e));
    assertEquals("中\n", read("utf-8", 0xfe, 0xff, 0x4e, 0x2d));
    assertEquals("中\n", read("gbk", 0xd6, 0xd0));
  }

  @Test
  public void textDialogShowsItsTitleAndMessage() {
    // The dialog's title and message views are found through the ids in ViewIds.
    TextDialog dialog = new TextDialog(Robolectric.setupActivity(Activity.class), "标题", "内容");
    dialog.show();
    assertEquals("标题", ((TextView) dialog.findViewById(ViewIds.titleText)).getText().toString());
    assertEquals("内容", ((TextView) dialog.findViewById(ViewIds.messageText)).getText().toString());
  }

  @Test
  public void queryStringsAndConditions() {
    UrlParamsBuilder builder = new UrlParamsBuilder();
    builder.addParam("a", "1");
    builder.addParam("b", "x y");
    // addParam encodes a space as "+". toQueryString uses UTF-8 unless a charset is given and
    // percent-encodes "&" and "=".
    assertEquals("a=1&b=x+y", builder.toString());
    assertEquals("s=%E4%B8%AD%26%3D", UrlParamsBuilder.toQueryString(Collections.singletonMap("s", "中&=")));
    assertEquals("s=%D6%D0", UrlParamsBuilder.toQueryString(Collections.singletonMap("s", "中"), "gbk"));

    // buildCondition needs no database, so a null one is enough. Numbers are written bare and
    // strings are quoted with doubled single quotes, even when they look numeric.
    DatabaseAccess access = new DatabaseAccess(null);
    assertEquals("_id=5", access.buildCondition("_id", 5L));
    assertEquals("title='O''Neil'", access.buildCondition("title", "O'Neil"));
    assertEquals("title='1'", access.buildCondition("title", "1"));
  }

  @Test
  public void repliesOfUpdateCheckAndFeedback() throws Exception {
    // Binds the port the app's server URL points at. It answers 404 while reply is null and 200
    // otherwise; an empty body is sent with length -1, meaning no content.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
    server.createContext("/", exchange -> {
      byte[] body = reply;
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
      if (body != null) {
        exchange.getResponseBody().write(body);
      }
      exchange.close();
    });
    server.start();
    try {
      MainApplication app = MainApplication.getInstance();
      Activity activity = Robolectric.setupActivity(Activity.class);
      // Only a reply that starts with a lowercase "y" offers an update. "n", an empty reply, an
      // uppercase "Y" and a 404 all give the no-update toast when the check was started by hand
      // (true).
      byte[][] noUpdate = {"n".getBytes(), "".getBytes(), "Y".getBytes(), null};
      for (byte[] r : noUpdate) {
        ShadowToast.reset();
        reply = r;
        new DataLoadThread(app, true, new ProgressDialog(activity), activity).run();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
      }
      ShadowToast.reset();
      // reply is still null from the loop. A check not started by hand (false) stays silent when
      // there is no update.
      new DataLoadThread(app, false, new ProgressDialog(activity), activity).run();
      assertNull(ShadowToast.getLatestToast());
      // The text after the leading "y" becomes the prompt's message; this GBK-encoded reply is
      // expected to come back as 更新.
      reply = "y更新".getBytes("gbk");
      new DataLoadThread(app, true, new ProgressDialog(activity), activity).run();
      assertEquals("更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

      Feedback feedback = Robolectric.setupActivity(Feedback.class);
      // Only exactly "y" counts as success. "yy", "n", an empty reply and a 404 all show the
      // failure alert, and the main looper must run before that alert appears.
      String[] replies = {"y", "yy", "n", "", null};
      for (String r : replies) {
        reply = r == null ? null : r.getBytes();
        new FeedbackSubmitThread(feedback, "qq", "好", new ProgressDialog(feedback)).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(r, "y".equals(r) ? "反馈已提交，谢谢！" : "反馈提交失败，请稍后再试",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
      }
    } finally {
      server.stop(0);
    }
  }
}
