/*
 * Builds one query from the intent's filter and gives its cursor to a SimpleCursorAdapter that
 * shows each title; each row's _id becomes its list item id, which a tap returns. The adapter
 * reads the cursor as the list scrolls, so the database stays open until onDestroy.
 */
package com.blogspot.quanorel;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The list screen: quotetb's titles, all of them or those that the "filter" extra picks
 * ("favorites", "category" with "category", "author" with "author"; the label "All" picks all).
 * A tapped row goes back to the caller as "RowId".
 */
public class Main extends ListActivity {

	private SQLiteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String filter = getIntent().getStringExtra("filter");
		String where = "";
		String[] args = {};
		if ("favorites".equals(filter)) {
			where = " where favorite = 1";
		} else if ("category".equals(filter) || "author".equals(filter)) {
			// A missing extra becomes the text "null" here, which matches no row.
			String label = String.valueOf(getIntent().getCharSequenceExtra(filter));
			if (!label.equals("All")) {
				// The same trims as the category and author dialogs' queries.
				where = filter.equals("category") ? " where rtrim(category) = ?" : " where rtrim(ltrim(author)) = ?";
				args = new String[] { label };
			}
		}
		adapter = new SQLiteAdapter(this);
		adapter.openToRead();
		// The cursor adapter needs the _id column, and it supplies the ids that onListItemClick
		// receives.
		Cursor cursor = adapter.query("select _id, title from quotetb" + where + " order by _id", args);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { "title" }, new int[] { android.R.id.text1 }, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("RowId", (int) id));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.close();
	}
}
