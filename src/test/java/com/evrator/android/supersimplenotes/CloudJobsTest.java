/*
 * Runs cloud backup and restore in GoodNotes against a StandInServer on port 18080 that keeps its
 * files in a temporary folder. A test taps the backup or restore button, picks the cloud in the
 * chooser, and if no access token is held, completes sign-in by fetching the dialog web view's URL
 * over HTTP and feeding the redirect Location to the web view client. The transfers run in the
 * background, so waitFor alternates sleeping with advancing the main looper until the expected
 * dialog, toast or file appears. The access token on NoteApplication shows when sign-in happened
 * and when a rejected token was cleared.
 */
package com.evrator.android.supersimplenotes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrator.android.supersimplenotes.task.UploadTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

/**
 * Backup to and restore from the cloud, signing in through the dialog, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File data;
  private StandInServer server;
  private NoteApplication app;
  private GoodNotes notes;

  @Before
  public void setUp() throws Exception {
    data = tmp.newFolder("stub");
    // Bound to a fixed port, so tearDown must stop it before the next test starts another; cloud
    // files land under data.
    server = StandInServer.start(18080, data);
    app = (NoteApplication) RuntimeEnvironment.getApplication();
    // Storing the current version as last used keeps GoodNotes from sending the user to its guide.
    app.putPrefString("last_use_version", app.getPackageVersionName());
    notes = Robolectric.buildActivity(GoodNotes.class).setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Runs the main looper while the tasks work, until done holds. */
  private static void waitFor(BooleanSupplier done) throws Exception {
    // At most 100 rounds of a 50 ms sleep and 100 ms of looper time, about 5 seconds of real
    // waiting; the assert after the loop fails the test if done still does not hold.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertTrue(done.getAsBoolean());
  }

  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static boolean alerted(String text) {
    // String.valueOf turns a null message into the text "null", so a dialog without a message
    // fails the match instead of throwing.
    return String.valueOf(shadowOf(dialog()).getMessage()).contains(text);
  }

  /** Taps the backup or restore button and picks the cloud. */
  private void cloud(int button) {
    notes.findViewById(button).performClick();
    // Item 1 of the destination chooser is the cloud; idling afterwards runs the click's posted
    // work before the caller checks state.
    shadowOf(dialog()).clickOnItem(1);
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Loads the sign-in page as the dialog's web view would and hands its redirect on. */
  private static void signIn() throws Exception {
    WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    HttpURLConnection page =
        (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
    // Redirects are not followed, so the server's Location header can be read and handed to the
    // client as the URL the web view would be sent to.
    page.setInstanceFollowRedirects(false);
    // The client must claim the redirect by returning true for sign-in to count as handled.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        page.getHeaderField("Location")));
  }

  private static WebView webView(View view) {
    // Depth-first: children are searched before the view itself, and a view that is not a group
    // skips the loop at once.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      WebView found = webView(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return view instanceof WebView ? (WebView) view : null;
  }

  @Test
  public void backupSignsInThenUploadsTheNotes() throws Exception {
    notes.getNoteManager().addNote("a", "body a");
    cloud(R.id.notes_btn_backup);
    // Right after the tap no token exists, so the job waits on sign-in rather than uploading.
    assertNull(app.getAccessToken());
    signIn();
    waitFor(() -> alerted("备份成功!"));
    assertNotNull(app.getAccessToken());
    // The server keeps cloud files under data/cloud plus CLOUD_DIR; one note yields exactly one
    // backup file holding its body.
    File[] held = new File(data, "cloud" + GoodNotes.CLOUD_DIR).listFiles();
    assertEquals(1, held.length);
    assertTrue(new String(Files.readAllBytes(held[0].toPath()), UTF_8).contains("body a"));
    File local = tmp.newFile("b.txt");
    Files.write(local.toPath(), "b".getBytes(UTF_8));
    // With the token from the backup still held, an UploadTask started directly puts the local
    // file into the same cloud folder as b.txt.
    new UploadTask(notes, notes.netdiskStorage, local.getPath(), GoodNotes.CLOUD_DIR, "b.txt")
        .execute();
    waitFor(() -> new File(data, "cloud" + GoodNotes.CLOUD_DIR + "/b.txt").exists());
  }

  @Test
  public void restoreSignsInListsNewestFirstAndRestoresThePick() throws Exception {
    NotesDbAdapter db = notes.getNoteManager();
    File dir = new File(data, "cloud" + GoodNotes.CLOUD_DIR);
    dir.mkdirs();
    String[] names = { "2013-01-01 10-00-00", "2013-01-02 10-00-00", "2013-01-03 10-00-00" };
    long[] ids = new long[3];
    for (int i = 0; i < 3; i++) {
      ids[i] = db.addNote("n" + i, "body");
      File backup = new File(dir, names[i] + ".txt");
      // Each export is taken right after adding note i, so backup i holds notes 0 through i.
      Files.write(backup.toPath(), db.exportJson().getBytes(UTF_8));
      // Times one day apart (86400000 ms) make names[2] the newest, so the list is expected in
      // reverse order.
      backup.setLastModified(1000000000000L + i * 86400000L);
    }
    for (long id : ids) {
      db.deleteNote(id);
    }
    cloud(R.id.notes_btn_restore);
    signIn();
    // Holds once the latest alert dialog is showing with a list view, which means the listing has
    // arrived.
    waitFor(() -> dialog().isShowing() && dialog().getListView() != null);
    assertNotNull(app.getAccessToken());
    assertArrayEquals(new String[] { names[2], names[1], names[0] }, shadowOf(dialog()).getItems());
    // Item 1 of the newest-first list is names[1], exported before n2 was added, so n1 comes back
    // and n2 does not.
    shadowOf(dialog()).clickOnItem(1);
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> "备份恢复成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertNotNull(db.findNote("n1", "body"));
    assertNull(db.findNote("n2", "body"));
  }

  @Test
  public void unknownTokenIsClearedAndTransferErrorIsShown() throws Exception {
    cloud(R.id.notes_btn_backup);
    signIn();
    waitFor(() -> alerted("备份成功!"));
    // A server restarted on the same port and folder does not know the app's token, so the next
    // backup is rejected and the token cleared.
    server.stop();
    server = StandInServer.start(18080, data);
    cloud(R.id.notes_btn_backup);
    waitFor(() -> alerted("Access token invalid or no longer valid,请重试!"));
    assertNull(app.getAccessToken());
    // With a token set, the tap goes straight to the transfer; the stopped server refuses the
    // connection and that error text is shown.
    app.setAccessToken("token");
    server.stop();
    cloud(R.id.notes_btn_backup);
    waitFor(() -> alerted("refused,请重试!"));
    // Restarted so tearDown has a running server to stop.
    server = StandInServer.start(18080, data);
  }
}
