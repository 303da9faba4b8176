/*
 * Opens a separate SQLite database whose tables are found at runtime rather than listed here.
 * FieldHelper.findClasses returns the DatabaseRecord subclasses in FragmentPluginInfo's package,
 * and each one is instantiated to supply its CREATE or DROP statement. onCreate creates every such
 * table, and onUpgrade drops and recreates them, so stored rows do not survive a version change.
 * Both callbacks rely on the context field, which the public constructor sets.
 */
package com.qihoo.haosou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.FieldHelper;
import com.qihoo.haosou.bean.FragmentPluginInfo;

import java.util.Iterator;
import java.util.List;

public class FragmentPluginsDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "fragment_plugins.db";
    private Context context;

    /**
     * Raising this value triggers onUpgrade the next time the database is opened, which rebuilds
     * every table empty.
     */
    private static final int version = 5;
    private FragmentPluginsDBHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
    public FragmentPluginsDBHelper(Context context) {
		this(context, DB_NAME, null, version);
        // Setting context after this(...) is enough, because SQLiteOpenHelper runs onCreate or
        // onUpgrade only when a database is first requested, after construction.
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        dropTables(sqLiteDatabase,oldVersion,newVersion);
        createTables(sqLiteDatabase);
    }

    // Creates a table for every DatabaseRecord class found in the bean package
    public void createTables(SQLiteDatabase db) {
        List<Class<? extends DatabaseRecord>> tableClasses = FieldHelper.findClasses(
        		context, DatabaseRecord.class, FragmentPluginInfo.class.getPackage().getName());
        // A null class list means no tables are created.
        if (tableClasses != null) {
            Iterator<Class<? extends DatabaseRecord>> iterator = tableClasses.iterator();
            DatabaseRecord record;
            while (iterator.hasNext()) {
                try {
                    // newInstance needs an accessible no-argument constructor. A class without one
                    // throws, its table is skipped with a stack trace, and the loop continues with
                    // the remaining classes.
                    record = iterator.next().newInstance();
                    db.execSQL(record.CREATE());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void dropTables(SQLiteDatabase db,int oldVersion, int newVersion) {
        List<Class<? extends DatabaseRecord>> tableClasses = FieldHelper.findClasses(
        		context, DatabaseRecord.class, FragmentPluginInfo.class.getPackage().getName());
        if (tableClasses != null) {
            Iterator<Class<? extends DatabaseRecord>> iterator = tableClasses.iterator();
            DatabaseRecord record;
            String drop;
            while (iterator.hasNext()) {
                try {
                    record = iterator.next().newInstance();
                    drop = record.DROP();
                    // Each drop statement is echoed to standard error before it runs.
                    System.err.println(drop);
                    db.execSQL(drop);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
            
    }
	
	
}
