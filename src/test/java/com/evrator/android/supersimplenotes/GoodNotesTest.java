/*
 * Drives the main screen as a user would, starting from the package's launch intent so the splash
 * activity hands over to GoodNotes. start() marks the guide as seen, launches, and drains queued
 * activity starts, so later reads of the start queue see only what GoodNotes itself starts. Notes
 * are added and edited by clicking action bar items, building NoteEdit from the intent GoodNotes
 * started, and passing its result back through callOnActivityResult. Dialogs are driven through
 * the latest AlertDialog shadow, toasts read from ShadowToast, and background jobs awaited with
 * waitFor. The app's calls to the StandInServer are detected by files appearing under
 * data/received.
 */
package com.evrator.android.supersimplenotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrator.android.util.GuideActivity;
import com.evrator.android.util.Utils;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

/**
 * The main screen's jobs, each run from the launcher, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodNotesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StandInServer server;
  private File data;
  private NoteApplication app;
  private GoodNotes notes;
  private ActivityController<GoodNotes> controller;

  @Before
  public void setUp() throws Exception {
    data = tmp.newFolder("stub");
    server = StandInServer.start(18080, data);
    app = (NoteApplication) RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  static void idle() {
    // Advances the main looper by 100 ms so posted and delayed work, such as dialog callbacks,
    // runs before the next check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; !done.getAsBoolean(); i++) {
      // Fails after 600 rounds, about 30 seconds of sleep, rather than waiting forever.
      assertTrue(i < 600);
      Thread.sleep(50);
      idle();
    }
  }

  /** Starts the launcher and returns the intent it goes on with. */
  private Intent launch() throws Exception {
    shadowOf(app).clearNextStartedActivities();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The splash class is loaded by name from the launch intent, so the test follows whatever the
    // manifest declares.
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    Intent[] next = new Intent[1];
    // Polls because the splash starts the main screen only after posted work runs; the array lets
    // the lambda hand back the intent it found.
    waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
    assertEquals(GoodNotes.class.getName(), next[0].getComponent().getClassName());
    return next[0];
  }

  /** Starts the app as a user who has seen the guide. */
  private void start() throws Exception {
    app.putPrefString("last_use_version", app.getPackageVersionName());
    controller = Robolectric.buildActivity(GoodNotes.class, launch()).setup();
    notes = controller.get();
    idle();
    while (shadowOf(notes).getNextStartedActivityForResult() != null) {
      // drops the splash's start, so that the queue holds only what the main screen starts
    }
  }

  private ListView list() {
    return (ListView) notes.findViewById(android.R.id.list);
  }

  private String row(int i, int id) {
    // Builds a fresh row view for position i, so the text reflects the current list rather than a
    // cached row.
    return ((TextView) list().getAdapter().getView(i, null, list()).findViewById(id))
        .getText().toString();
  }

  private Note note(int i) {
    return (Note) list().getAdapter().getItem(i);
  }

  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void click(int button) {
    dialog().getButton(button).performClick();
    idle();
  }

  /**
   * The dialog's view must be the EditText, or the cast fails; the text is confirmed with the
   * positive button.
   */
  private static void input(String text) {
    ((EditText) shadowOf(dialog()).getView()).setText(text);
    click(DialogInterface.BUTTON_POSITIVE);
  }

  private static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** Opens the editor the main screen started and types the note (title null: types nothing). */
  private NoteEdit edit(String title, String body) {
    // Pops the next queued start-for-result, so each call consumes one editor launch.
    Intent intent = shadowOf(notes).getNextStartedActivityForResult().intent;
    NoteEdit edit = Robolectric.buildActivity(NoteEdit.class, intent).setup().get();
    if (title != null) {
      ((EditText) edit.findViewById(R.id.note_edit_title)).setText(title);
      ((EditText) edit.findViewById(R.id.note_edit_body)).setText(body);
    }
    return edit;
  }

  private void done(NoteEdit edit) {
    assertTrue(edit.isFinishing());
    // The editor must already be finishing; its result code is delivered with request code 0 and
    // no data.
    shadowOf(notes).callOnActivityResult(0, shadowOf(edit).getResultCode(), null);
  }

  private RoboMenu menu() {
    RoboMenu menu = new RoboMenu(notes);
    // The tests rely on item 0 being new note and item 1 being search.
    notes.onCreateOptionsMenu(menu);
    return menu;
  }

  /** Adds a note through the action bar's new-note item and the editor's save button. */
  private void add(String title, String body) {
    ((RoboMenuItem) menu().getItem(0)).click();
    NoteEdit edit = edit(title, body);
    edit.findViewById(R.id.note_edit_save).performClick();
    // An empty title brings up a dialog that must be confirmed before the editor finishes.
    if (title.isEmpty()) {
      click(DialogInterface.BUTTON_POSITIVE);
    }
    done(edit);
  }

  private void option(int row, int item) {
    // The long click passes the row's note id; the tests use item 1 to delete, 2 to set a
    // password, 3 to send and 4 to pin.
    list().getOnItemLongClickListener().onItemLongClick(list(), null, row, note(row).getId());
    shadowOf(dialog()).clickOnItem(item);
    idle();
  }

  @Test
  public void launcherShowsGuideOnFirstStartThenChecksUpdate() throws Exception {
    // With last_use_version unset, GoodNotes opens GuideActivity, passing its own class name and
    // three layout ids, and finishes itself.
    GoodNotes first = Robolectric.buildActivity(GoodNotes.class, launch()).setup().get();
    Intent guide = shadowOf(first).getNextStartedActivity();
    assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    assertEquals(GoodNotes.class.getName(), guide.getStringExtra("main_activity"));
    assertEquals(3, guide.getIntArrayExtra("view_res_id").length);
    assertTrue(first.isFinishing());
    File received = new File(data, "received");
    waitFor(() -> new File(received, "first.txt").exists());
    // By the second launch the version is stored, so GoodNotes stays open, starts no guide and
    // reports an update check instead.
    notes = Robolectric.buildActivity(GoodNotes.class, launch()).setup().get();
    assertFalse(notes.isFinishing());
    assertNull(shadowOf(notes).getNextStartedActivity());
    waitFor(() -> new File(received, "checkUpdate.txt").exists());
  }

  @Test
  public void appPasswordGuardsTheList() throws Exception {
    // With a password preference set, the list stays empty until the password dialog is answered
    // correctly.
    app.putPrefString("pref_key_password", "1234");
    start();
    notes.getNoteManager().addNote("a", "b");
    notes.refreshList();
    assertEquals(0, list().getAdapter().getCount());
    input("12");
    assertEquals("密码错误!", toast());
    assertEquals(0, list().getAdapter().getCount());
    // Pausing and resuming raises the password dialog again for a second try.
    controller.pause().resume();
    input("1234");
    assertTrue(notes.unlocked);
    assertEquals(1, list().getAdapter().getCount());
  }

  @Test
  public void addEditAndCancelNotes() throws Exception {
    start();
    add("one", "first body");
    add("two", "second body");
    // An empty title is saved with today's date as its title, and the newest note is listed first,
    // as the row 0 check shows.
    add("", "third body");
    assertEquals(3, list().getAdapter().getCount());
    assertEquals(Utils.dateFormat.format(new java.util.Date()),
        row(0, R.id.readmode_bookmark_list_title));
    ((RoboMenuItem) menu().getItem(0)).click();
    // An empty body is refused with a message dialog and the editor stays open.
    NoteEdit empty = edit("x", "");
    empty.findViewById(R.id.note_edit_save).performClick();
    assertEquals(app.getString(R.string.notes_empty_body),
        shadowOf(dialog()).getMessage().toString());
    assertFalse(empty.isFinishing());

    // Row 2 is "one", the oldest; after the edit it is read back at row 0, so an edit makes it the
    // newest.
    list().performItemClick(null, 2, note(2).getId());
    NoteEdit edit = edit("one", "changed body");
    edit.findViewById(R.id.note_edit_save).performClick();
    done(edit);
    assertEquals("changed body", notes.getNoteManager().getNote(note(0).getId()).getBody());

    list().performItemClick(null, 0, note(0).getId());
    edit = edit("one", "discarded");
    // Cancel followed by confirming the discard finishes the editor without saving, so row 0 keeps
    // the edited body.
    edit.findViewById(R.id.note_edit_cancel).performClick();
    click(DialogInterface.BUTTON_POSITIVE);
    done(edit);
    assertEquals("changed body", row(0, R.id.readmode_bookmark_list_des));
    assertEquals(3, list().getAdapter().getCount());
  }

  @Test
  public void noteOptionsPasswordPinSendDelete() throws Exception {
    start();
    add("one", "first body");
    add("two", "second body");
    // Row 1 is "one"; after its password is set, its preview shows the hidden-content string.
    option(1, 2);
    input("pw");
    assertEquals(app.getString(R.string.note_content_keep_secret),
        row(1, R.id.readmode_bookmark_list_des));
    // Cancelling the password dialog leaves the existing password unchanged.
    option(1, 2);
    ((EditText) shadowOf(dialog()).getView()).setText("zz");
    click(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("pw", notes.getNoteManager().getNote(note(1).getId()).getPassword());
    start(); // a new run: the note is locked again
    // A locked note starts no editor until its password is entered; a wrong one shows the error
    // toast and still starts nothing.
    list().performItemClick(null, 1, note(1).getId());
    assertNull(shadowOf(notes).getNextStartedActivityForResult());
    input("wrong");
    assertEquals("密码错误!", toast());
    assertNull(shadowOf(notes).getNextStartedActivityForResult());
    list().performItemClick(null, 1, note(1).getId());
    input("pw");
    // Null types nothing; the editor's intent carries the body of "one".
    assertEquals("first body", edit(null, null).getIntent().getStringExtra("body"));

    // Pinning "one" moves it to row 0 and turns its title red.
    option(1, 4);
    assertEquals("one", row(0, R.id.readmode_bookmark_list_title));
    assertEquals(app.getResources().getColor(R.color.red),
        ((TextView) list().getAdapter().getView(0, null, list())
            .findViewById(R.id.readmode_bookmark_list_title)).getCurrentTextColor());
    // Row 1 is now "two"; the started intent wraps a send intent whose EXTRA_TEXT is that note's
    // body.
    option(1, 3);
    Intent send = shadowOf(notes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("second body", send.getStringExtra(Intent.EXTRA_TEXT));
    // Deleting row 1 and confirming leaves only "one".
    option(1, 1);
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals(1, list().getAdapter().getCount());
    assertEquals("one", note(0).getTitle());
  }

  @Test
  public void searchFiltersAndCollapseShowsAll() throws Exception {
    start();
    add("apple", "red fruit");
    add("sky", "blue");
    add("plum", "a purple fruit");
    // The query "fruit" matches the bodies of apple and plum.
    RoboMenuItem search = (RoboMenuItem) menu().getItem(1);
    search.expandActionView();
    notes.searchView.setQuery("fruit", true);
    idle();
    assertEquals(2, list().getAdapter().getCount());
    // An empty submit shows the empty-keyword toast and leaves the filtered 2 rows unchanged.
    new SearchQueryListener(notes).onQueryTextSubmit("");
    assertEquals("关键字不能为空!", toast());
    assertEquals(2, list().getAdapter().getCount());
    // Collapsing the search view drops the filter and shows all 3 notes.
    search.collapseActionView();
    assertEquals(3, list().getAdapter().getCount());
  }

  private File backup(long time) throws Exception {
    // Writes an empty JSON array as a backup named by dateTimeFormat of the given time.
    File file = new File(Environment.getExternalStorageDirectory(),
        "supersimplenotes/" + Utils.dateTimeFormat.format(time) + ".txt");
    Utils.writeFile(file, "[]", "utf-8");
    return file;
  }

  /**
   * A negative item skips the list pick, to test confirming with nothing chosen.
   */
  private void choose(int button, int item) {
    notes.findViewById(button).performClick();
    if (item >= 0) {
      shadowOf(dialog()).clickOnItem(item);
    }
    click(DialogInterface.BUTTON_POSITIVE);
  }

  @Test
  public void backupKeepsFiveAndRestoresIntoEmptiedList() throws Exception {
    start();
    add("one", "first body");
    add("two", "second body");
    // Before external storage is marked mounted, a local backup shows the no-SD-card toast.
    choose(R.id.notes_btn_backup, 0);
    assertEquals(app.getString(R.string.notes_no_sdcard), toast());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    long week = 7 * 24 * 3600 * 1000L;
    long now = System.currentTimeMillis();
    File oldest = backup(now - 9 * week);
    for (int i = 1; i < 5; i++) {
      // For i from 1 to 4, 9 - 2i gives backups 7, 5, 3 and 1 weeks old, five dated files counting
      // the oldest at 9 weeks.
      backup(now - (9 - i * 2) * week);
    }
    File other = new File(oldest.getParentFile(), "notes.txt");
    Utils.writeFile(other, "x", "utf-8");
    // A name that is not a date reads as -1, and the file survives the rotation below.
    assertEquals(-1L, notes.readBackupTime(other));
    choose(R.id.notes_btn_backup, -1);
    assertEquals("请先选择！", toast());
    choose(R.id.notes_btn_backup, 0);
    waitFor(() -> "备份成功！".equals(toast()));
    // The new backup makes six dated files, so the oldest is deleted to keep five; with notes.txt
    // the folder lists six names.
    List<String> names = Arrays.asList(oldest.getParentFile().list());
    assertEquals(6, names.size());
    assertTrue(names.contains("notes.txt"));
    assertFalse(names.contains(oldest.getName()));

    for (int i = 0; i < 2; i++) {
      notes.getNoteManager().deleteNote(note(i).getId());
    }
    notes.refreshList();
    choose(R.id.notes_btn_restore, 0);
    // The restore list offers the five dated backups only; confirming without a pick shows the
    // choose-a-backup toast.
    assertEquals(5, shadowOf(dialog()).getItems().length);
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals("请选择要恢复的备份！", toast());
    choose(R.id.notes_btn_restore, 0);
    // Item 0 is the backup just made, the only one holding notes, so both notes come back.
    shadowOf(dialog()).clickOnItem(0);
    click(DialogInterface.BUTTON_POSITIVE);
    waitFor(() -> "备份恢复成功！".equals(toast()));
    assertEquals(2, list().getAdapter().getCount());
  }

  @Test
  public void settingsClearTheCloudKey() throws Exception {
    start();
    app.setAccessToken("t");
    notes.findViewById(R.id.notes_btn_settings).performClick();
    Intent intent = shadowOf(notes).getNextStartedActivityForResult().intent;
    Preferences prefs = Robolectric.buildActivity(Preferences.class, intent).setup().get();
    // Clicking the clear-key preference and confirming removes the stored token and shows the
    // key-cleared toast.
    Preference clear = prefs.findPreference("pref_key_clear_access_token");
    clear.getOnPreferenceClickListener().onPreferenceClick(clear);
    click(DialogInterface.BUTTON_POSITIVE);
    assertNull(app.getAccessToken());
    assertEquals("密钥已清除", toast());
  }
}
