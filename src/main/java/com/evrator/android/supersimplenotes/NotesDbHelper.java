/*
 * Creates and versions the SQLite database at NotesDbAdapter.dbPath at schema version 3. A new
 * database gets the full notes table in one transaction. Upgrading from 2 to 3 adds the _order and
 * update_time columns and keeps the rows; any other version change drops the table and creates it
 * again, losing all notes.
 */
package com.evrator.android.supersimplenotes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrator.android.util.DatabaseAccess;

// version 3 添加_order和update_time字段
class NotesDbHelper extends SQLiteOpenHelper {
	NotesDbHelper(Context context) {
		super(context, NotesDbAdapter.dbPath, null, 3);
	}

	private static void createTable(SQLiteDatabase db) {
		String sql = "create table notes (_id integer primary key autoincrement, title text not null, body text not null, password text,_order integer, update_time integer);";
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		createTable(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("NotesDbAdapter", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		if ((oldVersion == 2) && (newVersion == 3)) {
			db.beginTransaction();
			for (String sql : NotesDbAdapter.upgradeStatements) {
				db.execSQL(sql);
			}
			// Marking success before endTransaction is what commits the statements; without it
			// they are rolled back.
			db.setTransactionSuccessful();
			db.endTransaction();
		} else {
			DatabaseAccess.dropTable(db, "notes");
			onCreate(db);
		}
	}
}
