/*
 * Stores one intent-filter action as a database record, indexed by name. process takes the owning
 * XmlIntentFilter, copies its scope string, and then copies only the one component name that scope
 * selects, leaving the other three name fields as they were.
 */
package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseIndex;

public class XmlAction extends DatabaseRecord {
	@DatabaseField
	@DatabaseIndex
	public String name;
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

	public XmlAction() {

	}

	@Override
	public void process(Object m) {
		// A null or non-filter argument changes nothing; an unrecognised scope is still copied but
		// sets no name.
		if (m != null) {
			if (m instanceof XmlIntentFilter) {
				XmlIntentFilter filter = (XmlIntentFilter) m;
				scope = filter.scope;
				if (XmlIntentFilter.IntentFilterScope.ACTIVITY.name().equals(scope)) {
					activityName = filter.activityName;
				} else if (XmlIntentFilter.IntentFilterScope.SERVICE.name().equals(scope)) {
					serviceName = filter.serviceName;
				} else if (XmlIntentFilter.IntentFilterScope.RECEIVER.name().equals(scope)) {
					receiverName = filter.receiverName;
				} else if (XmlIntentFilter.IntentFilterScope.ACTIVITYALIAS.name().equals(scope)) {
					activityAliasName = filter.activityAliasName;
				}
			}
		}
	}
}
