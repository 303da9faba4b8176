package com.qihoo.plugin.infos;

/**
 * Constant names are written into scope fields and compared as strings, so renaming one changes
 * the stored value.
 */
public enum XmlIntentFilter$IntentFilterScope
{
	ACTIVITY, SERVICE, RECEIVER,ACTIVITYALIAS;
}
