/*
 * Boots every process of the app and acts as the hub of its event bus. In onCreate it finds the
 * current process name, sets version and channel info, registers on the bus, and starts plugins:
 * at once in the plugin process, when the looper is idle elsewhere. It then registers host
 * services that plugins look up by tag. startInit defers the heavier work to two bus events, whose
 * handlers load the asset config, domain trie, channel header, history database and app lists.
 * Topic and plugin rows live in a SQLite database seeded from asset XML; bus events for topic
 * changes, topic selection, package removal and process kill drive reloads and plugin loading.
 * Many branches test processName, so findProcessName must run before those checks.
 */
package com.qihoo.haosou;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.XmlBeanParser;
import com.qihoo.haosou._interface.ObsatecEventAPI;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.events.ProcessKillEvent;
import com.qihoo.haosou._public.events.ProcessKillRequestEvent;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.broadcast.DownloadBrocastReceiver;
import com.qihoo.haosou.broadcast.PackageChangeReceiver;
import com.qihoo.haosou.broadcast.TickReceiver;
import com.qihoo.haosou.bean.ChannelHeader;
import com.qihoo.haosou.bean.DomainTrie;
import com.qihoo.haosou.bean.FragmentPluginInfo;
import com.qihoo.haosou.bean.FragmentPluginInfoXmlRoot;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.bean.FragmentTopicInfoRoot;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.broadcast2.ShortcutManager;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.info.AppInfoHelper;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.crypto.ApkCommentReader;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.json.HomeCardConf;
import com.qihoo.haosou.jump.InstalledApps;
import com.qihoo.haosou.manager.AppContextManager;
import com.qihoo.haosou.misc.FloatWinConfig;
import com.qihoo.haosou.misc.PluginLogHandler;
import com.qihoo.haosou.misc.ViewAlphaUtil;
import com.qihoo.haosou.model.HomeTopic;
import com.qihoo.haosou.model.LoadTopicsEvent;
import com.qihoo.haosou.model.OptionalText;
import com.qihoo.haosou.model.StringPair;
import com.qihoo.haosou.model.TitleHolder;
import com.qihoo.haosou.model.TopicList;
import com.qihoo.haosou.model.TopicHolder;
import com.qihoo.haosou.model.TopicsChangedEvent;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.ThemeHelper;
import com.qihoo.haosou.plugin.MyPluginManager;
import com.qihoo.haosou.plugin.bridge.IHomeService;
import com.qihoo.haosou.plugin.bridge.PluginInterfaceTag;
import com.qihoo.haosou.subscribe.v_yuletoutiao.DeviceInfoProvider;
import com.qihoo.haosou.subscribe.v_yuletoutiao.DownloadBridge;
import com.qihoo.haosou.subscribe.v_yuletoutiao.HostBridge;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.subscribe.v_yuletoutiao.UrlCounter;
import com.qihoo.haosou.uninstall.UninstallWatcher;
import com.qihoo.haosou.update.UpdateChecker;
import com.qihoo.haosou.video.VideoPlayManager;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.plugin.base.PluginApplication;
import com.qihoo.plugin.core.Log;
import com.qihoo.plugin.core.PluginManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

public class QihooApplication extends PluginApplication {

	private TickReceiver tickReceiver;

	/**
	 * Static singleton, set in the constructor and again in onCreate; getInstance returns null
	 * until the application object exists.
	 */
	private static QihooApplication instance = null;
	/**
	 * Null until setConfig is called, first from the ApplicationHolder handler with the bundled
	 * asset config.
	 */
	private MsoConfig config = null;

	/**
	 * Set only by startInit and read through isInitialized.
	 */
	private boolean initialized = false;
	private PluginManager pluginManager;

	/**
	 * Armed by ProcessKillRequestEvent and consumed by ProcessKillEvent, so a kill happens only
	 * after a request has come first.
	 */
	private boolean pendingProcessKill = false;

	/**
	 * Empty until onCreate fills it; while empty, both isMainProcess and isPluginProcess return
	 * false.
	 */
	private String processName = "";
	private StartupHandler appCore;
	private HomeCardConf homeCardConf = null;
	private ChannelHeader channelHeader;

