/*
 * Exposes the "cardjsontable" table of the database opened by MsgInfoDbHelper as a content
 * provider for querying, inserting, updating and deleting rows. onCreate builds the helper, and
 * each operation then takes a database from it for that one call. Delete is the only operation
 * that uses the URI matcher: the collection URI deletes by the caller's selection, and a
 * carddata/{id} URI adds an _id condition. Insert and delete send change notifications through the
 * content resolver. Query registers its cursor on the requested URI, so that URI's notifications
 * reach the cursor.
 */
package com.qihoo.haosou.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.qihoo.haosou._public.db.MsgInfoDbHelper;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class CardProvider extends ContentProvider {
	public static final String AUTHORITY = "com.qihoo.obsatec.subscribe.v_yuletoutiao.db.card.provider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/carddata");

	/**
	 * Match codes that MATCHER returns: CARDS for the whole collection and CARD for one row
	 * addressed by a numeric id.
	 */
	private static final int CARDS = 1;
	private static final int CARD = 2;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// 为MATCHER对象添加URI，当URI的值满足指定的格式时，返回指定的匹配码
		MATCHER.addURI(AUTHORITY, "carddata", CARDS);
		// "#" matches only a numeric segment, so "carddata/7" yields CARD, while "carddata/abc"
		// yields NO_MATCH and makes delete throw.
		MATCHER.addURI(AUTHORITY, "carddata/#", CARD);
	}

	/**
	 * 在本方法中完成对SQLiteOpenHelper实例的初始化
	 */
	@Override
	public boolean onCreate() {
		// 得到一个SQLiteOpenHelper实现类，并初始化
		dbHelper = new MsgInfoDbHelper(getContext());
		return true;
	}

	/**
	 * Assigned in onCreate, which Android calls before any other provider method, so every
	 * operation below can use it.
	 */
	private MsgInfoDbHelper dbHelper;
	/**
	 * Set only by insert, to the last writable database it obtained.
	 */
	private SQLiteDatabase sqlDB;

	/**
	 * selection --- 如果值是空 那么全部删除; 如果值是带"?",那么则从后面的selectionArgs[]这个数据中取值
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// 获取db对象
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int count = 0;
		String criteria;

		// Delete is the only operation that picks its rows from the URI shape; an unmatched URI
		// throws below.
		switch (MATCHER.match(uri)) {

		case CARDS:
			// A null selection deletes every row; count is the number of rows removed.
			count = db.delete("cardjsontable", selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		case CARD:
			// The path segments are ["carddata", "{id}"], so for ".../carddata/7" criteria becomes
			// "_id=7".
			criteria = "_id=" + uri.getPathSegments().get(1); // 获取"content://.../carddata/{id}"中的{id}部分

			if (selection != null && !"".equals(selection)) { // 如果有selection 那么两个条件都执行删除操作(用and来链接)
				// For example, selection "type=?" with id 7 gives "type=? and _id=7";
				// selectionArgs bind only the placeholders in the caller's part.
				criteria = selection + " and " + criteria;
			}

			count = db.delete("cardjsontable", criteria, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	// 向数据库插入数据
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		sqlDB = dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, and the rowId > 0 check below turns that
		// into a SQLException.
		long rowId = sqlDB.insert("cardjsontable", "", values);

		if (rowId > 0) { // 插入成功,那么在CONTENT_URI中加上插入的id
			// The returned URI has the CARD shape, e.g. row 12 gives ".../carddata/12", so delete
			// accepts it.
			Uri rowUri = ContentUris.appendId(CONTENT_URI.buildUpon(), rowId).build();
			getContext().getContentResolver().notifyChange(rowUri, null);
			LogUtil2.logWithTag("yyy", "insert suceed:" + rowUri);
			return rowUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sb = new SQLiteQueryBuilder();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		sb.setTables("cardjsontable");
		Cursor cursor = sb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the requested URI, so notifyChange calls on that URI from insert or
		// delete reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the number of rows that the caller's selection changed.
		return db.update("cardjsontable", values, selection, selectionArgs);
	}

}
