/*
 * Handles plugin load callbacks from the plugin framework. Start, progress and exceptions are only
 * logged, an error becomes a toast posted to the main thread, and completion saves the plugin's
 * version. The tag in each callback is compared against plugin file names.
 */
package com.qihoo.haosou.plugin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.plugin.base.PluginVersionStore;
import com.qihoo.plugin.IPluginLoadListener;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.core.PluginManager;

public class  PluginLoadListener implements IPluginLoadListener {
    protected Context context;

    public PluginLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onThrowException(String tag, Throwable thr) {
        // If getMessage() returns null, the text null is logged.
        Log.debug("loadApkRemote::onThrowException::tag=" + tag + ",thr=" + thr.getMessage());
        thr.printStackTrace();
    }

    @Override
    public void onStart(String tag) {
        Log.debug("loadApkRemote::onStart::tag=" + tag);
    }

    @Override
    public void onLoading(String tag, int pos) {
        Log.debug("loadApkRemote::onLoading::tag=" + tag + ",pos=" + pos);
    }

    @Override
    public void onError(String tag, int code) {
        // The toast gets the framework's application context rather than the stored one, and
        // posting to the main handler lets the toast appear even when the callback arrives off the
        // UI thread.
        Application appContext = PluginManager.getInstance().getApplicationContext();
        PluginManager.getMainHandler().post(new PluginErrorToast(this, code, tag, appContext));
        Log.debug("loadApkRemote::onError::tag=" + tag + ",code=" + code);
    }

    @Override
    public void onComplete(String tag, Plugin plugin) {
        Log.debug("loadApkRemote::onComplete::tag=" + tag);
        // The version is saved on every successful load, before the plugin-specific step below.
        PluginVersionStore.savePluginVersion(context, tag);
        // Only for the novel plugin, and only when the theme id is 1, that id is written to the
        // shelf preferences so that another process can read it.
        if ("qihoo_plugin_novel.apk".equals(tag) && AppSettings.getThemeId() == 1) {
            final SharedPreferences preferences = QihooApplication.getInstance().getSharedPreferences("reader_shelf_data", Context.MODE_MULTI_PROCESS);
            // commit writes synchronously, so the value is stored before this callback returns.
            preferences.edit().putInt("obsatec_theme", AppSettings.getThemeId()).commit();
        }
    }
}
