package com.dortezo.android.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The library's one SQLite database, shared: the search history and the event log. */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String NAME = "dortezo.db";
	private static final int VERSION = 1;
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
		this.context = context;
	}

	/** The helper of the application the context belongs to. */
	public static synchronized DatabaseHelper instance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history_search_db (_id INTEGER PRIMARY KEY AUTOINCREMENT, _name TEXT,"
				+ " _latitude TEXT, _longitude TEXT)");
		db.execSQL("CREATE TABLE log_db (_id INTEGER PRIMARY KEY AUTOINCREMENT, _eventId TEXT, _desc TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
