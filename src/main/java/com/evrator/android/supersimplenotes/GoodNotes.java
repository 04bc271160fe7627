/*
 * Runs the notes list screen. onCreate opens the NotesDbAdapter that onDestroy closes and wires
 * the list and buttons to listener objects that call back into this activity. Opening a note
 * starts NoteEdit for a result, and every result reloads the list. reloadNotes reads the shared
 * searchKeyword and unlocked state, so the list stays empty while the app password is pending.
 * Backups go to the SD card through BackupThread and RestoreThread, or to the cloud, where a
 * missing token leads through Authenticator before UploadTask or DownloadTask runs.
 */
package com.evrator.android.supersimplenotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.baidu.auth.Authenticator;
import com.baidu.b.a_2;
import com.baidu.b.b_2;
import com.evrator.android.ads.AdManager;
import com.evrator.android.ads.AdRelativeLayout;
import com.evrator.android.supersimplenotes.task.DownloadTask;
import com.evrator.android.supersimplenotes.task.UploadTask;
import com.evrator.android.util.GuideActivity;
import com.evrator.android.util.Utils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main screen: the notes list, search, note options, the buttons panel and the backups on the
 * SD card and in the cloud.
 */
public class GoodNotes extends SherlockActivity implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {

  /**
   * The app key used to sign in to the cloud storage.
   */
  public static final String CLOUD_APP_KEY = "YOUR_CLOUD_APP_KEY";

  /**
   * The cloud folder that holds the backups.
   */
  public static final String CLOUD_DIR = "/apps/supersimplenotes";

  /**
   * The folder on the SD card that holds the backups.
   */
  static final String BACKUP_FOLDER = "supersimplenotes";

  /**
   * Cast from getApplication() in onCreate, so the app must be a NoteApplication or the cast
   * throws.
   */
  NoteApplication app;

  /**
   * The keyword the list is filtered by, or null for all notes.
   */
  String searchKeyword;

  /**
   * Built in onCreateOptionsMenu; it is null until the menu is first created.
   */
  SearchView searchView;

  /**
   * True once the app password has been entered in this run.
   */
  boolean unlocked = false;

  /**
   * Replaced on every upload or cloud listing with one built from the token stored at that moment.
   */
  a_2 netdiskStorage;

  /**
   * Shared with the listener classes through getNoteManager; it is usable between onCreate and
   * onDestroy.
   */
  private NotesDbAdapter noteManager;

