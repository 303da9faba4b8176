/*
 * Content provider exposing one SQLite table, msginfotable, through two URI shapes: the whole
 * collection (match code 1) and a single row by numeric id (match code 2). onCreate only builds
 * the helper, and each operation opens the database when it runs. Delete, insert and update notify
 * observers after writing, and query registers its cursor for notifications on the request URI so
 * those writes reach it. Single-row URIs add an _id condition taken from the second path segment.
 */
package com.qihoo.haosou._public.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class MsgInfoProvider extends ContentProvider {

    /**
     * Base URI for callers; insert returns it with the new row id appended.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + "com.qihoo.obsatec.subscribe.v_yuletoutiao._public.db.provider" + "/msginfo");
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
    	URI_MATCHER.addURI("com.qihoo.obsatec.subscribe.v_yuletoutiao._public.db.provider", "msginfo", 1);
    	// The # wildcard matches only numeric segments, so msginfo/abc gives NO_MATCH.
    	URI_MATCHER.addURI("com.qihoo.obsatec.subscribe.v_yuletoutiao._public.db.provider", "msginfo/#", 2);
    }
    /**
     * Assigned only by insert; the other operations use local database references.
     */
    private SQLiteDatabase database;
    private MsgInfoDbHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                // The caller's selection is applied as given; by SQLite rules a null selection
                // deletes every row.
                count = db.delete("msginfotable", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                String rowId = uri.getPathSegments().get(1);
                String finalSelection = "_id=" + rowId;
                if (selection != null && !"".equals(selection)) {
                    // e.g. msginfo/5 with selection read=1 becomes read=1 and _id=5, combined with
                    // the same selectionArgs.
                    finalSelection = selection + " and " + finalSelection;
                }
                count = db.delete("msginfotable", finalSelection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // Any URI outside the two registered shapes is rejected.
                throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        database = dbHelper.getWritableDatabase();
        // The table name is fixed, so the insert lands in msginfotable whatever the URI names.
        long rowId = database.insert("msginfotable", "", values);
        // SQLite returns -1 on failure; a positive id such as 12 gives .../msginfo/12, which is
        // notified and returned, while any other result raises SQLException.
        if (rowId > 0) {
            Uri finalUri = ContentUris.appendId(CONTENT_URI.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(finalUri, null);
            return finalUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new MsgInfoDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        sqLiteQueryBuilder.setTables("msginfotable");
        if (URI_MATCHER.match(uri) == 2) {
            // SQLiteQueryBuilder ANDs this appended _id condition with the caller's selection.
            sqLiteQueryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
        }
        // Rows are always ordered newest date first; sortOrder is not passed to the query.
        Cursor c = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, "date DESC");
        // Ties the cursor to the request URI so notifyChange on that URI lets cursor observers
        // refresh.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filters by selection, plus the row id when the URI names one row.
        String finalSelection = selection;
        if (URI_MATCHER.match(uri) == 2) {
            finalSelection = "_id=" + uri.getPathSegments().get(1);
            if (selection != null && !"".equals(selection)) {
                // e.g. selection read=0 on msginfo/7 becomes (read=0) and _id=7; the parentheses
                // keep an OR inside the selection from escaping the id filter.
                finalSelection = "(" + selection + ") and " + finalSelection;
            }
        }
        int nCount = db.update("msginfotable", values, finalSelection, selectionArgs);
        // Observers of the request URI are notified even when zero rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return nCount;
    }
}
