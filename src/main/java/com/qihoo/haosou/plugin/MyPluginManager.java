/*
 * Connects the app to the plugin framework. It starts the plugin process, loads the bundled
 * plugins and runs plugin updates. One broadcast receiver listens for a custom config-notify
 * action and for connectivity changes, and both paths end in checkUpdate. checkUpdate reloads the
 * update manager and runs doUpdate through a PluginUpdateFilter. sendUpdateConfigNotify only
 * broadcasts the action, so registerUpdateReceiver must have run first for the receiver registered
 * there to react. The singleton keeps no state of its own, since the managers it uses are passed
 * in or taken from their own singletons.
 */
package com.qihoo.haosou.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.plugin.IStartPluginProcessListener;
import com.qihoo.plugin.core.PluginManager;
import com.qihoo.plugin.update.PluginUpdateManager;

import java.io.File;

/**
 * 插件管理类
 * 
 * 
 */
public class MyPluginManager {

	private static Object[] pendingArgs = null;

	private static int connectTimeout = 5000;

	private static int loadTimeout = 10000;
	private static MyPluginManager instance;

	private MyPluginManager() {
	}

	/**
	 * The instance is created on the first call and reused after that; the Context argument is not
	 * read.
	 */
	public static MyPluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new MyPluginManager();
		}
		return instance;
	}

	/**
	 * 启动依赖于主进程的插件
	 * 
	 * @param pluginProcessListener
	 */
	public void startPlugins(PluginManager manager, IStartPluginProcessListener pluginProcessListener) {
		// When no listener is given, a PluginProcessListener bound to this manager is passed
		// instead, so the framework gets a non-null callback.
		manager.startPluginProcess(null == pluginProcessListener ? new PluginProcessListener(this) : pluginProcessListener);
	}

	/**
	 * 加载程序自带的插件
	 * 
	 * @param context
	 */
	public void loadDefaultPlugins(PluginManager manager, Context context) {
		// Bundled-plugin load results go to a PluginLoadListener, which records versions on
		// success and shows a toast for known plugins that fail.
		manager.loadDefaultPlugins(context, new PluginLoadListener(context));
	}

	public static void deleteUpdateConfig(Context context) {
		// Points at the saved update config in the app's private files directory;
		// PluginUpdateFilter calls this method when an update throws.
		String path = context.getFilesDir().getAbsolutePath() + "/plugin/config/update.xml";
		File sf = new File(path);
		// File.delete returns false rather than throwing when the file is absent, and that result
		// is ignored here.
		sf.delete();
	}

	public static void checkUpdate(PluginUpdateManager pluginUpdateManager, Context context) {
		// Any exception from reload or doUpdate is logged and swallowed, so a failed check never
		// reaches the receiver that triggered it.
		try {
			// 重新加载
			pluginUpdateManager.reload();

			// 进行更新 ，如果你不想每次都更新，相当于静默升级，只需要重写onUpdateList 和 onUpdate ，条件改为false即可
			pluginUpdateManager.doUpdate(new PluginUpdateFilter(context, pluginUpdateManager));

		} catch (Exception e) {
			LogUtil2.logException(e);
		}
	}

	/**
	 * 必须注册程序自带的插件更新的状况
	 * 
	 * @param context
	 */
	public void registerUpdateReceiver(Context context) {
		/*
		 * 注册更新配置服务
		 */
		IntentFilter filter = new IntentFilter(UpdateBroadcastReceiver.ACTION_FOR_PLUGINS_UPDATE_CONFIG);
		// With the connectivity action added, the same receiver runs the update check again
		// whenever the network changes.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(new UpdateBroadcastReceiver(), filter);
		PluginUpdateManager manager = PluginUpdateManager.getInstance();
		try {
			// init runs after registration, and a failure here is printed and ignored, so the
			// receiver stays registered.
			manager.init(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知更新插件
	 * 
	 * @param context
	 * @param jsonConfig
	 */
	public void sendUpdateConfigNotify(Context context, String jsonConfig) {
		LogUtil2.log("MapPlugin", "notifyUpdateConfig");
		// 生成通知发送广播，执行更新动作。
		Intent it = new Intent(UpdateBroadcastReceiver.ACTION_FOR_PLUGINS_UPDATE_CONFIG);
		context.sendBroadcast(it);
	}

	public static class UpdateBroadcastReceiver extends BroadcastReceiver {
		public static final String ACTION_FOR_PLUGINS_UPDATE_CONFIG = "com.qihoo.haosou.plugin.update.config.notify";

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil2.log("MapPlugin", "UpdateBroadcastReceiver onReceive " + intent);
			if (null != intent) {
				PluginUpdateManager pluginUpdateManager = PluginUpdateManager.getInstance();
				String action = intent.getAction();
				// After a connectivity change the check runs only on Wi-Fi, while an explicit
				// config notify checks on any network; PluginUpdateFilter.onCheckUpdate still
				// requires Wi-Fi before it updates.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (pluginUpdateManager.isWifiConnected(context)) {
						MyPluginManager.checkUpdate(pluginUpdateManager, context);
					}
				} else if (ACTION_FOR_PLUGINS_UPDATE_CONFIG.equals(action)) {
					MyPluginManager.checkUpdate(pluginUpdateManager, context);
				}
			}
		}
	}

}
