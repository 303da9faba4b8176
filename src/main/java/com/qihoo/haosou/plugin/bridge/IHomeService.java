package com.qihoo.haosou.plugin.bridge;

import android.support.v4.app.Fragment;

/** What a topic plugin registers in the host context as "<tag>_" + PluginInterfaceTag.HOME_SERVICE: its home page. */
public interface IHomeService {
	/** The fragment that shows topic name, started with the topic's init params. */
	Fragment getMainFrament(String name, String initParams);
}
