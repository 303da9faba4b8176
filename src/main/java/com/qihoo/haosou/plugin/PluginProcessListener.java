/*
 * The default process callback that startPlugins uses when the caller passes none; it does nothing
 * when the plugin process connects.
 */
package com.qihoo.haosou.plugin;

import com.qihoo.plugin.IStartPluginProcessListener;
import com.qihoo.plugin.aidl.IPluginProcess;

class PluginProcessListener implements IStartPluginProcessListener {
    final MyPluginManager pluginManager;

    PluginProcessListener(MyPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void onConnected(IPluginProcess remoteService) {
    }
}
