package com.qihoo.orm;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A row of the table named by {@link #getTabName()}: its columns are the fields marked
 * {@link Column} or {@link DatabaseField}, its child records the fields marked {@link DatabaseRelation}.
 */
public abstract class DatabaseRecord {

	/** Package the row belongs to; a child without one takes its parent's in FieldHelper.initFields. */
	@DatabaseField
	public String pkgName;

	/** Called by FieldHelper.initFields with the parent record (null at the root); nothing by default. */
	public void process(Object parent) {
	}

	/** The table name: the simple class name. */
	public String getTabName() {
		return getClass().getSimpleName();
	}

	public String CREATE() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTabName()).append(" (");
		List<Field> columns = FieldHelper.columns(getClass());
		for (int i = 0; i < columns.size(); i++) {
			Field f = columns.get(i);
			Column column = f.getAnnotation(Column.class);
			sql.append(i > 0 ? ", " : "").append(FieldHelper.getColumnName(f)).append(' ').append(FieldHelper.sqlType(f));
			if (column != null && column.primaryKey()) {
				sql.append(" PRIMARY KEY");
			}
		}
		return sql.append(')').toString();
	}

	public String DROP() {
		return "DROP TABLE IF EXISTS " + getTabName();
	}
}
