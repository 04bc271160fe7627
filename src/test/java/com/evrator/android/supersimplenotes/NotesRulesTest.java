/*
 * Checks NotesDbAdapter and NoteListAdapter directly, without activities. The database tests open
 * the adapter, write through addNote, updateNote, saveNote and importJson, and read the order back
 * by joining titles from listNotes. The list tests build row views and read title, preview and
 * date, treating a hidden text view as null. One test writes a version 2 database file by hand
 * before opening it, to cover the upgrade.
 */
package com.evrator.android.supersimplenotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the notes jobs rest on: NotesDbAdapter and NoteListAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesRulesTest {
  private NoteApplication app;
  private NotesDbAdapter db;

  @Before
  public void setUp() {
    app = (NoteApplication) RuntimeEnvironment.getApplication();
    // Each database test calls open() itself; the upgrade test does so only after preparing the
    // old file.
    db = new NotesDbAdapter(app);
  }

  private String titles() {
    StringBuilder text = new StringBuilder();
    // Titles are joined in listing order, so "bac" means b, then a, then c.
    for (Object note : db.listNotes(null)) {
      text.append(((Note) note).getTitle());
    }
    return text.toString();
  }

  @Test
  public void addRefusesEmptyTitleOrBody() {
    db.open();
    // An empty title or a null body returns -1 and stores nothing.
    assertEquals(-1L, db.addNote("", "body"));
    assertEquals(-1L, db.addNote("title", null));
    assertNotEquals(-1L, db.addNote("title", "body"));
    assertEquals("title", titles());
  }

  @Test
  public void pinnedFirstThenNewestAndSaveNoteTogglesPin() {
    db.open();
    // Id -1 inserts new notes with times 1000, 2000 and 500, none pinned, so newest first gives b,
    // a, c.
    db.updateNote(new Note(-1, "a", "x", "", 1000, 0));
    db.updateNote(new Note(-1, "b", "x", "", 2000, 0));
    db.updateNote(new Note(-1, "c", "x", "", 500, 0));
    assertEquals("bac", titles());
    // saveNote on an unpinned note pins it, putting c ahead of the time order.
    db.saveNote(db.findNote("c", "x"));
    assertEquals("cba", titles());
    // With a and c both pinned, a (1000) precedes c (500) by time.
    db.saveNote(db.findNote("a", "x"));
    assertEquals("acb", titles());
    // A second saveNote unpins a, and it falls behind b by 1000 against 2000.
    db.saveNote(db.findNote("a", "x"));
    assertEquals("cba", titles());
  }

  @Test
  public void importSkipsNotesAlreadyThere() {
    db.open();
    db.addNote("a", "x");
    db.addNote("b", "y", "pw");
    String json = db.exportJson();
    // Reimporting into the same database adds nothing, as both notes already exist.
    db.importJson(json);
    assertEquals(2, db.listNotes(null).size());
    db.deleteNote(db.findNote("b", "y").getId());
    // After b is deleted, reimport restores only b, with its password.
    db.importJson(json);
    assertEquals(2, db.listNotes(null).size());
    assertEquals("pw", db.findNote("b", "y").getPassword());
  }

  @Test
  public void upgradeFromVersionTwoKeepsNotes() {
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
        app.getDatabasePath(NotesDbAdapter.dbPath), null);
    // The old table has only id, title, body and password, and is marked version 2 before the
    // adapter opens the file.
    old.execSQL("create table notes (_id integer primary key autoincrement, "
        + "title text not null, body text not null, password text);");
    ContentValues values = new ContentValues();
    values.put("title", "kept");
    values.put("body", "old body");
    old.insert("notes", null, values);
    old.setVersion(2);
    old.close();
    db.open();
    db.addNote("new", "body");
    // open() upgraded the file: the old row survives and a new note sits beside it.
    assertEquals("kept", db.findNote("kept", "old body").getTitle());
    assertEquals(2, db.listNotes(null).size());
  }

  private String[] row(NoteListAdapter adapter, int position) {
    View view = adapter.getView(position, null, null);
    String[] texts = new String[3];
    int[] ids = { R.id.readmode_bookmark_list_title, R.id.readmode_bookmark_list_des,
        R.id.readmode_bookmark_list_date };
    for (int i = 0; i < 3; i++) {
      TextView text = (TextView) view.findViewById(ids[i]);
      // A hidden text view reads as null, so an absent date differs from an empty one.
      texts[i] = text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }
    return texts;
  }

  @Test
  public void listRowsCutThePreviewAndHideSecrets() {
    List notes = Arrays.asList(new Note(1, "t", "ab\ncdefgh", "", 0, 0),
        new Note(2, "s", "secret body", "pw", System.currentTimeMillis(), 1),
        new Note(3, "u", "abcde", null, 0, 0));
    app.putPrefString(NoteApplication.PREF_PREVIEW_LENGTH, "5");
    NoteListAdapter adapter = new NoteListAdapter(notes, app);
    // With length 5, "ab\ncdefgh" becomes "ab  c ...": the newline turns into two spaces, five
    // characters are kept and " ..." appended.
    assertEquals("ab  c ...", row(adapter, 0)[1]);
    // Time 0 shows no date; the note with a real time shows one.
    assertEquals(null, row(adapter, 0)[2]);
    assertEquals(app.getString(R.string.note_content_keep_secret), row(adapter, 1)[1]);
    assertNotEquals(null, row(adapter, 1)[2]);
    // Reusing the pinned note's row for note 0 resets the title color to 0xFF222222, so the pin
    // color does not carry over.
    View reused = adapter.getView(0, adapter.getView(1, null, null), null);
    assertEquals(0xFF222222, ((TextView) reused.findViewById(R.id.readmode_bookmark_list_title))
        .getCurrentTextColor());
    // A body of exactly five characters is kept whole, without the suffix.
    assertEquals("abcde", row(adapter, 2)[1]);
    app.putPrefString(NoteApplication.PREF_PREVIEW_LENGTH, "0");
    // The preference is read when a row is built, so length 0 takes effect at once and disables
    // cutting, leaving only the newline replaced.
    assertEquals("ab  cdefgh", row(adapter, 0)[1]);
  }
}