  private ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = (NoteApplication) getApplication();
    setContentView(R.layout.notes_main);
    // The adapter is opened before the version check, so the early return still leaves onDestroy
    // an open adapter to close.
    noteManager = new NotesDbAdapter(this);
    noteManager.open();
    listView = (ListView) findViewById(android.R.id.list);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);
    // Each listener object holds this activity and calls back into its public methods.
    findViewById(R.id.notes_btn_settings).setOnClickListener(new NewNoteClickListener(this));
    findViewById(R.id.notes_btn_backup).setOnClickListener(new ShowMenuClickListener(this));
    findViewById(R.id.notes_btn_restore).setOnClickListener(new RefreshClickListener(this));
    findViewById(R.id.notes_btn_share).setOnClickListener(new ActionClickListener(this));
    findViewById(R.id.notes_btn_update).setOnClickListener(
        new LockCurrentNoteClickListener(this));
    findViewById(R.id.notes_btn_feedback).setOnClickListener(
        new SaveCurrentNoteClickListener(this));
    findViewById(R.id.notes_btn_apps).setOnClickListener(new OpenNoteClickListener(this));
    findViewById(R.id.notes_btn_help).setOnClickListener(new ShareCurrentNoteClickListener(this));
    // This instance finishes at once, so the banner, the update check and the list are all
    // skipped.
    if (app.hasVersionChanged()) {
      // The guide opens this activity again when it finishes.
      app.onVersionChanged();
      showGuide();
      finish();
      return;
    }
    AdManager.getInstance().showBanner(this, (AdRelativeLayout) findViewById(R.id.notes_banner));
    app.checkUpdateIfDue(this, 0);
    refreshList();
  }

  /**
   * Asks for the app password until it has been entered in this run.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // isFinishing skips the prompt for an instance that onCreate already finished for the guide;
    // unlocked stops it from asking again on later resumes.
    if (!unlocked && !isFinishing() && Utils.isNotEmpty(app.getPassword())) {
      Utils.showInputDialog(this, getString(R.string.notes_app_password), null,
          new PasswordCheckDialogListener(this));
    }
  }

  @Override
  protected void onDestroy() {
    // Ad listeners are released under this class's name, the same key AdJobsTest reads from
    // AdManager.
    AdManager.getInstance().notifyListeners(getClass().getName());
    noteManager.close();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request and result codes are ignored, so returning from NoteEdit or Preferences, even after
    // a cancel, reloads the list.
    refreshList();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.notes_new).setOnMenuItemClickListener(new SearchMenuItemClickListener(this))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    // Using the action bar's themed context keeps the search view styled like the bar.
    searchView = new SearchView(getSupportActionBar().getThemedContext());
    searchView.setQueryHint(getString(R.string.notes_search));
    searchView.setOnQueryTextListener(new SearchQueryListener(this));
    // COLLAPSE_ACTION_VIEW shows the item as an icon that expands into searchView; the expand
    // listener is told when it opens or closes.
    menu.add(R.string.notes_search).setIcon(R.drawable.abs__ic_search).setActionView(searchView)
        .setOnActionExpandListener(new SearchActionExpandListener(this))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
            | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    return true;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    onNoteAction((Note) parent.getItemAtPosition(position), position);
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    Note note = (Note) parent.getItemAtPosition(position);
    // Labels are built in the order of ContextMenuConstants.noteMenuItems, so dialog index i names
    // noteMenuItems[i].
    String[] items = new String[ContextMenuConstants.noteMenuItems.length];
    for (int i = 0; i < items.length; i++) {
      items[i] = getString(ContextMenuConstants.noteMenuItems[i]);
    }
    new AlertDialog.Builder(this).setTitle(note.getTitle())
        .setItems(items, new NoteOptionListener(this, note)).show();
    // Returning true consumes the long click, so onItemClick does not also open the note.
    return true;
  }

  public Activity getHostActivity() {
    return this;
  }

  public NotesDbAdapter getNoteManager() {
    return noteManager;
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Lists the notes that match the search keyword; none before the app password is entered.
   */
  public void reloadNotes() {
    // Starts empty, so while the app password is pending the adapter shows no notes instead of
    // stale ones.
    List notes = new ArrayList();
    if (unlocked || Utils.isEmpty(app.getPassword())) {
      notes = noteManager.listNotes(searchKeyword);
    }
    listView.setAdapter(new NoteListAdapter(notes, app));
  }

  public void refreshList() {
    reloadNotes();
  }

  /**
   * Every later reload keeps this filter until search is called again.
   */
  public void search(String keyword) {
    searchKeyword = keyword;
    reloadNotes();
  }

  /**
   * Opens the editor on the note, or on a new note when note is null. A note with a password that
   * is not unlocked in this run asks for it first.
   */
  public void onNoteAction(Note note, int position) {
    Intent intent = new Intent(this, NoteEdit.class);
    if (note != null) {
      String password = note.getPassword();
      // A note's own password is asked for only until noteManager reports that note as unlocked.
      if (Utils.isNotEmpty(password) && !noteManager.isUnlocked(note.getId())) {
        Utils.showInputDialog(this, getString(R.string.notes_note_password), note.getTitle(),
            new PasswordEditDialogListener(this, password, note, position));
        return;
      }
      // NoteEdit rebuilds the note from these extras; a null note sends none, which NoteEdit
      // treats as a new note.
      intent.putExtras(note.toBundle());
    }
    startActivityForResult(intent, 0);
  }

  /**
   * Runs the note option with the given id of ContextMenuConstants.noteMenuIds.
   */
  public void handleNoteClick(Note note, int menuId) {
    // A menuId not listed here does nothing. Case 1 passes position 0 rather than the list
    // position.
    switch (menuId) {
      case 1:
        onNoteAction(note, 0);
        break;
      case 2:
        Utils.showConfirm(this, getString(R.string.notes_confirm_delete),
            new DeleteConfirmListener(this, note.getId()));
        break;
      case 3:
        Utils.showInputDialog(this, getString(R.string.context_menu_set_password),
            getString(R.string.notes_set_password_hint),
            new PasswordDeleteDialogListener(this, note.getId()));
        break;
      case 8:
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, note.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, note.getBody());
        startActivity(Intent.createChooser(intent, getString(R.string.context_menu_send)));
        break;
      case 12:
        // Saves the note as given, then reloads so the change shows in the list.
        noteManager.saveNote(note);
        refreshList();
        break;
    }
  }

  public void openSettings() {
    startActivityForResult(new Intent(this, Preferences.class), 0);
  }

  public void shareApp() {
    app.shareText(this, getString(R.string.notes_share_subject),
        getString(R.string.notes_share_text), null);
  }

  /**
   * Shows the guide, which opens this activity when it finishes.
   */
  void showGuide() {
    Bundle bundle = new Bundle();
    // The guide gets this class's name, to open when it finishes, and the drawables to page
    // through.
    bundle.putString("main_activity", getClass().getName());
    bundle.putIntArray("view_res_id",
        new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 });
    Utils.openActivity(this, GuideActivity.class, bundle);
  }

  /**
   * The backup folder on the SD card, or null (with a toast) when no card is mounted.
   */
  public File getBackupDir() {
    if (!Utils.isSdCardMounted()) {
      showToast(getString(R.string.notes_no_sdcard));
      return null;
    }
    // The folder is only named here, not created.
    return new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER);
  }

  /**
   * The time in a backup file's name (Utils.dateTimeFormat + ".txt"), or -1 for any other file.
   */
  public long readBackupTime(File file) {
    String name = file.getName();
    if (file.isFile() && name.endsWith(".txt")) {
      String time = Utils.stripExtension(name);
      // The format object is shared, so parse and format run under its lock and do not interleave
      // with other threads that lock it.
      synchronized (Utils.dateTimeFormat) {
        try {
          long result = Utils.dateTimeFormat.parse(time).getTime();
          // parse can succeed on a name with extra text after the date, such as the timestamp
          // followed by " copy". Only a name that formats back to exactly the same text counts as
          // a backup.
          if (Utils.dateTimeFormat.format(result).equals(time)) {
            return result;
          }
        } catch (ParseException e) {
        }
      }
    }
    return -1L;
  }

  /**
   * Asks where to back up to: the SD card or the cloud.
   */
  public void showBackupDialog() {
    // One-slot array shared by two listeners: the choice listener writes the picked index and the
    // OK listener reads it. -1 means nothing was picked yet.
    int[] choice = new int[] { -1 };
    new AlertDialog.Builder(this).setTitle(R.string.notes_backup_title)
        .setSingleChoiceItems(R.array.notes_backup_targets, -1,
            new IndexChoiceListener(this, choice))
        .setPositiveButton(R.string.notes_ok, new SortChoiceDialogListener(this, choice))
        .setNegativeButton(R.string.notes_cancel, null).show();
  }

  /**
   * Asks where to restore from: the SD card or the cloud.
   */
  public void showRestoreDialog() {
    int[] choice = new int[] { -1 };
    new AlertDialog.Builder(this).setTitle(R.string.notes_restore_title)
        .setSingleChoiceItems(R.array.notes_backup_targets, -1,
            new IndexPickListener(this, choice))
        .setPositiveButton(R.string.notes_ok, new ActionChoiceListener(this, choice))
        .setNegativeButton(R.string.notes_cancel, null).show();
  }

  public void backupToSdCard() {
    // getBackupDir is called only to check the card and show its toast; the thread gets the
    // timestamp and the progress dialog shown here.
    if (getBackupDir() != null) {
      new BackupThread(this, Utils.currentTimestamp(),
          Utils.showProgress(this, getString(R.string.notes_backing_up))).start();
    }
  }

  /**
   * Lists the backups on the SD card, newest first, to pick one to restore.
   */
  public void restoreFromSdCard() {
    File dir = getBackupDir();
    if (dir == null) {
      return;
    }
    List backups = new ArrayList();
    File[] files = dir.listFiles();
    // listFiles returns null when the folder is missing or unreadable, and the loop condition
    // turns that into no backups.
    for (int i = 0; files != null && i < files.length; i++) {
      if (readBackupTime(files[i]) != -1L) {
        backups.add(files[i]);
      }
    }
    if (backups.isEmpty()) {
      showToast(getString(R.string.notes_no_backup));
      return;
    }
    // reverseOrder flips NoteTimeComparator's order for the listing.
    Collections.sort(backups, Collections.reverseOrder(new NoteTimeComparator(this)));
    String[] names = new String[backups.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = Utils.stripExtension((File) backups.get(i));
    }
    // One-slot array that the item listener fills with the picked name; the OK listener reads it
    // together with dir.
    String[] selected = new String[1];
    new AlertDialog.Builder(this).setTitle(R.string.notes_restore_title)
        .setSingleChoiceItems(names, -1, new RestoreItemListener(this, names, selected))
        .setPositiveButton(R.string.notes_ok, new RestoreFileListener(this, selected, dir))
        .setNegativeButton(R.string.notes_cancel, null).show();
  }

  /**
   * Imports the notes of the backup file at path that are not already there.
   */
  public void restoreFrom(String path) {
    new RestoreThread(this, path,
        Utils.showProgress(this, getString(R.string.notes_restoring))).start();
  }

  /**
   * Uploads the notes with the stored token, or signs in first.
   */
  public void backupToCloud() {
    // A stored token goes straight to the upload; otherwise sign-in runs first, and
    // CloudAuthCallback receives its result.
    if (Utils.isNotEmpty(app.getAccessToken())) {
      uploadToNetdisk();
    } else {
      new Authenticator(CLOUD_APP_KEY).authorize(this, new CloudAuthCallback(this));
    }
  }

  /**
   * Writes the notes' JSON to a file named by the time and uploads it into CLOUD_DIR.
   */
  public void uploadToNetdisk() {
    String json = noteManager.exportJson();
    if (json == null) {
      // runOnUiThread runs the error report at once on the UI thread and posts it from any other
      // thread.
      runOnUiThread(new ReadErrorRunnable(this));
      return;
    }
    // Named as the timestamp plus .txt, the same form readBackupTime accepts for SD card backups.
    String name = Utils.currentTimestamp() + ".txt";
    File file = new File(getCacheDir(), name);
    Utils.writeFile(file, json, "utf-8");
    netdiskStorage = new a_2(app.getAccessToken());
    new UploadTask(this, netdiskStorage, file.getAbsolutePath(), CLOUD_DIR, name)
        .execute();
  }

  /**
   * Lists the cloud backups with the stored token, or signs in first.
   */
  public void restoreFromCloud() {
    // Same token check as backupToCloud, with CloudLoginCallback receiving the sign-in.
    if (Utils.isNotEmpty(app.getAccessToken())) {
      listCloudBackups();
    } else {
      new Authenticator(CLOUD_APP_KEY).authorize(this, new CloudLoginCallback(this));
    }
  }

  public void listCloudBackups() {
    netdiskStorage = new a_2(app.getAccessToken());
    new DownloadTask(this, netdiskStorage, new b_2(CLOUD_DIR, true)).execute();
  }

  /**
   * Offers the cloud backups (a list of b_2) to pick one to restore.
   */
  public void showCloudRestoreChoice(List backups) {
    // A null or empty listing ends with a toast instead of an empty dialog.
    if (backups == null || backups.isEmpty()) {
      showToast(getString(R.string.notes_no_backup));
      return;
    }
    String[] names = new String[backups.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = Utils.stripExtension(new File(((b_2) backups.get(i)).a()));
    }
    // Dialog index i matches backups.get(i); RestoreConfirmListener receives both the list and the
    // one-slot choice.
    int[] choice = new int[] { -1 };
    new AlertDialog.Builder(this).setTitle(R.string.notes_restore_title)
        .setSingleChoiceItems(names, -1, new IndexSelectListener(this, choice))
        .setPositiveButton(R.string.notes_ok, new RestoreConfirmListener(this, choice, backups))
        .setNegativeButton(R.string.notes_cancel, null).show();
  }
}
