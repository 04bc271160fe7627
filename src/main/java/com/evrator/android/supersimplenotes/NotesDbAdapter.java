/*
 * Gives access to the notes table. It turns cursor rows into Note objects, inserts, updates,
 * deletes and searches notes, toggles pinning through the _order column, and writes all notes to
 * or reads them from a JSON array for backups. The cursors returned by search, queryById and
 * queryByTitleAndBody belong to the caller, who must close them. Unlocked note ids are kept only
 * in memory on this instance.
 */
package com.evrator.android.supersimplenotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evrator.android.util.DatabaseAccess;
import com.evrator.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesDbAdapter extends DatabaseAccess implements
		ContextMenuConstants {

	/**
	 * Projection used by search, queryById and queryByTitleAndBody; cursorToNote needs all six
	 * names in it.
	 */
	public static final String[] columns = new String[] { "_id", "title",
			"body", "password", "_order", "update_time" };
	/**
	 * NotesDbHelper runs these in order when upgrading from version 2 to 3; existing rows get NULL
	 * in both new columns.
	 */
	static final String[] upgradeStatements = new String[] {
			"alter table notes add column _order integer;",
			"alter table notes add column update_time integer;" };
	static final String dbPath = getExternalPath("appdata",
			"supersimplenotes.db");
	/**
	 * Keys are boxed note ids and values are Boolean.TRUE. No single id is ever removed here; only
	 * clearUnlocked empties the map.
	 */
	private Map unlockedIds = new HashMap();

	public NotesDbAdapter(Context context) {
		super(new NotesDbHelper(context));
		clearUnlocked();
	}

	/**
	 * Columns are looked up by name, so the cursor's column order does not matter.
	 */
	private Note cursorToNote(Cursor c) {
		long id = c.getLong(c.getColumnIndex("_id"));
		String title = c.getString(c.getColumnIndex("title"));
		String body = c.getString(c.getColumnIndex("body"));
		String password = c.getString(c.getColumnIndex("password"));
		long modifiedTime = c.getLong(c.getColumnIndex("update_time"));
		int order = c.getInt(c.getColumnIndex("_order"));
		Note note = new Note(id, title, body, password, modifiedTime, order);
		return note;
	}

	/**
	 * Reads the largest _order with a one-row query sorted in descending order; an empty table
	 * gives 0.
	 */
	private int getMaxOrder() {
		int maxOrder = 0;
		SQLiteDatabase db = this.db;
		String table = "notes";
		String[] columns = new String[] { "_order" };
		String groupBy = null;
		String having = null;
		String orderBy = "_order desc";
		String limit = "1";
		Cursor cur = db.query(table, columns, null, null, groupBy, having,
				orderBy, limit);
		if (cur != null) {
			if (cur.moveToFirst())
				maxOrder = cur.getInt(0);
			cur.close();
		}
		return maxOrder;
	}

	public long addNote(String title, String body) {
		return addNote(title, body, "");
	}

	/**
	 * Returns -1 without touching the database when the title or body is empty, and otherwise
	 * returns the id from insert. A null password is stored as an empty string, and a new note
	 * starts unpinned with the current time.
	 */
	public long addNote(String title, String body, String password) {
		long result = -1;
		if ((!Utils.isEmpty(title)) && (!Utils.isEmpty(body))) {
			if (password == null)
				password = "";
			ContentValues args = new ContentValues();
			args.put("title", title);
			args.put("body", body);
			args.put("password", password);
			args.put("update_time", System.currentTimeMillis());
			args.put("_order", 0);
			return db.insert("notes", null, args);
		}
		return result;
	}

	public void clearUnlocked() {
		unlockedIds.clear();
	}

	/**
	 * The unlock lasts only for this adapter instance, until clearUnlocked runs.
	 */
	public void unlock(long id) {
		unlockedIds.put(id, true);
	}

	/**
	 * Toggles pinning. A pinned note drops to 0, and an unpinned one gets one above the current
	 * maximum, so a maximum of 4 gives 5 and it sorts first. The note's stored update time is
	 * written back unchanged.
	 */
	public void saveNote(Note note) {
		if (note.getOrder() > 0) {
			note.setOrder(0);
		} else {
			note.setOrder(getMaxOrder() + 1);
		}
		updateNote(note);
	}

	/**
	 * Returns false when the text is no backup or an entry lacks a key; the entries before it
	 * stay imported.
	 */
	public boolean importJson(String jsonStr) {
		try {
			JSONArray array = new JSONArray(jsonStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String title = object.getString("title");
				String body = object.getString("body");
				String password = object.getString("password");
				// A note with the same title and body is skipped, so importing the same backup
				// twice adds nothing.
				Note existNote = findNote(title, body);
				if (existNote == null) {
					// Entries without update_time or _order get the current time and 0.
					long updateTime = object.optLong("update_time",
							System.currentTimeMillis());
					int order = object.optInt("_order", 0);
					// Id -1 goes to saveRecord together with the full set of fields.
					Note note = new Note(-1, title, body, password, updateTime,
							order);
					updateNote(note);
				}
			}
			return true;
		} catch (JSONException e) {
			Log.e("NotesDbAdapter", e.getMessage());
		}
		return false;
	}

	public boolean updatePassword(long id, String password) {
		ContentValues args = new ContentValues();
		args.put("password", password);
		// True when at least one row changed; an unknown id gives false.
		return this.db.update("notes", args, "_id=" + id, null) > 0;
	}

	public boolean updateNote(long id, String title, String body) {
		// Passes null as the password, so the stored password is left as it is.
		return updateNoteFields(id, title, body, null);
	}

	public boolean updateNoteFields(long id, String title, String body,
			String password) {
		ContentValues args = new ContentValues();
		args.put("title", title);
		args.put("body", body);
		args.put("update_time", System.currentTimeMillis());
		// An empty or null password leaves the stored one unchanged, while update_time is always
		// set to now.
		if (Utils.isNotEmpty(password)) {
			args.put("password", password);
		}
		return updateById("notes", id, args);
	}

	/**
	 * Writes every field of the note, including its own update time and order, through saveRecord
	 * with the note's id.
	 */
	public long updateNote(Note note) {
		long id = note.getId();
		ContentValues args = new ContentValues();
		args.put("body", note.getBody());
		args.put("_order", note.getOrder());
		args.put("password", note.getPassword());
		args.put("title", note.getTitle());
		args.put("update_time", note.getUpdateTime());
		return saveRecord("notes", args, id);
	}

	public Cursor search(String keyWord) {
		String selection = null;
		String[] selectionArgs = null;
		// An empty or null keyword leaves the selection null, which returns every note.
		if (Utils.isNotEmpty(keyWord)) {
			selection = "title like ? or body like ?";
			selectionArgs = new String[] { "%" + keyWord + "%",
					"%" + keyWord + "%" };
		}
		// Pinned notes come first by descending _order, then the rest by newest update time.
		return this.db.query("notes", columns, selection, selectionArgs, null,
				null, "_order desc, update_time desc");
	}

	/**
	 * Returns the first note whose title and body match exactly, or null.
	 */
	public Note findNote(String title, String body) {
		Note result = null;
		Cursor cursor = queryByTitleAndBody(title, body);
		if (cursor != null) {
			if (cursor.moveToFirst())
				result = cursorToNote(cursor);
			cursor.close();
		}
		return result;
	}

	public String exportJson() {
		try {
			List notes = listNotes(null);
			JSONArray jsonArray = new JSONArray();
			// Each object holds all six columns, so the output can be fed back to importJson; the
			// stored _id is written, but importJson does not read it.
			for (Iterator<Note> it = notes.iterator(); it.hasNext();) {
				Note note = it.next();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("_id", note.getId());
				jsonObject.put("title", note.getTitle());
				jsonObject.put("body", note.getBody());
				jsonObject.put("password", note.getPassword());
				jsonObject.put("_order", note.getOrder());
				jsonObject.put("update_time", note.getUpdateTime());
				jsonArray.put(jsonObject);
			}
			return jsonArray.toString();
		} catch (JSONException e) {
			Log.e("NotesDbAdapter", e.getMessage());
		}
		// null tells the caller the export failed.
		return null;
	}

	public boolean isUnlocked(long id) {
		// Comparing by identity works because boxing true always gives Boolean.TRUE; an id that
		// was never unlocked gives null and so false.
		return unlockedIds.get(id) == Boolean.TRUE;
	}

	/**
	 * Runs a distinct exact-match query and leaves the cursor on its first row if there is one;
	 * the caller must close it.
	 */
	public Cursor queryByTitleAndBody(String title, String body) {
		Cursor cursor = db.query(true, "notes", columns, "title=?"
				+ " and body=?", new String[] { title, body }, null, null,
				null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}


	public List listNotes(String keyWord) {
		List noteList = new ArrayList();
		Cursor cursor = search(keyWord);
		if (cursor != null) {
			// Walks the search cursor in its sort order, so the list is pinned notes first, then
			// newest.
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor
					.moveToNext()) {
				Note note = cursorToNote(cursor);
				noteList.add(note);
			}
			cursor.close();
		}
		return noteList;
	}

	public boolean deleteNote(long id) {
		return deleteById("notes", id);
	}

	/**
	 * Returns null when no row has this id.
	 */
	public Note getNote(long id) {
		Note note = null;
		Cursor cursor = queryById(id);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				note = cursorToNote(cursor);
			}
			cursor.close();
		}
		return note;
	}

	@Override
	public void close() {
		super.close();
	}

	public Cursor queryById(long id) {
		Cursor cursor = db.query(true, "notes", columns, "_id=" + id, null,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	@Override
	public NotesDbAdapter open() {
		super.open();
		return this;
	}

	/**
	 * Reads only the password column, and returns null when no row has this id.
	 */
	public String getPassword(long id) {
		String password = null;
		Cursor cursor = this.db.query(true, "notes",
				new String[] { "password" }, "_id=" + id, null, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				password = cursor.getString(0);
			}
			cursor.close();
		}
		return password;
	}
}
