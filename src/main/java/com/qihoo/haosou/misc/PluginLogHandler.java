package com.qihoo.haosou.misc;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/**
 * Where the plugin framework's log (com.qihoo.plugin.core.Log) writes in this app: into LogUtil2,
 * so plugin lines follow the app's debug switch and file log.
 */
public class PluginLogHandler {
    public void d(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    public void i(String tag, String msg) {
        LogUtil2.info(tag, msg);
    }

    public void e(Throwable t) {
        LogUtil2.error(t);
    }
}
