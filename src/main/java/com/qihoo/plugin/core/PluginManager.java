package com.qihoo.plugin.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Xml;

import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.plugin.IPluginLoadListener;
import com.qihoo.plugin.IProcess;
import com.qihoo.plugin.IStartPluginProcessListener;
import com.qihoo.plugin.PluginLoader;
import com.qihoo.plugin.aidl.IPluginProcess;
import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.error.PluginErrorCode;
import com.qihoo.plugin.manifest.ManiFestUpdateHandler;
import com.qihoo.plugin.update.InstalledPluginManager;
import com.qihoo.plugin.update.PluginUpdateManager;
import com.qihoo.plugin.util.PluginUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The plugins of this process: loads them, runs plugin work off the main thread, binds the plugin
 * process, and holds the host context, where the host registers by tag the services it gives
 * plugins (and plugins register theirs).
 */
public class PluginManager {
	private static PluginManager instance;
	private static Handler mainHandler;

	private Application application;
	private final HostContext hostContext = new HostContext();
	private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
	private final List<ServiceConnection> connections = new ArrayList<ServiceConnection>();

	/** Services registered by tag. */
	public static class HostContext {
		private final Map<String, Object> objects = new ConcurrentHashMap<String, Object>();

		public void register(String tag, Object object) {
			objects.put(tag, object);
		}

		public Object getObject(String tag) {
			return objects.get(tag);
		}
	}

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** Called by PluginApplication.onCreate. */
	public void init(Application app) {
		application = app;
	}

	public Application getApplicationContext() {
		return application;
	}

	public HostContext getHostContext() {
		return hostContext;
	}

	/** The plugin loaded under tag, or null; a null tag (a topic with no plugin) has none. */
	public Plugin getPlugin(String tag) {
		return tag == null ? null : plugins.get(tag);
	}

	public Plugin getRemotePlugin(String tag) {
		return getPlugin(tag);
	}

	/** Runs process() on a new thread, then processCallBack on the main thread. */
	public <T> void startPluginProcess(final IProcess<T> process) {
		new Thread("plugin-process") {
			@Override
			public void run() {
				T result = null;
				Throwable error = null;
				try {
					result = process.process();
				} catch (Throwable e) {
					error = e;
				}
				final T r = result;
				final Throwable e = error;
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						process.processCallBack(e, r);
					}
				});
			}
		}.start();
	}

	/** Binds the service of the plugin process (starting that process) and tells listener when it is bound. */
	public void startPluginProcess(final IStartPluginProcessListener listener) {
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				listener.onConnected(IPluginProcess.Stub.asInterface(service));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		if (application.bindService(new Intent(application, PluginProcessService.class), connection, Context.BIND_AUTO_CREATE)) {
			connections.add(connection);
		}
	}

	public void stopPluginProcess() {
		for (ServiceConnection connection : connections) {
			application.unbindService(connection);
		}
		connections.clear();
	}

	/**
	 * On a new thread: installs each built-in plugin that is missing or older than the bundled one
	 * (files/plugin/<tag>, indexed in ManiFestDatabase), then loads each.
	 */
	public void loadDefaultPlugins(final Context context, final IPluginLoadListener listener) {
		new Thread("plugin-defaults") {
			@Override
			public void run() {
				InstalledPluginManager installed = InstalledPluginManager.getInstance(context);
				for (PluginInfo info : readDefaults(context)) {
					String tag = info.getTag();
					PluginInfo old = installed.getPlugin(tag);
					if (old == null || !new File(old.getPath()).isFile() || PluginUtil.verCompare(info.getVersion(), old.getVersion()) == 1) {
						info.setPath(new File(context.getFilesDir(), "plugin/" + tag).getAbsolutePath());
						if (!ApkInstaller.copyAsset(context, "plugin/" + tag, info.getPath())) {
							listener.onError(tag, PluginErrorCode.APK_FILE_NOT_EXISTS.getCode());
							continue;
						}
						installed.install(info);
						ManiFestUpdateHandler.getInstance().notifyPluginUpdate(context, info);
						old = info;
					}
					loadApkSync(tag, old.getPath(), null, listener);
				}
			}
		}.start();
	}

	/** The built-in plugins: tags and versions; each APK is the asset plugin/<tag>. */
	private static List<PluginInfo> readDefaults(Context context) {
		List<PluginInfo> defaults = new ArrayList<PluginInfo>();
		try {
			InputStream in = context.getAssets().open(PluginUpdateManager.PLUGIN_ASSETS_DEFAULT_INSTALL);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
						PluginInfo info = new PluginInfo();
						info.setTag(parser.getAttributeValue(null, "tag"));
						info.setVersion(parser.getAttributeValue(null, "version"));
						defaults.add(info);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(e);
		}
		return defaults;
	}

	/** Loads the plugin APK at apkPath under tag on this thread, telling listener how it went; md5 is not checked. */
	public void loadApkSync(String tag, String apkPath, String md5, IPluginLoadListener listener) {
		listener.onStart(tag);
		try {
			if (apkPath == null || !new File(apkPath).isFile()) {
				listener.onError(tag, PluginErrorCode.APK_FILE_NOT_EXISTS.getCode());
				return;
			}
			Plugin plugin = PluginLoader.loadPlugin(apkPath);
			if (plugin == null) {
				listener.onError(tag, PluginErrorCode.UNKNOWN_ERROR.getCode());
				return;
			}
			plugins.put(tag, plugin);
			listener.onComplete(tag, plugin);
		} catch (Throwable e) {
			listener.onThrowException(tag, e);
		}
	}
}
