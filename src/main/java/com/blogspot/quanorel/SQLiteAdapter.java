/*
 * Wraps an SQLiteOpenHelper that creates quotetb on first use. Each instance keeps one database
 * handle, which callers open with openToRead or openToWrite, use, and then close. query, insert,
 * deleteAll, quote_edit_cursor and sys_init need that handle open beforehand; only exec opens one
 * on its own.
 */
package com.blogspot.quanorel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. Table quotetb keeps its columns in this order, since the callers
 * read them by index: 0 _id, 1 code, 2 author, 3 content, 4 category, 5 title, 6 favorite.
 */
public class SQLiteAdapter {

	public static final String DATABASE_NAME = "quotes.db";
	public static final int DATABASE_VERSION = 1;

	private final SQLiteHelper helper;
	private SQLiteDatabase db;

	public SQLiteAdapter(Context context) {
		helper = new SQLiteHelper(context);
	}

	public SQLiteAdapter openToRead() {
		// The helper's readable database is normally the writable one; it is read-only only when
		// writing is impossible.
		db = helper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closing the helper also invalidates any cursors still reading from it.
		helper.close();
		db = null;
	}

	// Runs the given SQL as it is; args fill its ? placeholders.
	public Cursor query(String sql, String... args) {
		return db.rawQuery(sql, args);
	}

	// A write statement, args filling its ? placeholders; opens the database for writing when no
	// one has.
	public void exec(String sql, Object... args) {
		if (db == null) openToWrite();
		db.execSQL(sql, args);
	}

	public long insert(String title, String code, String content, String author, String category) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("code", code);
		values.put("content", content);
		values.put("author", author);
		values.put("category", category);
		// Returns the new row's _id, or -1 when the insert fails; favorite keeps its default of 0.
		return db.insert("quotetb", null, values);
	}

	public int deleteAll() {
		return db.delete("quotetb", null, null);
	}

	public Cursor quote_edit_cursor(int id) {
		return query("select * from quotetb where _id = ?", Integer.toString(id));
	}

	// After an import, the saved last quote points at the first row, so the first display starts
	// there.
	public void sys_init(Context context) {
		// min over any table yields exactly one row, NULL when the table is empty, so moveToFirst
		// succeeds either way.
		Cursor cursor = query("select min(_id) from quotetb");
		if (cursor.moveToFirst())
			Tools.Prefs_SaveInt(context, "LastQuote", cursor.getInt(0));
		cursor.close();
	}

	private static class SQLiteHelper extends SQLiteOpenHelper {

		SQLiteHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet; onUpgrade never runs while the
			// version stays 1.
			db.execSQL("create table quotetb (_id INTEGER PRIMARY KEY, code TEXT, author TEXT, "
					+ "content TEXT, category TEXT, title TEXT, favorite INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
