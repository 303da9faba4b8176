/*
 * Opens msginfo.db through SQLiteOpenHelper and builds both tables in onCreate, and onUpgrade
 * reruns the same statements. MsgInfoProvider reads and writes msginfotable through this helper.
 */
package com.qihoo.haosou._public.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates msginfotable and cardjsontable in msginfo.db at schema version 7.
 */
public class MsgInfoDbHelper extends SQLiteOpenHelper {

    /**
     * MsgInfoProvider spells "msginfotable" out itself, so renaming the table here alone would
     * point it at a missing table.
     */
    private static final String DATABASE_TABLE = "msginfotable";
    private static final String CARD_JSON_TABLE = "cardjsontable";

    public MsgInfoDbHelper(Context context) {
        // Raising version 7 makes existing databases run onUpgrade on their next open; null
        // selects the default cursor factory.
        super(context, "msginfo.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts without an _id get one;
        // MsgInfoProvider.query orders rows by date descending.
        String msgInfoCreate = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
                + "_id INTEGER PRIMARY KEY , "
                + "templateid INT, " + "idpush TEXT, "
                + "ver TEXT, " + "frompush TEXT, "
                + "module TEXT, " + "time TEXT, "
                + "type TEXT, " + "query TEXT, "
                + "contenturl TEXT, " + "cardwidth INT, "
                + "title TEXT, " + "picurl TEXT, "
                + "snippet TEXT," + "link TEXT,"
                + "date LONG,"
                + "read INT);";
        db.execSQL(msgInfoCreate);

        String cardJsontCreate = "CREATE TABLE IF NOT EXISTS " + CARD_JSON_TABLE + " ("
                + "_id INTEGER PRIMARY KEY , "
                + "cardid TEXT, "
                + "cardmode TEXT, "
                + "updatetime TEXT, "
                + "datajson TEXT);";
        db.execSQL(cardJsontCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS means an upgrade only adds missing tables; columns in existing tables stay
        // unchanged.
        onCreate(db);
    }

}
