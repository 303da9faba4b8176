/*
 * Defines a SQLite database file with three tables: search history, favourites with folder and
 * parent fields, and download records. DownloadDBHelper and FavouriteDBHelper each build their own
 * instance on this same file. On a version change, onUpgrade drops all three tables and recreates
 * them empty, so stored rows do not survive a change of DATABASE_VERSION.
 */
package com.qihoo.haosou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "HelloOrmlite.db";
	// The schema's version; it keeps the value 3 that stored databases already carry.
	private static final int DATABASE_VERSION = 3;

	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(
				"create table if not exists HistorySearchBean ( " +
				"id integer primary key autoincrement, " +
				"displayName text not null , " +
				"url text , " +
				"isAppSearch integer," +
				"time integer)"
				);
		sqLiteDatabase.execSQL(
				"create table if not exists FavoriteBean ( " +
						"id integer primary key autoincrement, " +
						"url text not null , " +
						"originalUrl text , " +
						"title text," +
						"favicon text ," +
						"time integer ," +
						"isFolder integer not null default 0, "+
						"parentId integer not null default -1 )"
		);
		sqLiteDatabase.execSQL(
				"create table if not exists DownloadBean ( "
						+ "id  integer primary key autoincrement ,"
						+ "count integer , "
						+ "speed integer , "
						+ "current integer , "
						+ "downloadState text , "
						+ "url text ,"
						+ "filePath text ,"
						+ "fileName text,"
						+ "mimeType text ,"
						+ "userAgent text ,"
						+ "time integer , "
						+ "uuid text ,"
						+ "cookies text "
						+ ")"
		);

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		sqLiteDatabase.execSQL("drop table if exists HistorySearchBean");
		sqLiteDatabase.execSQL("drop table if exists FavoriteBean");
		sqLiteDatabase.execSQL("drop table if exists DownloadBean");
		// oldVersion is ignored, so every upgrade ends with the same empty tables that onCreate
		// builds.
		onCreate(sqLiteDatabase);
	}
}
