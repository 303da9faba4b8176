/*
 * Models one intent filter as a database record that owns lists of XmlAction, XmlCategory and
 * XmlData children through list relations. process records which kind of component declared the
 * filter, setting scope to an IntentFilterScope name and copying the owner's name into the
 * matching field. The children's process methods read scope and that name back from this filter,
 * so this record's process must run first, or they see a null scope and set no name.
 */
package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseRelation;

import java.util.List;

public class XmlIntentFilter extends DatabaseRecord {
	public XmlIntentFilter() {
	}

	@DatabaseField
	public String activityName;
	@DatabaseField
	public String serviceName;
	@DatabaseField
	public String receiverName;
	@DatabaseField
	public String activityAliasName;

	@DatabaseField(scope = true)
	public String scope;

	@DatabaseRelation(isList = true, name = "action", type = XmlAction.class)
	public List<XmlAction> actions;
	@DatabaseRelation(isList = true, name = "category", type = XmlCategory.class)
	public List<XmlCategory> categories;
	@DatabaseRelation(isList = true, name = "data", type = XmlData.class)
	public List<XmlData> datas;

	@Override
	public void process(Object m) {
		if (m != null) {
			if (m instanceof XmlActivity) {
				XmlActivity activity = (XmlActivity) m;
				scope = IntentFilterScope.ACTIVITY.name();
				activityName = activity.name;
			} else if (m instanceof XmlService) {
				XmlService service = (XmlService) m;
				scope = IntentFilterScope.SERVICE.name();
				serviceName = service.name;
			} else if (m instanceof XmlReceiver) {
				XmlReceiver receiver = (XmlReceiver) m;
				scope = IntentFilterScope.RECEIVER.name();
				receiverName = receiver.name;
			}else if (m instanceof XmlActivityAlias) {
				XmlActivityAlias activityAlias = (XmlActivityAlias) m;
				scope = IntentFilterScope.ACTIVITYALIAS.name();
				activityAliasName = activityAlias.name;
			}
		}
	}

	/**
	 * Each constant's name() is the exact string stored in scope and compared by the child
	 * records.
	 */
	public static enum IntentFilterScope
	{
		ACTIVITY, SERVICE, RECEIVER,ACTIVITYALIAS;
	}
}
