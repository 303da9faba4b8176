/*
 * Stores bookmarks in the FavoriteBean table: it can add, update, remove by url, check membership
 * by url, list all rows and clear the table. Each method takes a database from its own
 * DatabaseHelper, works inside a transaction and closes the database afterwards. Time is stored as
 * epoch milliseconds, with 0 meaning no date: writers store 0 when time is null, and queryAll
 * leaves time null when it reads 0. Most methods log and swallow exceptions and report failure
 * through their return value. removeFavourite instead lets database exceptions reach its caller.
 */
package com.qihoo.haosou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavouriteDBHelper {

    DatabaseHelper databaseHelper = null;

    public FavouriteDBHelper(Context context) {
        super();
        databaseHelper = new DatabaseHelper(context);
    }

    public void cleanAllFavourite() {
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            // A null where clause removes every row in the table.
            dbWrite.delete("FavoriteBean",null,null);
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public List<FavoriteBean> queryAll() {
        List<FavoriteBean> favouriteBeanList = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();
            Cursor cursor = null;
            try {
            cursor = db.query("FavoriteBean",null,null,null,null,null,null);
            while (cursor.moveToNext()) {
                FavoriteBean favouriteBean = new FavoriteBean();
                // Only id, url, originalUrl, title, favicon and time are read; the isFolder and
                // parentId columns are not.
                favouriteBean.id = cursor.getInt(cursor.getColumnIndex("id"));
                favouriteBean.url = cursor.getString(cursor.getColumnIndex("url"));
                favouriteBean.originalUrl = cursor.getString(cursor.getColumnIndex("originalUrl"));
                favouriteBean.title = cursor.getString(cursor.getColumnIndex("title"));
                favouriteBean.favicon = cursor.getString(cursor.getColumnIndex("favicon"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                // A stored 0 leaves time unset, the reverse of the writers storing 0 for a null
                // date.
                if(time != 0) {
                    favouriteBean.time = new Date(time);
                }
                favouriteBeanList.add(favouriteBean);
            }
            db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
                db.close();
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return favouriteBeanList;
    }

    public boolean isFavourite(String url) {
        // An empty or null url returns false without opening the database.
        if (TextUtils.isEmpty(url)){
            return false;
        }
        boolean isFavourite = false;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();
            Cursor cursor = db.query("FavoriteBean",null,"url = ?",new String[]{url},null,null,null);
            // The url must match exactly, and one or more matching rows count as favourite.
            isFavourite = cursor.getCount() > 0;
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return isFavourite;
    }

    public boolean removeFavourite(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            int delete;
            try {
                // Deletes every row with this url, so duplicates added by addFavourite are removed
                // together.
                delete = dbWrite.delete("FavoriteBean","url = ?",new String[]{url});
                dbWrite.setTransactionSuccessful();
            } finally {
                dbWrite.endTransaction();
                dbWrite.close();
            }
            // delete is always assigned here, because an exception above leaves the method before
            // this line.
            result = delete > 0;
        }
        return result;
    }

    public boolean updateFavourite(FavoriteBean favouriteBean) {
        boolean result = false;
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("url", favouriteBean.url);
            values.put("title", favouriteBean.title);
            values.put("originalUrl", favouriteBean.originalUrl);
            values.put("favicon", favouriteBean.favicon);
            values.put("time",favouriteBean.time != null ? favouriteBean.time.getTime() : 0);
            // Rows are found by id, so the bean needs the id that queryAll read. If the id matches
            // no row, nothing changes and the method returns false.
            int update = dbWrite.update("FavoriteBean",values,"id=?",new String[]{favouriteBean.id+""});
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
            result = update > 0;
        } catch (Exception e) {
            LogUtil2.logException(e);
            result = false;
        }
        return result;
    }

    public boolean addFavourite(FavoriteBean favouriteBean) {
        long id = -1;
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("url", favouriteBean.url);
            values.put("title", favouriteBean.title);
            values.put("originalUrl", favouriteBean.originalUrl);
            values.put("favicon", favouriteBean.favicon);
            values.put("time",favouriteBean.time != null ? favouriteBean.time.getTime() : 0);
            // Inserts without checking whether the url already exists, so repeated adds create
            // duplicate rows, which isFavourite still reports as one favourite. insert returns -1
            // on failure.
            id = dbWrite.insert("FavoriteBean", null, values);
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return id != -1;
    }
}
