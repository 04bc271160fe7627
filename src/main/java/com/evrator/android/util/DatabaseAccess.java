/*
 * Wraps an SQLiteOpenHelper for simple row operations. open() must be called first to obtain the
 * writable database that every instance method uses, and close() closes the helper. Rows are
 * addressed by BaseColumns._ID, and updates build their WHERE text through buildCondition.
 */
package com.evrator.android.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.File;

/**
 * 数据访问类
 * 
 */
public class DatabaseAccess {
	private static final String tag = DatabaseAccess.class.getSimpleName();

	protected SQLiteDatabase db;
	private SQLiteOpenHelper mOpenHelper;

	public DatabaseAccess(SQLiteOpenHelper openHelper) {
		mOpenHelper = openHelper;
	}

	public static void dropTable(SQLiteDatabase db, String table) {
		StringBuilder sql = new StringBuilder();
		sql.append("DROP TABLE IF EXISTS ").append(table).append(";");
		db.execSQL(sql.toString());
	}

	public static String getExternalPath(String to, String path) {
		if (Utils.isSdCardMounted()) {
			File dir = Environment.getExternalStorageDirectory();
			File file = new File(dir, to + "/" + path);
			return file.getAbsolutePath();
		}

		return path;
	}

	/**
	 * 保存或习数据 传入ID小于0--新增数据
	 */
	public long saveRecord(String table, ContentValues values, long id) {
		// A negative id means insert, and the id returned by insert becomes the result.
		if (id < 0) {
			id = db.insert(table, null, values);
		} else {
			try {
				updateById(table, id, values);
			} catch (Exception e) {
				// Only an exception from the update falls back to an insert. An update that
				// matches no row returns false, which is ignored, and the original id is returned.
				Log.e(tag, e.getMessage());
				id = db.insert(table, null, values);
			}
		}

		return id;
	}

	public String buildCondition(String fieldName, Object value) {
		StringBuilder where = new StringBuilder();
		where.append(fieldName);
		// Numbers are appended bare, so ("_id", 5) gives _id=5. Anything else is quoted with its
		// single quotes doubled, so "it's" gives name='it''s'.
		if (value instanceof Number) {
			where.append("=").append(value);
		} else {
			// 转义单引号, 防止SQL注入
			where.append("='").append(String.valueOf(value).replace("'", "''")).append("'");
		}
		return where.toString();
	}

	public boolean deleteById(String table, long rowId) {
		String where = BaseColumns._ID + "=" + rowId;
		return db.delete(table, where, null) > 0;
	}

	/**
	 * 按ID跟新
	 */
	public boolean updateById(String table, long rowId, ContentValues values) {
		return updateWhere(table, BaseColumns._ID, rowId, values);
	}

	public boolean updateWhere(String table, String whereKey, Object value,
			ContentValues values) {
		return db.update(table, values, buildCondition(whereKey, value), null) > 0;
	}

	public void close() {
		mOpenHelper.close();
	}

	public DatabaseAccess open() {
		db = mOpenHelper.getWritableDatabase();
		return this;
	}
}
