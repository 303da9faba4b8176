package com.qihoo.plugin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.plugin.infos.XmlAction;
import com.qihoo.plugin.infos.XmlActivity;
import com.qihoo.plugin.infos.XmlActivityAlias;
import com.qihoo.plugin.infos.XmlApplication;
import com.qihoo.plugin.infos.XmlCategory;
import com.qihoo.plugin.infos.XmlData;
import com.qihoo.plugin.infos.XmlIntentFilter;
import com.qihoo.plugin.infos.XmlManiFest;
import com.qihoo.plugin.infos.XmlMetaData;
import com.qihoo.plugin.infos.XmlProvider;
import com.qihoo.plugin.infos.XmlReceiver;
import com.qihoo.plugin.infos.XmlService;

/** The index of installed plugins' manifests: one table per element kind, each row marked with its package. */
public class ManiFestDatabase extends SQLiteOpenHelper {
	private static final String NAME = "plugin_manifest.db";
	private static final int VERSION = 1;

	public ManiFestDatabase(Context context) {
		super(context, NAME, null, VERSION);
	}

	private static DatabaseRecord[] tables() {
		return new DatabaseRecord[] {new XmlManiFest(), new XmlApplication(), new XmlActivity(), new XmlActivityAlias(),
				new XmlService(), new XmlReceiver(), new XmlProvider(), new XmlIntentFilter(), new XmlAction(),
				new XmlCategory(), new XmlData(), new XmlMetaData()};
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseRecord table : tables()) {
			db.execSQL(table.CREATE());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DatabaseRecord table : tables()) {
			db.execSQL(table.DROP());
		}
		onCreate(db);
	}

	/** Replaces the package's rows with the manifest tree man (prepared by FieldHelper.initFields). */
	public void save(XmlManiFest man) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (DatabaseRecord table : tables()) {
				db.delete(table.getTabName(), "pkgName = ?", new String[] {man.pkgName});
			}
			DatabaseQuery.save(db, XmlManiFest.class, man);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
