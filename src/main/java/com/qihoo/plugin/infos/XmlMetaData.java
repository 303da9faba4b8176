/*
 * Stores one meta-data entry (name, value and resource, each marked for indexing) as a database
 * record. process recognises the owner by type, either an application or an activity, service,
 * provider, receiver or activity alias. It copies the owner's pkgName, sets scope to the matching
 * MetaDataScope name, and for components also copies the owner's name into its field. Unlike the
 * intent-filter children, this record also takes pkgName from its owner.
 */
package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseIndex;

public class XmlMetaData extends DatabaseRecord {
	@DatabaseField
	@DatabaseIndex
	public String name;
	@DatabaseField
	@DatabaseIndex
	public String value;
	@DatabaseField
	@DatabaseIndex
	public String resource;
	@DatabaseField
	public String activityName;
	@DatabaseField
	public String serviceName;
	@DatabaseField
	public String receiverName;
	@DatabaseField
	public String providerName;
	@DatabaseField
	public String activityAliasName;
	@DatabaseField(scope = true)
	public String scope;

	public XmlMetaData() {

	}

	@Override
	public void process(Object m) {
		if (m != null) {
			if (m instanceof XmlApplication) {
				// An application owner has no name field here, so only pkgName and scope are set.
				XmlApplication application = (XmlApplication) m;
				this.pkgName = application.pkgName;
				scope = MetaDataScope.APP.name();
			} else if (m instanceof XmlActivity) {
				XmlActivity activity = (XmlActivity) m;
				this.pkgName = activity.pkgName;
				scope = MetaDataScope.ACTIVITY.name();
				activityName = activity.name;
			} else if (m instanceof XmlService) {
				XmlService service = (XmlService) m;
				this.pkgName = service.pkgName;
				scope = MetaDataScope.SERVICE.name();
				serviceName = service.name;
			} else if (m instanceof XmlProvider) {
				XmlProvider provider = (XmlProvider) m;
				this.pkgName = provider.pkgName;
				scope = MetaDataScope.PROVIDER.name();
				providerName = provider.name;
			} else if (m instanceof XmlReceiver) {
				XmlReceiver receiver = (XmlReceiver) m;
				this.pkgName = receiver.pkgName;
				scope = MetaDataScope.RECEIVER.name();
				receiverName = receiver.name;
			} else if (m instanceof XmlActivityAlias) {
				XmlActivityAlias activityAlias = (XmlActivityAlias) m;
				this.pkgName = activityAlias.pkgName;
				scope = MetaDataScope.ACTIVITYALIAS.name();
				activityAliasName = activityAlias.name;
			}
		}
	}

	/**
	 * Unlike IntentFilterScope this adds APP and PROVIDER; scope holds one constant's name().
	 */
	public static enum MetaDataScope
	{
		APP, ACTIVITY, SERVICE, RECEIVER, PROVIDER,ACTIVITYALIAS;
	}
}
