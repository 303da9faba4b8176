/*
 * Reads and writes download records in the DownloadBean table, turning rows into beans with
 * DownloadBean.toBean and beans into rows with DownloadBean.toValues. Each method takes a database
 * from its own DatabaseHelper, runs its work inside a transaction, then closes the database, so no
 * connection stays open between calls. Records are split by downloadState: a row whose value
 * equals DownloadState.Complete's string counts as completed, and any other non-null value counts
 * as uncompleted. Exceptions are logged and swallowed. The list readers then return whatever they
 * collected before the failure, and deleteDownload returns false.
 */
package com.qihoo.haosou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class DownloadDBHelper {

    /**
     * Each DownloadDBHelper owns its own helper on the shared database file.
     */
    DatabaseHelper databaseHelper = null;

    public DownloadDBHelper(Context context) {
        super();
        databaseHelper = new DatabaseHelper(context);
    }

    public List<DownloadBean> getAllDownloads() {
        List<DownloadBean> downloadBeanList = new ArrayList<>();
        try {
            SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();
            dbRead.beginTransaction();
            Cursor cursor = null;
            try {
                cursor = dbRead.query("DownloadBean",null,null,null,null,null,null);
                while (cursor.moveToNext()) {
                    DownloadBean download = DownloadBean.toBean(cursor);
                    downloadBeanList.add(download);
                }
                dbRead.setTransactionSuccessful();
            } finally {
                // This runs even when toBean throws; the transaction then ends without being
                // marked successful.
                if (cursor != null) cursor.close();
                dbRead.endTransaction();
                dbRead.close();
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return downloadBeanList;
    }

    public List<DownloadBean> getCompletedDownloads(){
        List<DownloadBean> downloadBeanList = new ArrayList<>();
        try {
            SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();
            dbRead.beginTransaction();
            // An SQL comparison with NULL is never true, so a row whose downloadState is NULL
            // matches neither this query nor the "!=" query in getUnCompletedDownloads.
            Cursor cursor = dbRead.query("DownloadBean",null,"downloadState = ?",new String[]{DownloadState.Complete.toString()},null,null,null);
            while (cursor.moveToNext()) {
                DownloadBean download = DownloadBean.toBean(cursor);
                downloadBeanList.add(download);
            }
            cursor.close();
            dbRead.setTransactionSuccessful();
            dbRead.endTransaction();
            dbRead.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return downloadBeanList;
    }

    public List<DownloadBean> getUnCompletedDownloads(){
        List<DownloadBean> downloadBeanList = new ArrayList<>();
        try {
            SQLiteDatabase dbRead = databaseHelper.getReadableDatabase();
            dbRead.beginTransaction();
            Cursor cursor = dbRead.query("DownloadBean",null,"downloadState != ?",new String[]{DownloadState.Complete.toString()},null,null,null);
            while (cursor.moveToNext()) {
                DownloadBean download = DownloadBean.toBean(cursor);
                downloadBeanList.add(download);
            }
            cursor.close();
            dbRead.setTransactionSuccessful();
            dbRead.endTransaction();
            dbRead.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return downloadBeanList;
    }

    public boolean deleteDownload(DownloadBean bean){
        // Stays -1 if the delete throws, so the result is false; a delete that matches no rows
        // also returns false.
        int count = -1;
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            // Rows are identified by their uuid column.
            count = dbWrite.delete("DownloadBean","uuid=?",new String[]{bean.uuid+""});
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
            LogUtil2.logDebug("deleteDownload:  delete: " + count);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return count > 0;
    }
    
    public void deleteUnCompletedAll(){
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            // Removes every row not marked complete; rows with a NULL state are kept, as in the
            // query above.
            int count = dbWrite.delete("DownloadBean","downloadState != ?",new String[]{DownloadState.Complete.toString()});
            LogUtil2.logDebug("deleteUnCompletedAll:  delete: " + count);
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public void deleteCompletedAll(){
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            int count = dbWrite.delete("DownloadBean","downloadState = ?",new String[]{DownloadState.Complete.toString()});
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
            LogUtil2.logDebug("deleteCompletedAll:  delete: " + count);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }


    /**
     * The pair of url and filePath acts as the record key. The lookup and the write share one
     * transaction, so a second call with the same pair overwrites the row instead of adding a new
     * one.
     */
    public void createOrUpdate(DownloadBean bean){
        try {
            SQLiteDatabase dbWrite = databaseHelper.getWritableDatabase();
            dbWrite.beginTransaction();
            Cursor cursor = null;
            try {
                ContentValues values = DownloadBean.toValues(bean);
                cursor = dbWrite.query("DownloadBean",null,"url =? and filePath = ?",new String[]{bean.url,bean.filePath},null,null,null);
                if(cursor.getCount() == 0){
                    dbWrite.insert("DownloadBean",null,values);
                }else{
                    // Every row with this url and filePath receives the bean's values.
                    dbWrite.update("DownloadBean",values,"url =? and filePath = ?",new String[]{bean.url,bean.filePath});
                }
                dbWrite.setTransactionSuccessful();
            } finally {
                if (cursor != null) cursor.close();
                dbWrite.endTransaction();
                dbWrite.close();
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }
}
