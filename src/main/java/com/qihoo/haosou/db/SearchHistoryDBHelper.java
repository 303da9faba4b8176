package com.qihoo.haosou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.misc.DateUtil;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.Date;

/**
 * The pages the user visited, in the HistorySearchBean table. Registered on the bus, it records
 * each page a web view finished outside privacy mode: WebviewInstance posts its title and URL as a
 * TitleSubtitle.
 */
public class SearchHistoryDBHelper {

    /** The day group a visit falls in. */
    public enum HistoryDate {
        Today, Yesterday, Earlier
    }

    public interface QueryListener {
        void OnQuery(HistoryDate date, HistorySearchBean history);
    }

    private final DatabaseHelper databaseHelper;

    public SearchHistoryDBHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /** A page visited again keeps one row, with the new title and time. */
    public void onEventBackgroundThread(TitleSubtitle page) {
        String url = page.subtitle;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("displayName", TextUtils.isEmpty(page.title) ? url : page.title);
            values.put("url", url);
            values.put("time", System.currentTimeMillis());
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            if (db.update("HistorySearchBean", values, "url=?", new String[]{url}) == 0) {
                db.insert("HistorySearchBean", null, values);
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    /** Hands every visit, newest first, to the listener with its day group. */
    public void QueryVisitHistory(QueryListener listener) {
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getReadableDatabase().query("HistorySearchBean",
                    new String[]{"id", "displayName", "url", "time"}, null, null, null, null, "time desc");
            while (cursor.moveToNext()) {
                HistorySearchBean bean = new HistorySearchBean();
                bean.id = cursor.getLong(0);
                bean.displayName = cursor.getString(1);
                bean.url = cursor.getString(2);
                Date time = new Date(cursor.getLong(3));
                HistoryDate date;
                if (DateUtil.isToday(time)) {
                    date = HistoryDate.Today;
                } else if (DateUtil.isYesterday(time)) {
                    date = HistoryDate.Yesterday;
                } else {
                    date = HistoryDate.Earlier;
                }
                listener.OnQuery(date, bean);
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void remove(HistorySearchBean history) {
        try {
            databaseHelper.getWritableDatabase().delete("HistorySearchBean", "id=?", new String[]{String.valueOf(history.id)});
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public void cleanAllHistory() {
        try {
            databaseHelper.getWritableDatabase().delete("HistorySearchBean", null, null);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }
}