	DownloadBrocastReceiver downloadReceiver;
	/**
	 * Built either by the ApplicationHolder handler or lazily by getDomainTrie.
	 */
	private DomainTrie domainTrie;
	/**
	 * Both are set by callers; topActivity becomes the context of the history database helper, so
	 * it holds whatever was set before that handler runs.
	 */
	private Activity resumedActivity,topActivity;
	private int state;

	private SearchHistoryDBHelper historyDbHelper = null;
    private FragmentTopicInfo topicInfo;
    
    public FragmentTopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(FragmentTopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public QihooApplication() {
        instance = this;
    }

    public static QihooApplication getInstance() {
        return instance;
    }

    /**
     * Returns an empty string when no application instance exists yet, so static callers never
     * need a null check.
     */
    public static String getCurrentProcessName() {
        return instance == null ? "" : instance.processName;
    }

    /**
     * Case-insensitive match on the full process name; the plugin process carries the ":plugin"
     * suffix and is told apart by isPluginProcess.
     */
    public boolean isMainProcess() {
        return !TextUtils.isEmpty(processName) && processName.equalsIgnoreCase("com.qihoo.haosou.subscribe.v_yuletoutiao");
    }
    
    public boolean isPluginProcess() {
    	return !TextUtils.isEmpty(processName) && processName.equalsIgnoreCase("com.qihoo.haosou.subscribe.v_yuletoutiao:plugin");
    }

    /**
     * Result-page patterns and inject-JS patterns are rebuilt only when the new config and its
     * pattern list are both non-null; fromNet is only logged and does not change the behaviour.
     */
    public void setConfig(MsoConfig config, boolean fromNet) {
        LogUtil2.debug("SetNetConfig", "isfromnet:" + fromNet);
        this.config = config;
        if (this.config != null && this.config.getSearch_reault_pattern() != null) {
            SearchType.loadPatterns(this.config.getSearch_reault_pattern());
            MsoConfig.InjectJs injectJs = this.config.getIndectjs();
            if (injectJs != null) {
                injectJs.buildPatterns();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
        	// Loads AsyncTask's class here on the main thread, so its static initialisation
        	// happens on this thread; any failure is swallowed.
        	Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        	// ignored.
        }
        Log.setLogHandler(new PluginLogHandler());
        pluginManager = PluginManager.getInstance();
        // Re-assigned after super.onCreate, so every later call to getInstance sees this object.
        instance = QihooApplication.this;

        //eventbus
        ObsatecEventAPI.getInstance(this);
        LogUtil2.init(instance);
        // Remote WebView debugging is turned on only in debug logging mode and on API 19 or
        // higher. The static method is looked up by reflection, so the receiver passed to invoke
        // is ignored, and any reflection failure is swallowed.
        if (LogUtil2.isDebug()) {
        	  if (Build.VERSION.SDK_INT>=19){
                  try {
                      Method setWebContentsDebuggingEnabled = WebView.class.getDeclaredMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
                      if (setWebContentsDebuggingEnabled != null){
                          setWebContentsDebuggingEnabled.invoke(WebView.class,true);
                      }
                  }catch (Exception e){
                  }
              }
		}
        appCore = new StartupHandler();
        // Must be resolved before the isMainProcess checks below; otherwise every process would be
        // treated as neither main nor plugin.
        processName = findProcessName(instance);
        AppConfig.setContext(instance);

        // The version code falls back to 0 when the package lookup fails.
        AppConfig.setVersion(getString(R.string.app_version_name), getVersionCode());
        // The install status stays "open" unless settings report a first launch; initChannel
        // receives it below.
        String install="open";
        if(AppSettings.isFirstLaunch())
        {
        	install="first_install";
        }	
        if (isMainProcess()) {

			// Main process only: stores the install status, and on a first install clears the
			// three stored float-config pull dates to empty strings.
			FloatPrefs.putString(QihooApplication.getInstance(),
					"push_app_first_or_open",install);

			//应用第一次安装方式 更新浮窗配置
			if(!TextUtils.isEmpty(install) && install.equals("first_install")){

				LogUtil2.warn("updateFloatConf", "Refresh Pull Float Config Date!");

				FloatPrefs.putString(QihooApplication.getInstance(), "last_pull_date", "");
				FloatPrefs.putString(QihooApplication.getInstance(), "last_pull_float_conf_date", "");
				FloatPrefs.putString(QihooApplication.getInstance(), "last_pull_date_main_process", "");

			}

			// ShortcutManager is initialised only in the main process, and topic names are saved
			// only when it reports a change.
			ShortcutManager manager = ShortcutManager.getInstance();
			manager.init(this);

			if(manager.hasTopicsChanged())
			{
				manager.saveTopicNames();
			}
		}

        // Runs in every process, so each one sets its own AppConfig channel, user agent and token.
        initChannel(install);

        AppContextManager.getInstance()
                .init(getApplicationContext());
        ensureDataDirectory();
        reportUninstallStats();

        try
        {
        	// A player initialisation failure is logged and does not stop startup.
        	VideoPlayManager.getInstance().initPlayer();
        }catch (Exception e)
        {
            LogUtil2.error(e);
        }
        // Registration makes the onEvent handlers of this class receive events; events posted
        // before this line are not delivered to this object.
        QEventBus.getEventBus().register(this);
        initPluginManager();
        registerHostServices();
        
        if (isMainProcess()) {
        	// The download receiver is added when the main looper goes idle; the package-change
        	// receiver is registered at once, and only in the main process.
        	Looper.myQueue().addIdleHandler(new DownloadReceiverIdleHandler(this));
        	PackageChangeReceiver.register(this);
        }
    }

	/**
	 * Does nothing unless ThemeHelper reports plugins as enabled. The plugin process registers the
	 * update receiver and starts plugins at once; every other process defers plugin start to idle
	 * time.
	 */
	private void initPluginManager() {
		boolean pluginEnabled = ThemeHelper.isPluginEnabled();
		if(pluginEnabled)
		{
			MyPluginManager manager = MyPluginManager.getInstance(this);
			pluginManager = PluginManager.getInstance();
			if (isPluginProcess()) {
				manager.registerUpdateReceiver(this);
				MyPluginManager.getInstance(this).startPlugins(pluginManager, this);
			} else {
				//在空闲时加载插件
				loadPluginsWhenIdle(manager, pluginManager);
			}
		}
	}

	private void loadPluginsWhenIdle(final MyPluginManager pm, final PluginManager plugin) {
		
        // An idle handler runs only once the looper's queue is empty, so plugin start does not
        // delay startup messages already queued.
        Looper.myQueue().addIdleHandler(new PluginStartIdleHandler(this, pm, plugin));
	}

	/**
	 * Main process only. urls[0] is logged as the page and urls[1] as the count before both go to
	 * UninstallWatcher; any exception is logged and startup continues.
	 */
	private void reportUninstallStats() {
		if (!isMainProcess()) {
			return;
		}

        try {
            /*上报反馈卸载页面统计信息*/
            String[] urls = SearchUrls.buildUninstallUrls(getInstance());
            com.qihoo.haosou.msearchpublic.util.Log.debug("UNINSTALL page="+urls[0]);
            com.qihoo.haosou.msearchpublic.util.Log.debug("UNINSTALL count="+urls[1]);
            UninstallWatcher.watch(getInstance(), urls[0], urls[1]);
        }catch (Exception e){
            LogUtil2.error(e);
        }
    }
    
    /**
     * Puts five host singletons into the plugin host context under fixed tags so plugins can fetch
     * them by tag; this runs in every process.
     */
    private void registerHostServices() {
        PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.HTTP_MANAGER, HttpManager.getInstance());
        PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.HOST_INTERFACE, HostBridge.getInstance());
        PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.DOWNLOAD_SERVICE, DownloadBridge.getInstance());
		PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.URL_COUNT_TAG, UrlCounter.getInstance());
        PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.DEVICE_INFO_TAG, DeviceInfoProvider.getInstance());
    }

    /**
     * A topic change becomes a reload request with notification on, which
     * onEventBackgroundThread(LoadTopicsEvent) handles.
     */
    public void onEventMainThread(TopicsChangedEvent event) {
        QEventBus.getEventBus().post(new LoadTopicsEvent(true));
    }

    /**
     * Plugins are seeded before topics because loadDefaultTopics inserts a topic only when a
     * plugin row with its tag exists. With notify on, it posts the topic list, or an empty
     * TitleHolder when no topics exist; with notify off, nothing is posted.
     */
    public void onEventBackgroundThread(LoadTopicsEvent event) {
        loadDefaultPlugins();
        loadDefaultTopics();
        SQLiteDatabase database = new FragmentPluginsDBHelper(this).getReadableDatabase();
        List<FragmentTopicInfo> topics = DatabaseQuery.queryList(database, FragmentTopicInfo.class, null, null);
        if (event.isNotify()) {
            if (topics != null && topics.size() != 0) {
                QEventBus.getEventBus().post(new TopicList(topics));
            } else {
                QEventBus.getEventBus().post(new TitleHolder(""));
            }
        }
        database.close();
    }

    /**
     * Parses the bundled topic XML and inserts rows into the plugin database; a null root or empty
     * list returns early, and finally still closes the stream and database.
     */
    private void loadDefaultTopics() {
        InputStream stream = null;
        SQLiteDatabase database = new FragmentPluginsDBHelper(this).getWritableDatabase();
        try {
            stream = getResources().getAssets().open("fragment_plugins/default_topics.xml");
            FragmentTopicInfoRoot root = XmlBeanParser.parse(FragmentTopicInfoRoot.class, stream);
            if (root == null) {
                return;
            }
            List<FragmentTopicInfo> infos = root.infos;
            if (infos == null || infos.size() == 0) {
                return;
            }
            for (FragmentTopicInfo info : infos) {
                // Because the tag must be non-empty, a topic is inserted only when a plugin row
                // named after its pluginTag already exists.
                if (!TextUtils.isEmpty(info.pluginTag) && ("".equals(info.pluginTag)
                        || DatabaseQuery.queryFirst(database, FragmentPluginInfo.class, "name=?",
                        new String[]{info.pluginTag}) != null)) {
                    DatabaseQuery.insert(database, FragmentTopicInfo.class, info);
                    // The shortcut icon is copied only when both the icon and target paths are
                    // set; a failed copy is logged, but the topic row stays inserted.
                    if (!TextUtils.isEmpty(info.shortcutIcon)
                            && !TextUtils.isEmpty(info.shortcutIconTargerPath)
                            && !ApkInstaller.copyAsset(this, info.shortcutIcon, info.shortcutIconTargerPath)) {
                        LogUtil2.warn("copy shortcut icon  error ");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error(e);
            // Any parse, asset or database error posts an empty TitleHolder so listeners still get
            // a result.
            QEventBus.getEventBus().post(new TitleHolder(""));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Copies each bundled plugin APK from assets to its target path and inserts the plugin row
     * only when the copy succeeded, so each row points at a file that was written.
     */
    private void loadDefaultPlugins() {
        InputStream stream = null;
        SQLiteDatabase database = new FragmentPluginsDBHelper(this).getWritableDatabase();
        try {
            stream = getResources().getAssets().open("fragment_plugins/default_plugins.xml");
            FragmentPluginInfoXmlRoot root = XmlBeanParser.parse(FragmentPluginInfoXmlRoot.class, stream);
            if (root == null) {
                return;
            }
            List<FragmentPluginInfo> plugins = root.plugin;
            if (plugins == null || plugins.size() == 0) {
                return;
            }
            for (FragmentPluginInfo info : plugins) {
                if (ApkInstaller.copyAsset(this, info.assetsFilePath, info.targetFilePath)) {
                    DatabaseQuery.insert(database, FragmentPluginInfo.class, info);
                } else {
                    LogUtil2.warn("copy plugin apk error ");
                }
            }
        } catch (Exception e) {
            LogUtil2.error(e);
            QEventBus.getEventBus().post(new TitleHolder(""));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Opens a topic. If its plugin is already loaded, the home service is fetched under pluginTag,
     * "_" and the HOME_SERVICE tag, then posted with the topic. Otherwise the plugin row is looked
     * up and the APK loaded through PluginLoadListener.
     */
    public void onEventMainThread(TopicHolder event) {
        PluginManager manager = PluginManager.getInstance();
        FragmentTopicInfo info = event.getTopic();
        if (manager.getPlugin(info.pluginTag) != null) {
            IHomeService service = (IHomeService) manager.getHostContext()
                    .getObject(info.pluginTag + "_" + PluginInterfaceTag.HOME_SERVICE);
            // If the plugin has not registered a home service, nothing is posted.
            if (service != null) {
                QEventBus.getEventBus().post(new HomeTopic(service, info));
            }
        } else {
            SQLiteDatabase database = null;
            FragmentPluginInfo pluginInfo;
            try {
                database = new FragmentPluginsDBHelper(this).getReadableDatabase();
                pluginInfo = DatabaseQuery.queryFirst(database, FragmentPluginInfo.class, "name=?",
                        new String[]{info.pluginTag});
            } catch (Exception e) {
                LogUtil2.error(e);
                // A failed query is handled like a missing plugin row.
                pluginInfo = null;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            if (pluginInfo == null) {
                // No plugin row: a TitleHolder with a fixed message is posted instead of loading
                // anything.
                QEventBus.getEventBus().post(new TitleHolder("\u63d2\u4ef6\u6a21\u7248\u4e3a\u7a7a"));
            } else {
                manager.loadApkSync(pluginInfo.name, pluginInfo.targetFilePath, null,
                        new PluginLoadListener(this, manager, info));
            }
        }
    }
    
    /**
     * The channel is taken first from the APK comment, then from the stored channel, then from the
     * MSEARCH_CHANNEL asset property "channel". Only the asset fallback is saved back as the
     * stored channel, and as "" if reading throws. For example, an empty comment and an empty
     * stored channel with a failing asset read give appTag "" and store "".
     */
    private void initChannel(String installStatus) {
    	String channelString = readChannelFromApk();

    	if (!TextUtils.isEmpty(channelString)) {
    		AppSettings.appTag = channelString;

    		LogUtil2.info("app","动态获取助手渠道");
    	} else {
    		AppSettings.appTag = AppSettings.getChannel(); 

    		if (TextUtils.isEmpty(AppSettings.getChannel())) {
    			LogUtil2.info("app","");

    			try {
    				AppSettings.appTag = FloatWinConfig.readAssetProperty(getApplicationContext(), "MSEARCH_CHANNEL", "channel");
    			} catch (Exception e) {
    				AppSettings.appTag = "";
    			} finally {
    				AppSettings.setChannel(AppSettings.appTag);
    			}
    		}
    	}
    	// On first install, the asset channel value is also saved as the star value, which becomes
    	// the AppConfig token below, and ViewAlphaUtil is enabled.
    	if ("first_install".equals(installStatus)) {
    		AppSettings.setChanelAssetsStarValue(FloatWinConfig.readAssetProperty(getApplicationContext(), "MSEARCH_CHANNEL", "channel"));
    		
    		ViewAlphaUtil.setEnabled(true);
    	}
    	AppSettings.logTag = AppSettings.appTag;
    	AppConfig.setChannel(AppSettings.appTag);
    	AppConfig.setUserAgent(AppSettings.logTag);
    	AppConfig.setToken(AppSettings.getChanelAssetsStarValue());
    }

    /**
     * Returns the trimmed channel text that ApkCommentReader extracts from the installed package
     * file, or an empty string when the package path is empty.
     */
    private String readChannelFromApk()
    {
    	
    	String channelString = "";

    	String file= getInstance().getPackageResourcePath();
    	if(!TextUtils.isEmpty(file))
    	{
    		channelString = ApkCommentReader.extract(file);
            String[] split = channelString.split("");
            if (split != null && split.length > 0) {
                String val = "";
                for (int i = 0; i < split.length; i++) {
                    val += split[i];
                }
                channelString = "" + val;
                channelString = channelString.trim();
            } else {
                channelString = "";
            }
    	} 

    	return channelString;    	
    }
    
    /**
     * Sets the flag, then posts the two holder events; their handlers below run off the posting
     * thread, in background and async mode.
     */
    public void startInit() {
    	initialized = true;
        QEventBus.getEventBus().post(new ApplicationHolder(this));
        QEventBus.getEventBus().post(new ApplicationWrapper(this));
        
    }

    /**
     * Loads the bundled config (fromNet false), runs the update check, and replaces domainTrie
     * with a freshly filled one. The sticky UpdateEvent is still delivered to subscribers that
     * register later.
     */
    public void onEventBackgroundThread(ApplicationHolder application) {
        setConfig(new Gson().fromJson(new ConfigFileReader(this).readAssetFile("conf/hs_mso_net_config.js"), MsoConfig.class), false);
        new UpdateChecker().check();
    	domainTrie = new DomainTrie();
    	loadDomains(domainTrie);
        channelHeader = FloatWinConfig.loadChannelHeader();

        //init history db
        historyDbHelper = new SearchHistoryDBHelper(getTopActivity());
        // The helper is created with the current top activity as its context and registered so it
        // can receive bus events.
        QEventBus.getEventBus().register(historyDbHelper);

        QEventBus.getEventBus().postSticky(new UpdateEvent());
    }
    
    /**
     * Runs on an async bus thread: schedules stats, loads query history and the installed-app
     * lists, then posts a sticky SettingsEvent for late subscribers.
     */
    public void onEventAsync(final ApplicationWrapper application) {
    	appCore.scheduleStats();
        QueryHistoryTask.loadHistory(getInstance());
        AppInfoHelper.getAppList(getApplicationContext());
        InstalledApps.startAppListLoad(getApplicationContext());
        QEventBus.getEventBus().postSticky(new SettingsEvent());
    }

    public void onEventBackgroundThread(ProcessKillEvent event) {
        if (pendingProcessKill) {
            // The flag is cleared first, so a repeated ProcessKillEvent without a new request does
            // nothing.
            pendingProcessKill = false;
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo pi : procList) {
                // Only the first process named with the ":plugin" suffix is handled: the plugin
                // manager stops it, then its pid is killed.
                if ("com.qihoo.haosou.subscribe.v_yuletoutiao:plugin".equals(pi.processName)) {
                    PluginManager.getInstance().stopPluginProcess();
                    android.os.Process.killProcess(pi.pid);
                    break;
                }
            }
            
        }
    }
    
    /**
     * On a package removal, the icon name is the package name plus ".png". For example, key
     * "com.example.app" matches any topic whose icon path ends in "com.example.app.png", and the
     * last match wins. That topic's rows are deleted and StringPair, OptionalText and
     * TopicsChangedEvent are posted; the last one leads to a topic reload.
     */
    public void onEventBackgroundThread(com.qihoo.haosou._public.eventbus.StringPair sp) {


        if(sp.value.equals("android.intent.action.PACKAGE_REMOVED")){
            String plugName=null;
            SQLiteDatabase database=null;
            SQLiteDatabase topicDatabase=null;
            try {
                String iconFileName=""+sp.key+".png";
                topicDatabase = new FragmentPluginsDBHelper(getApplicationContext()).getReadableDatabase();

                List<FragmentTopicInfo> listTopic=DatabaseQuery.queryList(topicDatabase, FragmentTopicInfo.class, null, null);
                for (FragmentTopicInfo fragmentTopicInfo : listTopic) {
                    if(fragmentTopicInfo.shortcutIconTargerPath.endsWith(iconFileName))
                    {
                        plugName=fragmentTopicInfo.name;
                    }
                }

                database = new FragmentPluginsDBHelper(getApplicationContext()).getReadableDatabase();
                DatabaseQuery.delete(database, "FragmentTopicInfo", "name=?", new String[]{plugName});

                QEventBus.getEventBus().post(new StringPair(plugName, sp.value));
                OptionalText text=new OptionalText();
                text.keyword=plugName;
                QEventBus.getEventBus().post(text);
                QEventBus.getEventBus().post(new TopicsChangedEvent());



            } catch (Exception e) {

                // Any failure is logged; finally closes both database handles.
                LogUtil2.error(e);
            }
            finally {
                if (database != null) {
                    database.close();
                }
                if (topicDatabase != null) {
                    topicDatabase.close();
                }
            }
        }else if(sp.value.equals("android.intent.action.PACKAGE_ADDED")){

        }
    }

    /**
     * Only arms the flag; the kill itself waits for a later ProcessKillEvent.
     */
    public void onEventBackgroundThread(ProcessKillRequestEvent event) {
        pendingProcessKill = true;
    }

    /**
     * Registers a new receiver for the system time-tick broadcast and keeps it in tickReceiver for
     * unregisterTickReceiver.
     */
    public void registerTickReceiver() {
        tickReceiver = new TickReceiver();

        IntentFilter intentToReceiveFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        intentToReceiveFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(tickReceiver, intentToReceiveFilter);
    }

    public void unregisterTickReceiver() {
        if (tickReceiver != null) {
            try {
                // An exception, for example when the receiver was never registered, is ignored.
                unregisterReceiver(tickReceiver);
            } catch (Exception ignore) {
                // no-op
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MsoConfig getConfig() {
        return config;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * File.mkdir creates only the last directory level, so AppSettings.rootDir's parent must
     * exist; the mkdir result is not checked.
     */
    private void ensureDataDirectory() {
        File home = new File(AppSettings.rootDir);
        if (!home.exists()) {
            home.mkdir();
        }
    }



    /**
     * The field is cleared only when unregistering succeeds; an IllegalArgumentException, thrown
     * when the receiver is not registered, is logged.
     */
    public void unregisterDownloadReceiver() {
    	if (downloadReceiver != null) {
    		try {
    			unregisterReceiver(downloadReceiver);
    			downloadReceiver = null;
    		} catch (IllegalArgumentException e) {
    			LogUtil2.error(e);
    		}
    	}
    }

    @Override
    public void onTerminate() {
        // Tears down bus subscriptions, receivers and the event API. Android calls onTerminate
        // only in emulated process environments, so this cleanup is not reached on a normal device
        // kill.
        ObsatecEventAPI.destroy();
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus().unregister(ShortcutManager.getInstance());
        if (historyDbHelper != null) {
            QEventBus.getEventBus().unregister(historyDbHelper);
        }
        AppSettings.setFirstSetup(false);
        unregisterTickReceiver();
        unregisterDownloadReceiver();
        super.onTerminate();
    }

    /**
     * Matches this process's pid against the running app processes and returns that process's
     * name; returns "" when context is null or no entry matches.
     */
    public String findProcessName(Context context) {
        if (context != null) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }
    
    public void setResumedActivity(Activity activity) {
    	resumedActivity = activity;
    }
    
    public Activity getTopActivity()
    {
        return topActivity;
    }
    public void setTopActivity(Activity activity)
    {
        this.topActivity = activity;
    }
    
    /**
     * Returns 0 when there is no package manager or when the lookup throws.
     */
    private int getVersionCode() {
    	int versionCode = 0;
    	PackageManager pm = getPackageManager();
		if (pm == null) {
			return versionCode;
		}
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
            LogUtil2.error(e);
		}
		
		return versionCode;
    }

    public StartupHandler getAppCore() {
        return appCore;
    }

    public HomeCardConf getHomeCardConf() {
        return homeCardConf;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Creates the trie on first use and refills it whenever it is empty, so a config with no
     * domains is re-read on every call.
     */
    public DomainTrie getDomainTrie() {
    	if (domainTrie == null) {
    		domainTrie = new DomainTrie();
    	}
    	
    	if (domainTrie.isEmpty()) {
        	loadDomains(domainTrie);
    	}
    	
		return domainTrie;
	}

    /**
     * domain_name is a space-separated list; empty tokens are skipped, so "a.com  b.com" splits
     * into "a.com", "" and "b.com" and inserts two domains.
     */
    private void loadDomains(DomainTrie domainTrie) {
		if (domainTrie!=null)
		{
			ConfigFileReader cr = new ConfigFileReader(getInstance());
			String domains = cr.getString("domain_name");
			String[] domainList = domains.split(" ")  ;
			for (String value :domainList) {
				if (!TextUtils.isEmpty(value)) {
					domainTrie.insert(value);
				}
			}
		}
	}

	/**
	 * Loads the channel header on first use or after clearConfig; it returns the header's JS only
	 * when the header says to use JS, otherwise "".
	 */
	public String getChannelJs() {
        if (channelHeader == null) {
            channelHeader = FloatWinConfig.loadChannelHeader();
        }

        return channelHeader.isUseJs() ? channelHeader.getChannelJs() : "";
    }

    /**
     * Clears only channelHeader; the next getChannelJs call reloads it, and config stays as it
     * was.
     */
    public void clearConfig() {
        channelHeader = null;
    }

}
