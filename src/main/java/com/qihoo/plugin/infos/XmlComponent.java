package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseIndex;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseRelation;

import java.util.List;

/**
 * A manifest component element that takes intent filters (activity, activity-alias, service,
 * receiver): its full class name, intent filters and meta-data. Each kind has its own table.
 */
public abstract class XmlComponent extends DatabaseRecord {
	@DatabaseField
	@DatabaseIndex
	public String name;

	@DatabaseRelation(isList = true, name = "intent-filter", type = XmlIntentFilter.class)
	public List<XmlIntentFilter> intentFilters;
	@DatabaseRelation(isList = true, name = "meta-data", type = XmlMetaData.class)
	public List<XmlMetaData> metaDatas;

	@Override
	public void process(Object parent) {
		name = XmlManiFest.className(parent, name);
	}
}
