/*
 * Stores one data element of an intent filter as a database record: the URI-matching strings from
 * scheme through sspPattern plus mimeType, each held as a string and marked for indexing. process
 * copies the owning XmlIntentFilter's scope and the one component name that scope selects, in the
 * same way as XmlAction and XmlCategory.
 */
package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseIndex;

public class XmlData extends DatabaseRecord {
	@DatabaseField
	@DatabaseIndex
	public String scheme;
	@DatabaseField
	@DatabaseIndex
	public String host;
	@DatabaseField
	@DatabaseIndex
	public String port;
	@DatabaseField
	@DatabaseIndex
	public String path;
	@DatabaseField
	@DatabaseIndex
	public String pathPrefix;
	@DatabaseField
	@DatabaseIndex
	public String pathPattern;
	@DatabaseField
	@DatabaseIndex
	public String ssp;
	@DatabaseField
	@DatabaseIndex
	public String sspPrefix;

	@DatabaseField
	@DatabaseIndex
	public String sspPattern;
	@DatabaseField
	@DatabaseIndex
	public String mimeType;

	/**
	 * process fills at most one of these four owner names, chosen by scope; on a freshly built
	 * record the rest stay null, since the constructor sets nothing.
	 */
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

	public XmlData() {

	}

	@Override
	public void process(Object m) {
		if (m != null) {
			if (m instanceof XmlIntentFilter) {
				XmlIntentFilter filter = (XmlIntentFilter) m;
				scope = filter.scope;
				// A scope outside these four sets no name. A null or non-filter owner changes
				// nothing.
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
