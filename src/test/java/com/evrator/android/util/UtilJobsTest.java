/*
 * Drives the util library's screens through the main screen GoodNotes under Robolectric, against a
 * StandInServer on port 18080. The server answers from files that put writes into the data folder
 * and records what the app sends under received/<action>.txt. Library work runs on background
 * threads; settle joins them and drains the main looper, so assertions made after it see the
 * dialogs, toasts, notifications and started activities those threads posted. main() prepares a
 * returning user whose update check is not due, and open() clicks a button and builds the activity
 * that click started. Each test gets a new data folder and server.
 */
package com.evrator.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.evrator.android.supersimplenotes.GoodNotes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

/**
 * The util library's jobs, each started from the main screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
  /**
   * Must match the port passed to StandInServer.start. Every app URL asserted below begins with
   * it.
   */
  static final String SERVER = "http://127.0.0.1:18080";
  /**
   * Appears twice in app page links, as app= for the target app and as client= for this one.
   */
  static final String PKG = "com.evrator.android.supersimplenotes";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StandInServer server;
  private File data;
  private MainApplication app;

  @Before
  public void setUp() throws Exception {
    // A fresh folder per test, so files put by one test are never served in another.
    data = tmp.newFolder("stub");
    server = StandInServer.start(18080, data);
    app = MainApplication.getInstance();
  }

  @After
  public void tearDown() throws Exception {
    // Settles before stopping, so no library thread is left waiting on a closed server.
    settle();
    server.stop();
  }

  /** Waits for the library's background threads, then runs what they posted to the UI. */
  static void settle() throws InterruptedException {
    // Threads are picked by the class of the Thread object, so only Thread subclasses declared in
    // com.evrator.android.util (such as DataLoadThread and FeedbackSubmitThread) are waited for.
    // Each join is capped at 20 s; a thread still alive after that is left running and nothing
    // fails here.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getName().startsWith("com.evrator.android.util.")) {
        t.join(20000);
      }
    }
    // Runs everything the joined threads posted to the main looper, such as dismissing progress
    // dialogs and showing results.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void put(String name, String text) throws Exception {
    File f = new File(data, name);
    // Creates parent folders so names that contain a folder can be put.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Reads what the app sent for an action; Files.readAllBytes throws NoSuchFileException if
   * nothing was recorded.
   */
  private String received(String action) throws Exception {
    return new String(Files.readAllBytes(new File(data, "received/" + action + ".txt").toPath()),
        StandardCharsets.UTF_8);
  }

  /** The main screen of a run that is not the first, with the update check not yet due. */
  private GoodNotes main() throws Exception {
    // "1.0" matches the ver=1.0 the app puts in its links, so the start is not taken as a new
    // version. A new version sends the user to the guide, as guideOnNewVersionPagesThenOpensMain
    // shows.
    app.putPrefString("last_use_version", "1.0");
    // Marks an update check as done just now, so the weekly check at start is not due and shows no
    // prompt.
    app.saveUpdateCheckTime();
    GoodNotes notes = Robolectric.setupActivity(GoodNotes.class);
    // Lets any start-time thread, such as the message check, finish before the test acts.
    settle();
    return notes;
  }

  /** Clicks a main screen button and builds the activity it started. */
  private <T extends Activity> T open(GoodNotes notes, int button, Class<T> type) {
    notes.findViewById(button).performClick();
    // getNextStartedActivity removes the intent it returns, so each started activity can be read
    // only once.
    Intent intent = shadowOf(notes).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // Built from the captured intent, so the started activity receives the same extras the button
    // put in it.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static String alertMessage() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  private static MenuBuilder menu(com.actionbarsherlock.app.SherlockActivity activity) {
    // A bare MenuBuilder lets the Sherlock activity fill its options menu without an action bar
    // being drawn.
    MenuBuilder menu = new MenuBuilder(activity);
    activity.onCreateOptionsMenu(menu);
    return menu;
  }

  @Test
  public void shareAppSendsTextAndAppUrl() throws Exception {
    GoodNotes notes = main();
    notes.findViewById(R.id.notes_btn_share).performClick();
    Intent chooser = shadowOf(notes).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the actual send intent as its EXTRA_INTENT extra.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("超简单记事本: 推荐一款好用的记事本", send.getStringExtra(Intent.EXTRA_SUBJECT));
    // The shared link differs from in-app links only in from=share.
    assertEquals("我正在使用超简单记事本，推荐给你：" + SERVER + "/app!app.action?app=" + PKG
        + "&from=share&client=" + PKG + "&ver=1.0", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void checkUpdateByHandPromptsOrToasts() throws Exception {
    GoodNotes notes = main();
    put("update.txt", "新版本1.1：修复问题");
    notes.findViewById(R.id.notes_btn_update).performClick();
    // The progress dialog is already showing before settle, while the check thread is still
    // running.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    settle();
    // The first dialog shown is the progress dialog; it is dismissed once the reply arrives.
    assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    // The body of update.txt becomes the prompt's message.
    assertEquals("新版本1.1：修复问题", alertMessage());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    // Runs the click handling posted to the looper before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(SERVER + "/app!app.action?app=" + PKG + "&from=app&client=" + PKG + "&ver=1.0",
        shadowOf(notes).getNextStartedActivity().getDataString());

    // With no update.txt the server has nothing to offer, and a check started by hand answers with
    // a toast instead of a dialog.
    new File(data, "update.txt").delete();
    notes.findViewById(R.id.notes_btn_update).performClick();
    settle();
    assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void startChecksWeeklyElseNotifiesEachMessageOnce() throws Exception {
    // No saveUpdateCheckTime here, so the weekly check is due at this start and prompts with
    // update.txt.
    app.putPrefString("last_use_version", "1.0");
    put("update.txt", "新版本");
    Robolectric.setupActivity(GoodNotes.class);
    settle();
    assertEquals("新版本", alertMessage());
    // The check stores its time, within a minute of now.
    assertTrue(System.currentTimeMillis() - app.getLastUpdateCheckTime() < 60000);

    // On the next start the update check is no longer due, so only the message is fetched. Its id
    // is what keeps it from being shown twice.
    put("message.json", "{\"id\":7,\"title\":\"通知\",\"message\":\"新功能\",\"url\":\"" + SERVER
        + "/applist.html\"}");
    Robolectric.setupActivity(GoodNotes.class);
    settle();
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification n = shadowOf(nm).getAllNotifications().get(0);
    assertEquals("通知", shadowOf(n).getContentTitle());
    assertEquals("新功能", shadowOf(n).getContentText());
    assertEquals(SERVER + "/applist.html",
        shadowOf(n.contentIntent).getSavedIntent().getDataString());
    // After the notification is cleared, a third start with the same message id 7 posts nothing
    // again.
    nm.cancelAll();
    Robolectric.setupActivity(GoodNotes.class);
    settle();
    assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
  }

  @Test
  public void feedbackNeedsContentThenIsStored() throws Exception {
    Feedback feedback = open(main(), R.id.notes_btn_feedback, Feedback.class);
    // Submitting with empty content only shows an alert; the server records nothing at this point.
    feedback.findViewById(R.id.submit_feedback).performClick();
    assertEquals("请填写反馈内容", alertMessage());
    ((TextView) feedback.findViewById(R.id.feedback_content)).setText("很好用");
    ((TextView) feedback.findViewById(R.id.feedback_contact)).setText("qq 123");
    feedback.findViewById(R.id.submit_feedback).performClick();
    settle();
    assertEquals("反馈已提交，谢谢！", alertMessage());
    // The stored line is the contact, a tab, the version, a space, then the content, ending with a
    // newline.
    assertEquals("qq 123\t1.0 很好用\n", received("feedback"));
  }

  @Test
  public void moreAppsLoadsListAndRoutesLinks() throws Exception {
    GoodNotes notes = main();
    WebViewActivity web = open(notes, R.id.notes_btn_apps, WebViewActivity.class);
    WebView view = (WebView) web.findViewById(R.id.webview);
    View error = web.findViewById(R.id.webview_error);
    assertEquals(SERVER + "/applist.html", shadowOf(view).getLastLoadedUrl());
    assertEquals("超简单记事本", web.getSupportActionBar().getTitle());

    WebViewClient client = shadowOf(view).getWebViewClient();
    // The WebViewClient callbacks are called by hand; a page start shows the progress dialog.
    client.onPageStarted(view, SERVER + "/applist.html", null);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // -2 is WebViewClient.ERROR_HOST_LOOKUP. An error received before the page finishes makes
    // onPageFinished swap in the error view.
    client.onReceivedError(view, -2, "fail", SERVER + "/applist.html");
    client.onPageFinished(view, SERVER + "/applist.html");
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(View.VISIBLE, error.getVisibility());
    assertEquals(View.GONE, view.getVisibility());
    // The retry button inside the error view opens wireless settings, while a click on the error
    // view itself reloads the list.
    error.findViewById(R.id.fail_loading_view_retry).performClick();
    assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(web).getNextStartedActivity().getAction());
    // Loading a different URL first proves that the click below really reloaded the list.
    view.loadUrl("about:blank");
    error.performClick();
    assertEquals(SERVER + "/applist.html", shadowOf(view).getLastLoadedUrl());
    // A start and finish with no error in between show the web view again, so the error state does
    // not outlast a fresh load.
    client.onPageStarted(view, SERVER + "/applist.html", null);
    client.onPageFinished(view, SERVER + "/applist.html");
    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals(View.GONE, error.getVisibility());

    // Every kind of link is handled by the client, which returns true: app: links become app page
    // links opened outside, other schemes go to an activity, and http links load in the same view.
    assertTrue(client.shouldOverrideUrlLoading(view, "app:com.example.x"));
    assertEquals(SERVER + "/app!app.action?app=com.example.x&from=app&client=" + PKG + "&ver=1.0",
        shadowOf(web).getNextStartedActivity().getDataString());
    assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
    assertEquals("tel:10086", shadowOf(web).getNextStartedActivity().getDataString());
    assertTrue(client.shouldOverrideUrlLoading(view, SERVER + "/app!app.action?app=x"));
    assertEquals(SERVER + "/app!app.action?app=x", shadowOf(view).getLastLoadedUrl());
    // Downloads are passed to an ACTION_VIEW intent on the file URL rather than fetched here.
    shadowOf(view).getDownloadListener().onDownloadStart(SERVER + "/files/x.apk", "", "", "", 1);
    Intent download = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    assertEquals(SERVER + "/files/x.apk", download.getDataString());

    MenuBuilder menu = menu(web);
    // Item 0 reloads the list page and item 1 finishes the screen.
    menu.performItemAction(menu.getItem(0), 0);
    assertEquals(SERVER + "/applist.html", shadowOf(view).getLastLoadedUrl());
    menu.performItemAction(menu.getItem(1), 0);
    assertTrue(web.isFinishing());
  }

  @Test
  public void helpShowsTextAndOffersGuideWhenGiven() throws Exception {
    GoodNotes notes = main();
    HelpActivity help = open(notes, R.id.notes_btn_help, HelpActivity.class);
    assertEquals(Utils.readAssetText(app, "help.txt"),
        ((TextView) help.findViewById(R.id.help_content)).getText().toString());
    assertEquals("帮助", help.getSupportActionBar().getTitle());
    // Without guide pages the help menu has a single item.
    assertEquals(1, menu(help).size());

    Bundle guide = new Bundle();
    // The view_res_id array lists the guide's page drawables; passing it through openHelp adds the
    // 引导页 item first.
    guide.putIntArray("view_res_id", new int[] {R.drawable.guide_1, R.drawable.guide_2});
    app.openHelp(notes, guide);
    help = Robolectric.buildActivity(HelpActivity.class, shadowOf(notes).getNextStartedActivity())
        .setup().get();
    MenuBuilder menu = menu(help);
    assertEquals("引导页", menu.getItem(0).getTitle());
    // Choosing the guide item starts the guide and finishes help.
    menu.performItemAction(menu.getItem(0), 0);
    Intent intent = shadowOf(help).getNextStartedActivity();
    assertTrue(help.isFinishing());
    GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    ((ViewPager) activity.findViewById(R.id.guide_pages)).setCurrentItem(1);
    // Five seconds of looper time on the last page let the guide finish on its own. Started from
    // help, it then starts no other activity.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void guideOnNewVersionPagesThenOpensMain() throws Exception {
    // No last_use_version was stored, so this start counts as a new version: the main screen
    // finishes at once and starts the guide.
    GoodNotes notes = Robolectric.setupActivity(GoodNotes.class);
    assertTrue(notes.isFinishing());
    Intent intent = shadowOf(notes).getNextStartedActivity();
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pages);
    ViewGroup indicators = (ViewGroup) guide.findViewById(R.id.guide_indicator);
    View button = guide.findViewById(R.id.guide_btn_skip);
    // One indicator per page. The current page's indicator uses blur_circle_selected and the
    // others use blur_circle.
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals(3, indicators.getChildCount());
    pager.setCurrentItem(1);
    assertEquals(R.drawable.blur_circle_selected,
        shadowOf(((ImageView) indicators.getChildAt(1)).getDrawable()).getCreatedFromResId());
    assertEquals(R.drawable.blur_circle,
        shadowOf(((ImageView) indicators.getChildAt(0)).getDrawable()).getCreatedFromResId());
    // The skip button shows only on the last page, and clicking it opens the main screen.
    assertEquals(View.GONE, button.getVisibility());
    pager.setCurrentItem(2);
    assertEquals(View.VISIBLE, button.getVisibility());
    button.performClick();
    assertTrue(guide.isFinishing());
    assertEquals(GoodNotes.class.getName(),
        shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

    // Reuses the guide's intent: left on the last page without a click, the guide still ends after
    // five seconds and opens the main screen.
    guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    ((ViewPager) guide.findViewById(R.id.guide_pages)).setCurrentItem(2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(guide.isFinishing());
    assertEquals(GoodNotes.class.getName(),
        shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void debugScreenShowsFile() throws Exception {
    File file = tmp.newFile("debug.txt");
    // CRLF in the file must come out as LF, with a newline added after the last line.
    Files.write(file.toPath(), "调试\r\n内容".getBytes(StandardCharsets.UTF_8));
    Intent intent = new Intent(app, DebugActivity.class).putExtra("debug_file", file.getPath());
    DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
    // The text is in the view only after the main looper has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("调试\n内容\n",
        ((TextView) debug.findViewById(R.id.help_content)).getText().toString());
  }
}
