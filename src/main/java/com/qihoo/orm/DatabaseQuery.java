package com.qihoo.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes records. Without a table argument the table is the record class's
 * getTabName(). Writes also write the records of the DatabaseRelation fields, each to its own table.
 */
public class DatabaseQuery {

	public static <T extends DatabaseRecord> List<T> query(SQLiteDatabase db, Class<T> cls, String where, String[] args) {
		return queryList(db, cls, FieldHelper.newInstance(cls).getTabName(), where, args);
	}

	public static <T extends DatabaseRecord> List<T> queryList(SQLiteDatabase db, Class<T> cls, String where, String[] args) {
		return query(db, cls, where, args);
	}

	public static <T extends DatabaseRecord> List<T> queryList(SQLiteDatabase db, Class<T> cls, String table, String where,
			String[] args) {
		return queryList(db, cls, table, where, args, null, null, null);
	}

	public static <T extends DatabaseRecord> List<T> queryList(SQLiteDatabase db, Class<T> cls, String table, String where,
			String[] args, String groupBy, String having, String orderBy) {
		return list(db, cls, table, where, args, groupBy, having, orderBy, null);
	}

	/** The first matching row, or null. */
	public static <T extends DatabaseRecord> T queryFirst(SQLiteDatabase db, Class<T> cls, String where, String[] args) {
		return queryOne(db, cls, FieldHelper.newInstance(cls).getTabName(), where, args);
	}

	public static <T extends DatabaseRecord> T queryFirst(SQLiteDatabase db, Class<T> cls, String table, String where,
			String[] args, String groupBy, String having, String orderBy) {
		List<T> rows = list(db, cls, table, where, args, groupBy, having, orderBy, "1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static <T extends DatabaseRecord> T queryOne(SQLiteDatabase db, Class<T> cls, String table, String where,
			String[] args) {
		return queryFirst(db, cls, table, where, args, null, null, null);
	}

	/** Inserts rec; a row already holding its primary key is kept, and -1 is returned. */
	public static long insert(SQLiteDatabase db, DatabaseRecord rec) {
		return write(db, rec, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public static <T extends DatabaseRecord> long insert(SQLiteDatabase db, Class<T> cls, T rec) {
		return write(db, rec, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Inserts rec, replacing a row that holds its primary key. */
	public static <T extends DatabaseRecord> long save(SQLiteDatabase db, Class<T> cls, T rec) {
		return write(db, rec, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static int delete(SQLiteDatabase db, String table, String where, String[] args) {
		return db.delete(table, where, args);
	}

	/** Deletes from rec's table. */
	public static int delete(SQLiteDatabase db, DatabaseRecord rec, String where, String[] args) {
		return db.delete(rec.getTabName(), where, args);
	}

	private static <T extends DatabaseRecord> List<T> list(SQLiteDatabase db, Class<T> cls, String table, String where,
			String[] args, String groupBy, String having, String orderBy, String limit) {
		List<Field> columns = FieldHelper.columns(cls);
		List<T> rows = new ArrayList<T>();
		Cursor c = db.query(table, null, where, args, groupBy, having, orderBy, limit);
		try {
			while (c.moveToNext()) {
				T rec = FieldHelper.newInstance(cls);
				for (Field f : columns) {
					int i = c.getColumnIndex(FieldHelper.getColumnName(f));
					if (i >= 0 && !c.isNull(i)) {
						FieldHelper.set(f, rec, read(c, i, f.getType()));
					}
				}
				rows.add(rec);
			}
		} finally {
			c.close();
		}
		return rows;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		return t == byte[].class ? c.getBlob(i) : c.getString(i);
	}

	private static long write(SQLiteDatabase db, DatabaseRecord rec, int conflict) {
		ContentValues values = new ContentValues();
		for (Field f : FieldHelper.columns(rec.getClass())) {
			String name = FieldHelper.getColumnName(f);
			Object v = FieldHelper.get(f, rec);
			if (v == null) {
				values.putNull(name);
			} else if (v instanceof Integer) {
				values.put(name, (Integer) v);
			} else if (v instanceof Long) {
				values.put(name, (Long) v);
			} else if (v instanceof Boolean) {
				values.put(name, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Float) {
				values.put(name, (Float) v);
			} else if (v instanceof Double) {
				values.put(name, (Double) v);
			} else if (v instanceof byte[]) {
				values.put(name, (byte[]) v);
			} else {
				values.put(name, v.toString());
			}
		}
		long id = db.insertWithOnConflict(rec.getTabName(), null, values, conflict);
		for (DatabaseRecord child : FieldHelper.children(rec)) {
			write(db, child, conflict);
		}
		return id;
	}
}
