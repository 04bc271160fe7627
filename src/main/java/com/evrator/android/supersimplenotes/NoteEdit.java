/*
 * Edits one note. onCreate fills the fields from the extras that GoodNotes built with
 * Note.toBundle and remembers the note's id. The button and dialog listener objects call back into
 * the public methods, and saveNote writes through this screen's own NotesDbAdapter before
 * finishing. GoodNotes reloads its list on any result, so closing this screen always refreshes the
 * notes.
 */
package com.evrator.android.supersimplenotes;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.evrator.android.util.Utils;

/**
 * The note editor: a new note, or the note given in the extras (Note.toBundle()).
 */
public class NoteEdit extends SherlockActivity {

  private EditText titleText;
  private EditText bodyText;
  /**
   * Opened at the end of onCreate and closed in onDestroy; it is separate from GoodNotes' adapter.
   */
  private NotesDbAdapter noteManager;

  /**
   * The id of the edited note, or -1 for a new note.
   */
  private long noteId = -1L;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.note_edit);
    titleText = (EditText) findViewById(R.id.note_edit_title);
    bodyText = (EditText) findViewById(R.id.note_edit_body);
    findViewById(R.id.note_edit_save).setOnClickListener(new SaveNoteClickListener(this));
    findViewById(R.id.note_edit_cancel).setOnClickListener(new CancelNoteClickListener(this));
    Bundle extras = getIntent().getExtras();
    // No extras means a new note, so noteId keeps -1 and saveNote adds instead of updating.
    if (extras != null) {
      Note note = new Note(extras);
      noteId = note.getId();
      titleText.setText(note.getTitle());
      bodyText.setText(note.getBody());
    }
    noteManager = new NotesDbAdapter(this);
    noteManager.open();
  }

  @Override
  protected void onDestroy() {
    noteManager.close();
    super.onDestroy();
  }

  /**
   * Saves the note; an empty body is refused, and an empty title asks to use the date instead.
   */
  public void trySave() {
    String title = titleText.getText().toString();
    String body = bodyText.getText().toString();
    // The body is tested first, so a note with neither title nor body only gets the empty-body
    // alert.
    if (Utils.isEmpty(body)) {
      new AlertDialog.Builder(this).setTitle(R.string.notes_alert_title)
          .setMessage(R.string.notes_empty_body)
          .setPositiveButton(R.string.notes_ok, new EmptyDialogClickListener(this)).show();
    } else if (Utils.isEmpty(title)) {
      Utils.showConfirm(this, getString(R.string.notes_empty_title),
          new TimestampedSaveDialogListener(this, body));
    } else {
      saveNote(title, body);
    }
  }

  /**
   * Asks before leaving the editor without saving.
   */
  public void confirmDiscard() {
    Utils.showConfirm(this, getString(R.string.notes_confirm_discard),
        new NoteEditDialogListener(this));
  }

  /**
   * Adds the note, or updates the edited one, then closes the editor.
   */
  public void saveNote(String title, String body) {
    if (noteId < 0) {
      noteManager.addNote(title, body);
    } else {
      noteManager.updateNote(noteId, title, body);
    }
    // RESULT_OK reaches GoodNotes.onActivityResult, which reloads the list.
    finishWithResult(RESULT_OK);
  }

  public void finishWithResult(int resultCode) {
    setResult(resultCode);
    finish();
  }
}
