package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseRelation;

import java.util.List;

/** The manifest's application element and its components. */
public class XmlApplication extends DatabaseRecord {
	@DatabaseField
	public String name;

	@DatabaseRelation(isList = true, name = "activity", type = XmlActivity.class)
	public List<XmlActivity> activities;
	@DatabaseRelation(isList = true, name = "activity-alias", type = XmlActivityAlias.class)
	public List<XmlActivityAlias> activityAliases;
	@DatabaseRelation(isList = true, name = "service", type = XmlService.class)
	public List<XmlService> services;
	@DatabaseRelation(isList = true, name = "receiver", type = XmlReceiver.class)
	public List<XmlReceiver> receivers;
	@DatabaseRelation(isList = true, name = "provider", type = XmlProvider.class)
	public List<XmlProvider> providers;
	@DatabaseRelation(isList = true, name = "meta-data", type = XmlMetaData.class)
	public List<XmlMetaData> metaDatas;

	@Override
	public void process(Object parent) {
		name = XmlManiFest.className(parent, name);
	}
}
