package com.qihoo.plugin.infos;

/**
 * Constant names are stored as strings in the scope field, so renaming one changes the persisted
 * value.
 */
public enum XmlMetaData$MeTaDataScrop
{
	APP, ACTIVITY, SERVICE, RECEIVER, PROVIDER,ACTIVITYALIAS;
}
