/*
 * Keeps the promo rows in their own table, filled once from an asset file, and hands them out one
 * at a time in _id order, wrapping round after the last. Callers run Init, then Populate, then
 * openToRead before quote_next_cursor. Advancing cx_quote_pos and calling SavePosition are left to
 * them, since nothing here changes that field.
 */
package com.blogspot.quanorel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The promo-cross rows: other apps of the publisher, one shown under each quote. They live in
 * table cxquotetb of the app's database, read by index: 0 _id, 2 title, 3 content, 5 link (the
 * app's package name). cx_quote_pos is the _id of the row shown last, kept in preferences.
 */
public class CX_Quote {

	private static final String POSITION_KEY = "CX_QuotePos";

	private final Context context;
	private final SQLiteAdapter adapter;
	public int cx_quote_pos;

	public CX_Quote(Context context) {
		this.context = context;
		adapter = new SQLiteAdapter(context);
		// A position that was never saved reads 0, so the first lookup returns the row with the
		// smallest _id.
		cx_quote_pos = Tools.Prefs_ReadInt(context, POSITION_KEY);
	}

	public void Init() {
		adapter.exec("create table if not exists cxquotetb (_id INTEGER PRIMARY KEY, code TEXT, "
				+ "title TEXT, content TEXT, category TEXT, link TEXT)");
		// exec opened the database for writing because no handle was open; closing it here leaves
		// Populate to open its own.
		adapter.close();
	}

	// Fills the table from assets/cx_quotes.txt when it is empty. Each record is six lines:
	// separator, title, code, content, category and link.
	public void Populate() {
		adapter.openToWrite();
		Cursor cursor = adapter.query("select count(*) from cxquotetb");
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		if (count == 0) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cx_quotes.txt")))) {
				// Skips the separator before the first record; the readLine at the loop's end
				// skips each later one.
				reader.readLine();
				String title;
				// A record cut short by the end of the file inserts nulls for its missing lines.
				while ((title = reader.readLine()) != null) {
					String code = reader.readLine();
					String content = reader.readLine();
					String category = reader.readLine();
					String link = reader.readLine();
					adapter.exec("insert into cxquotetb (title, code, content, category, link) values (?, ?, ?, ?, ?)",
							title, code, content, category, link);
					reader.readLine();
				}
			} catch (IOException e) {
			}
		}
		adapter.close();
	}

	public void openToRead() {
		adapter.openToRead();
	}

	public void close() {
		adapter.close();
	}

	public void SavePosition() {
		Tools.Prefs_SaveInt(context, POSITION_KEY, cx_quote_pos);
	}

	// The row after cx_quote_pos, or the first row again after the last one. Null while Init has
	// not made the table yet.
	public Cursor quote_next_cursor() {
		try {
			// The test _id > pos copes with gaps: with rows 1, 2 and 3, pos 1 gives row 2, and pos
			// 3 matches nothing, so the second query wraps to row 1.
			Cursor cursor = adapter.query("select * from cxquotetb where _id > ? order by _id limit 1",
					Integer.toString(cx_quote_pos));
			if (cursor.getCount() > 0)
				return cursor;
			cursor.close();
			return adapter.query("select * from cxquotetb order by _id limit 1");
		} catch (SQLiteException e) {
			return null;
		}
	}
}
