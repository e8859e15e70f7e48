/*
 * Opens a writable database through DatabaseOpenHelper at construction and holds it until close()
 * is called.
 */
package com.meldara.landevan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
	private SQLiteDatabase db;
	private DatabaseOpenHelper helper;

	public DatabaseManager(Context context) {
		helper = new DatabaseOpenHelper(context);
		db = helper.getWritableDatabase();
	}

	public void close() {
		db.close();
	}
}
