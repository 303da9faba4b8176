package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseIndex;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseRelation;

import java.util.List;

/** A manifest provider element: its full class name and meta-data. */
public class XmlProvider extends DatabaseRecord {
	@DatabaseField
	@DatabaseIndex
	public String name;

	@DatabaseRelation(isList = true, name = "meta-data", type = XmlMetaData.class)
	public List<XmlMetaData> metaDatas;

	@Override
	public void process(Object parent) {
		name = XmlManiFest.className(parent, name);
	}
}
