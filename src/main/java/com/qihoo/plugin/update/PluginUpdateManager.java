/*
 * Keeps a list of plugin updates that it parses from an XML file in app storage, chooses which
 * listed plugins to fetch, and then downloads, checks and installs them. init must run first: it
 * sets the storage paths, reads the app's version code, opens an HTTP session and calls load,
 * which parses the file into config. The checkUpdate methods filter config entries by install
 * state, file presence and version, then by applyRules. The update methods hand the chosen entries
 * to the listener, download each one to a work directory, compare its MD5, move it into the plugin
 * directory and register it. downloadingMap, keyed by download URL, is shared with the download
 * callbacks so that one URL is fetched only once at a time.
 */
package com.qihoo.plugin.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Xml;
import android.webkit.URLUtil;

import com.qihoo.plugin.IPluginUpdateListener;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.bean.PluginUpdateConfig;
import com.qihoo.plugin.bean.UpdateInfo;
import com.qihoo.plugin.bean.UpdateRule;
import com.qihoo.plugin.core.Log;
import com.qihoo.plugin.http.BaseDownLoadLisenter;
import com.qihoo.plugin.http.HttpClientSession;
import com.qihoo.plugin.manifest.ManiFestUpdateHandler;
import com.qihoo.plugin.util.ByteHashUtil;
import com.qihoo.plugin.util.FileUtil;
import com.qihoo.plugin.util.PluginInfoCopier;
import com.qihoo.plugin.util.PluginUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 管理类
 *
 */
@SuppressLint("DefaultLocale")
public class PluginUpdateManager {
	/**
	 * Encoding handed to HttpClientSession in init; the XML parser sets its own encoding
	 * separately in parse.
	 */
	private static final String DEFAULT_ENCODING="utf-8";
	/**
	 * Thread count handed to HttpClientSession in init.
	 */
	private static final int DEFAULT_THREAD_COUNT=5;
	public static final String PLUGIN_ASSETS_DEFAULT_INSTALL="plugin/default_install.xml";//内置插件列表
	/**
	 * Relative to the app's files directory; init prefixes that directory to build xmlPath.
	 */
	public static final String PLUGIN_UPDATE_XML = "plugin/config/update.xml";//升级插件配置文件
	/**
	 * Downloads land here first and reach pluginDir only after their MD5 matches.
	 */
	public static final String PLUGIN_UPDATE_WORK_DIR="plugin/work_update";//升级插件工作目录
	public static final String PLUGIN_DIR = "plugin";
	public static final String FORDER_NAME = "plugin";//插件目录
	
	/**
	 * Created lazily by getInstance; its fields stay null until init is called.
	 */
	private static PluginUpdateManager instance;
	
	private HttpClientSession httpSession;
	private PluginUpdateConfig config;
	/**
	 * Version code from the package manager, compared against rules of type app in applyRules.
	 */
	private int appVersion;
	private String downloadWorkDir;
	String pluginDir;
	private String xmlPath;
	Context context;
	private InstalledPluginManager installedPluginManager;
	/**
	 * Keys are the URLs being downloaded. update tests and inserts under a lock on this map, and
	 * the download callbacks remove the key when a download finishes, fails or times out, so the
	 * same URL is not fetched twice at once.
	 */
	Map<String, UpdateInfo> downloadingMap = Collections.synchronizedMap(new HashMap<String, UpdateInfo>());
	
	public static PluginUpdateManager getInstance(){
		if (instance == null) {
			try {
				instance = new PluginUpdateManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	private PluginUpdateManager(){
	}
	
	/**
	 * Throws NameNotFoundException if the package manager cannot find this app's own package,
	 * before any session is created.
	 */
	public void init(Context c) throws PackageManager.NameNotFoundException{
		this.context = c;
		String dataPath = c.getFilesDir().getAbsolutePath();
		downloadWorkDir = dataPath + "/" + PLUGIN_UPDATE_WORK_DIR;
		pluginDir = dataPath + "/" + PLUGIN_DIR;
		xmlPath = dataPath + "/" + PLUGIN_UPDATE_XML;
		appVersion = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		
		httpSession = new HttpClientSession(DEFAULT_ENCODING,DEFAULT_THREAD_COUNT);
		installedPluginManager = InstalledPluginManager.getInstance(c);
		// Runs last because it reads xmlPath, which is only set above.
		load();
	}
	
	/**
	 * 加载插件更新
	 */
	public synchronized void load(){
		// If the file is absent or parsing throws, config keeps whatever value it had. An empty
		// config is created only when none exists yet, so the check methods never see a null
		// config.
		File configFile = new File(xmlPath);
		FileInputStream in = null;
		try {
			if(configFile.exists()){
				in = new FileInputStream(configFile);
				// The inner finally closes the stream even when parse throws, and the outer catch
				// then prints the error.
				try {
					config = parse(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (config == null) {
			config = PluginUpdateConfig.createEmptyInstance();
		}
	}
	
	/**
	 * 重新加载更新配置文件
	 */
	public void reload(){
		load();
	}
	
    /**
     * 比较当前版本是否在最小版本和最大版本之间
     */
	@SuppressLint("DefaultLocale")
	public boolean matchRange(String minVersion, String maxVersion, String version) {
    	// Each string needs at least three dot-separated numeric parts. Fewer parts throw
    	// ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and parts
    	// after the third are ignored.
    	String[] curVersions = version.split("\\.");
    	String[] minVersions = minVersion.split("\\.");
    	String[] maxVersions = maxVersion.split("\\.");
    	int iCurMainVer = Integer.parseInt(curVersions[0]);
    	int iCurSubVer = Integer.parseInt(curVersions[1]);
    	int iCurRvsVer = Integer.parseInt(curVersions[2]);
    	int iMinMainVer = Integer.parseInt(minVersions[0]);
    	int iMinSubVer = Integer.parseInt(minVersions[1]);
    	int iMinRvsVer = Integer.parseInt(minVersions[2]);
    	int iMaxMainVer = Integer.parseInt(maxVersions[0]);
    	int iMaxSubVer = Integer.parseInt(maxVersions[1]);
    	int iMaxRvsVer = Integer.parseInt(maxVersions[2]);
    	// Each part is zero-padded to five digits and the three are joined, so 1.2.3 becomes
    	// 000010000200003, that is 10000200003, and the numbers compare in order; both bounds are
    	// inclusive.
    	long curVersionInt = Long.parseLong(String.format("%05d%05d%05d",
    			iCurMainVer, iCurSubVer, iCurRvsVer));
    	long minVersionInt = Long.parseLong(String.format("%05d%05d%05d",
    			iMinMainVer, iMinSubVer, iMinRvsVer));
    	long maxVersionInt = Long.parseLong(String.format("%05d%05d%05d",
    			iMaxMainVer, iMaxSubVer, iMaxRvsVer));
    	return (curVersionInt >= minVersionInt && curVersionInt <= maxVersionInt);
    }

	/**
	 * 验证更新规则
	 */
	private boolean applyRules(List<UpdateRule> rules){
		// No rules means no restriction. Otherwise every rule must pass, and the first failing
		// rule returns false at once.
		if (rules == null || rules.size() == 0) {
			return true;
		}
		for(UpdateRule r:rules){
			String type = r.getType();//rule type
			String minVer = r.getMinVer();//前置条件-最小版本号
			String maxVer = r.getMaxVer();//前置条件-最高版本号
			String vers =r.getVers();//前置条件-版本集合
			String ignoreVers = r.getIgnoreVers();//前置条件-忽略版本集合
			
			int curVersionInt = 0;
			// For any type other than android or app, the compared version is this fixed string
			// and curVersionInt stays 0; host rules use the string in the dotted range check.
			String curVersion = "1.0.4";
			if("android".equals(type)){
				//Android版本
				curVersionInt = Build.VERSION.SDK_INT;
				curVersion = curVersionInt+"";
			}else if("app".equals(type)){
				//应用版本
				curVersionInt = appVersion;
				curVersion = curVersionInt+"";
			}
			
			//判断是否为忽略版本
			if(ignoreVers!=null){
				String[] ignoreVerArr = ignoreVers.split(",");
				for(String s:ignoreVerArr){
					if(curVersion.equals(s)){
						return false;
					}
				}
				//跳过该规则的其余检查
				continue;
			}
			//验证匹配特定的版本号
			if(vers!=null){
				String[] versArr = vers.split(",");
				boolean check = false;
				for(String s:versArr){
					if(curVersion.equals(s)){
						check = true;
						break;
					}
				}
				if(check)continue;
			}
			//范围验证
			if(minVer!=null&&!minVer.trim().equals("")&&maxVer!=null&&!maxVer.trim().equals("")){
				//区间验证
				int minVersionInt = 0;
				int maxVersionInt = 0;
				// host bounds are dotted versions compared by matchRange, while other types parse
				// the bounds as whole numbers. Example: type android on SDK 21 with minVer 16 and
				// maxVer 23 passes, but with minVer 24 it fails.
				if("host".equals(type)){
					//宿主
					if(!matchRange(minVer,maxVer,curVersion))return false;
				}else{
					minVersionInt = Integer.parseInt(minVer);
					maxVersionInt = Integer.parseInt(maxVer);
					//是否符合版本范围
					if(curVersionInt<minVersionInt || curVersionInt > maxVersionInt)return false;
				}
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 检查更新
	 */
	public List<UpdateInfo> checkUpdate(){
		// Keyed by tag so that, when several entries for one plugin qualify, only the highest
		// version is kept.
		Map<String, UpdateInfo> map = new HashMap<String, UpdateInfo>();//取最优版本信息
		for(UpdateInfo info:config.getUpdates()){
			PluginInfo pluginInfo = info.getPluginInfo();
			String tag = info.getTag();
			PluginInfo iplugin = installedPluginManager.getPlugin(tag);
			// An entry qualifies when the plugin is not installed, when its version is newer than
			// the installed one (verCompare returns 1), or when the installed file is gone. An
			// older or equal version with the file present is skipped.
			if(iplugin==null  //插件未注册
					|| 1 == PluginUtil.verCompare(info.getVersion(), iplugin.getVersion())//检查版本号
					|| !new File(iplugin.getPath()).isFile()//检查插件文件是否存在
					){
				//检查规则
				if(applyRules(info.getRules())){
					UpdateInfo currInfo = map.get(tag);
					if(currInfo == null){
						map.put(info.getTag(), info);
					}else{
						//当前版本对比前一个版本
						if(-1 == PluginUtil.verCompare(currInfo.getVersion(), info.getVersion())){
							map.put(info.getTag(), info);
						}
					}
				}
			}
		}
		// Order follows the HashMap, not the config file.
		return new ArrayList<UpdateInfo>(map.values());
	}
	
	/**
	 * 检查指定插件的更新
	 */
	public UpdateInfo checkUpdate(String tag){
		UpdateInfo update = null;
		for(UpdateInfo info:config.getUpdates()){
			PluginInfo pluginInfo = info.getPluginInfo();
			// getPluginInfo is non-null here because parse drops updates whose tag names no
			// plugin.
			if(!pluginInfo.getTag().equals(tag)){
				continue;
			}
			// Unlike checkUpdate(), any version that differs from the installed one qualifies,
			// older ones included. The first qualifying entry in file order is returned, not the
			// highest.
			if(applyRules(info.getRules())){
				PluginInfo iplugin = installedPluginManager.getPlugin(tag);
				if(iplugin==null  //插件未注册
					|| !new File(iplugin.getPath()).isFile() //检查插件文件是否存在
					|| !iplugin.getVersion().equals(info.getVersion())//检查版本号
					){
					update = info;
					break;
				}
			}
		}
		// Null when no entry for the tag qualifies.
		return update;
	}
	
	/**
	 * 检查指定插件的更新,并下载安装
	 */
	public void checkUpdate(String tag,IPluginUpdateListener listener){
		// Same selection as checkUpdate(String), but it does not stop at the first match. Every
		// qualifying entry for the tag goes to update, so several versions may start downloading;
		// downloadingMap holds back only entries with the same URL.
		for(UpdateInfo info:config.getUpdates()){
			PluginInfo pluginInfo = info.getPluginInfo();
			if(!pluginInfo.getTag().equals(tag)){
				continue;
			}
			if(applyRules(info.getRules())){
				PluginInfo iplugin = installedPluginManager.getPlugin(tag);
				if(iplugin==null  //插件未注册
					|| !new File(iplugin.getPath()).isFile() //检查插件文件是否存在
					|| !iplugin.getVersion().equals(info.getVersion())//检查版本号
					){
					update(info, listener);
				}
			}
		}
	}
	/**
	 * 安装插件
	 */
	public void install(UpdateInfo info){
		// Builds a fresh PluginInfo from the entry's plugin data, then overlays the update's md5,
		// url, icon and version, so the registered record carries the downloaded version. The path
		// must already be set on the entry's PluginInfo; the download callback sets it just before
		// calling this.
		PluginInfo pluginInfo = new PluginInfo();
		PluginInfoCopier.copy(info.getPluginInfo(), pluginInfo);
		pluginInfo.setMd5(info.getMd5());
		pluginInfo.setUrl(info.getUrl());
		pluginInfo.setIcon(info.getIcon());
		pluginInfo.setVersion(info.getVersion());
		installedPluginManager.install(pluginInfo);
	}

	
	/**
	 * 启动自动更新任务
	 * @param filter 插件更新过滤器
	 * @param intervalTime 更新间隔时间
	 */
	public void startUpdateTimer(final UpdateFilter filter,int delay,int intervalTime){
		// Each call makes a new Timer. Timer.schedule with a period runs the task after delay
		// milliseconds, then again with intervalTime milliseconds between the end of one run and
		// the start of the next.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Exceptions are logged and not rethrown, because an exception escaping run ends
				// the Timer's thread and stops every later run.
				try {
					if(filter.onCheckUpdate()){
						// filter is passed as the listener to update(IPluginUpdateListener), so
						// the same object approves the list and each download.
						update(filter);
					}
				} catch (Exception e) {
					Log.e(e);
				}
			}
		};
		timer.schedule(task, delay, intervalTime);
	}
	
	
	public void doUpdate(final UpdateFilter filter){
		// Runs the same check-then-update step as the timer task, once and on the caller's thread.
		try {
			if(filter.onCheckUpdate()){
				update(filter);
			}
		} catch (Exception e) {
			Log.e(e);
		}
	}
	
	public void doUpdate(final boolean wifiOnly){
		// onCheckUpdate always allows the check; only onUpdate decides for each plugin whether to
		// go ahead.
		UpdateFilter filter = new UpdateFilter() {
			@Override
			public boolean onUpdate(UpdateInfo info) {
				// With wifiOnly, each plugin's download starts only if Wi-Fi is connected at the
				// moment it is checked.
				if(wifiOnly){
					return isWifiConnected(context);//是否为wifi网络，设置是否启动自动更新 仅wifi下下载
				}
				return true;
			}
			
			@Override
			public boolean onCheckUpdate() {
				return true;
			}
		};
		doUpdate(filter);
	}
	
	/**
	 * 是否为无线网络
	 */
	public boolean isWifiConnected(Context context) {
		// Returns false for a null context, or when no Wi-Fi network info is reported.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				return wifiInfo.isConnected();
			}
		}
		return false;
	}
	
	/**
	 * 启动自动更新任务
	 * @param wifiOnly download updates only on Wi-Fi
	 * @param intervalTime 更新间隔时间
	 */
	public void startUpdateTimer(final boolean wifiOnly,int delay,int intervalTime){
		// Same filter as doUpdate(boolean), but it is run repeatedly by the timer.
		UpdateFilter filter = new UpdateFilter() {
			@Override
			public boolean onUpdate(UpdateInfo info) {
				if(wifiOnly){
					return isWifiConnected(context);//是否为wifi网络，设置是否启动自动更新 仅wifi下下载
				}
				return true;
			}
			
			@Override
			public boolean onCheckUpdate() {
				return true;
			}
		};
		startUpdateTimer(filter,delay,intervalTime);
	}
	
	/**
	 * 更新
	 */
	public void update(final UpdateInfo info,final IPluginUpdateListener listener){
		Log.d("AAA", "update.........."+info.getTag());
		// The listener's onUpdate, told whether the plugin is already installed, can reject the
		// entry before anything is downloaded.
		if(listener.onUpdate(installedPluginManager.isInstalled(info.getPluginInfo().getTag()),info)){
			
			// Testing and inserting under the map's lock makes them one step, so two threads
			// cannot both start the same URL.
			synchronized (downloadingMap) {
				if(downloadingMap.containsKey(info.getUrl())){
					//插件更新正在下载
					return;
				}
				//正在下载的插件
				downloadingMap.put(info.getUrl(), info);
			}
			//开始下载
			final String fileName = URLUtil.guessFileName(info.getUrl(), "", "");
			final String filePath = downloadWorkDir+"/"+fileName;
			new File(downloadWorkDir).mkdirs();
			Log.d("AAA", "download.........."+info.getTag());
			// The failure and timeout callbacks remove the URL from downloadingMap, as does the
			// completion path once the file is read, so a later call can retry it.
			httpSession.download(info.getUrl(), filePath, new BaseDownLoadLisenter() {
				@Override
				public void onComplete(File source,long tottalSize) {
					Log.d("AAA", "onComplete.........."+info.getTag());
					new File(pluginDir).mkdirs();
					File newFile = new File(pluginDir + "/" + fileName);
					//验证md5
					byte[] b;
					try {
						// The whole file is read into memory to hash it. A read failure goes
						// through onThrowException, which frees the URL and informs the listener.
						b = FileUtil.readBytes(source);
					} catch (IOException e) {
						b = null;
						e.printStackTrace();
						onThrowException(e);
					}
					if(b!=null){
						String md5 = ByteHashUtil.md5(b);
						
						// The URL is freed before the hash is compared, so both branches below
						// leave it free.
						downloadingMap.remove(info.getUrl());

						//验证md5通过 移动到正式目录覆盖
						if(md5!=null && md5.equals(info.getMd5())){
							// Deleting any old file first lets renameTo succeed. If renaming still
							// fails, FileUtil moves the file instead.
							newFile.delete();
							if (!source.renameTo(newFile)) {//重命名即可移动到目的文件夹
								FileUtil.moveFile(filePath, newFile.getAbsolutePath());
							}
							
							Log.i("AAA", " install(updateInfo), tag=" + info.getPluginInfo().getTag());
							// Set before install, which copies the path into the registered
							// record.
							info.getPluginInfo().setPath(newFile.getAbsolutePath());
							install(info);
							
							Log.i("AAA", "ManiFestUpdateHandler.getInstance().notifyPluginUpdate , tag=" + info.getPluginInfo().getTag());
							ManiFestUpdateHandler.getInstance().notifyPluginUpdate(context, info.getPluginInfo());
							listener.onComplete(info,newFile,tottalSize);
						}else{
							// A mismatch deletes the download and reports through
							// onThrowException.
							source.delete();
							onThrowException(new RuntimeException("MD5 authentication fails"));
						}
					}
				}
				
				@Override
				public void onDownloading(File source,long totalSize,int progress,long downloadedLength) {
					Log.d("AAA", "onDownloading.........."+totalSize);
					listener.onDownloading(info,source,totalSize,progress,downloadedLength);
				}

				@Override
				public void onThrowException(Exception e) {
					Log.d("AAA", "onThrowException.........."+e.getMessage());
					downloadingMap.remove(info.getUrl());
					listener.onThrowException(info,e);
				}

				@Override
				protected void onTimeout(ConnectTimeoutException e) {
					Log.d("AAA", "onTimeout.........."+e.getMessage());
					downloadingMap.remove(info.getUrl());
					listener.onTimeout(info,e);
				}
				
				@Override
				public void onStart(File source,long totalSize) {
					Log.d("AAA", "onStart.........."+totalSize);
					//正在下载的插件
					downloadingMap.put(info.getUrl(), info);
					listener.onStart(info,source,totalSize);
				}
			});
		}
	}
	
	
	/**
	 * 更新
	 */
	public void update(final IPluginUpdateListener listener){
		List<UpdateInfo> updateList = checkUpdate();
		// Nothing downloads unless there is at least one candidate and the listener's onUpdateList
		// accepts the whole list.
		if(updateList.size()>0 && listener.onUpdateList(updateList)){
			for (UpdateInfo info : updateList) {
				// Each entry is tried on its own so that an exception from one does not stop the
				// rest.
				try {
					update(info,listener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//解析插件内容
	private PluginInfo parsePluginInfo(XmlPullParser parser)throws IOException, XmlPullParserException {
		// Called with the parser on a plugin start tag. It reads the tag attribute, then fills
		// fields from child elements until the plugin end tag.
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.setTag(parser.getAttributeValue(null, "tag"));
		int eventType = parser.next();
		while(true){
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				// Moves onto the child's text, so the nextTag at the loop's end lands on the
				// child's end tag. An empty child gives null text, and a tag child overrides the
				// attribute.
				parser.next();
				if(name.equals("packageName")){
					pluginInfo.setPackageName(parser.getText());
				}else if(name.equals("name")){
					pluginInfo.setName(parser.getText());
				}else if(name.equals("tag")){
					pluginInfo.setTag(parser.getText());
				}else if(name.equals("desc")){
					pluginInfo.setDesc(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("plugin")) {
					return pluginInfo;
				}
				break;
			}
			
			eventType = parser.nextTag();
		}
	}
	//解析规则
	private List<UpdateRule> parseRules(XmlPullParser parser)throws IOException, XmlPullParserException {
		// Called on the rules start tag. It steps with next rather than nextTag, so whitespace
		// text between rule elements arrives as events that the switch ignores.
		int eventType = parser.next();
		UpdateRule rule = null;
		List<UpdateRule> rules = new ArrayList<UpdateRule>();
		while(true){
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("rule")) {
					rule = new UpdateRule();
					rule.setType(parser.getAttributeValue(null, "type"));
					rule.setMinVer(parser.getAttributeValue(null, "minVer"));
					rule.setMaxVer(parser.getAttributeValue(null, "maxVer"));
					rule.setVers(parser.getAttributeValue(null, "vers"));
					rule.setIgnoreVers(parser.getAttributeValue(null, "ignoreVers"));
					// The event after a rule start tag is read here, and continue skips the read
					// at the bottom so that this event is not lost.
					eventType = parser.next();
				}
				continue;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("rule")) {
					// Each rule is added at its end tag. The list is returned at the rules end
					// tag, with the parser left on that tag.
					rules.add(rule);
					rule = null;
				}else if (parser.getName().equals("rules")) {
					return rules;
				}
				break;
			}
			eventType = parser.next();
		}
	}
	//解析更新内容
	private UpdateInfo parseUpdateInfo(XmlPullParser parser)throws IOException, XmlPullParserException {
		int eventType;
		UpdateInfo updateInfo = new UpdateInfo();
		// Both come from attributes of the update start tag; every other field comes from child
		// elements.
		updateInfo.setTag(parser.getAttributeValue(null, "tag"));
		updateInfo.setVersion(parser.getAttributeValue(null, "version"));
		eventType = parser.nextTag();
		while(true){
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				parser.next();
				if(name.equals("icon")){
					updateInfo.setIcon(parser.getText());
				}else if(name.equals("force")){
					// Boolean.parseBoolean gives true only for the text true in any letter case;
					// anything else, including null, gives false.
					updateInfo.setForceUpdate(Boolean.parseBoolean(parser.getText()));
				}else if(name.equals("md5")){
					updateInfo.setMd5(parser.getText());
				}else if(name.equals("desc")){
					updateInfo.setDesc(parser.getText());
				}else if(name.equals("url")){
					updateInfo.setUrl(parser.getText());
				}else if(name.equals("rules")){
					// parseRules consumes everything up to the rules end tag, so the nextTag below
					// moves past the whole block.
					List<UpdateRule> rules = parseRules(parser);
					updateInfo.setRules(rules);
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("update")) {
					return updateInfo;
				}
				break;
			}
			
			eventType = parser.nextTag();
		}
	}
	
	/**
	 * 解析插件升级配置列表
	 */
	private PluginUpdateConfig parse(InputStream in) throws IOException,
			XmlPullParserException {
		PluginUpdateConfig config = new PluginUpdateConfig();
		List<UpdateInfo> updates = null;
		List<PluginInfo> plugins = null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式
		// The loop hands each plugin and update element to its parser, which returns on that
		// element's end tag; other tags are stepped over.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// A new parser's first event is START_DOCUMENT, so both lists exist before any tag
				// is handled.
				updates = new ArrayList<UpdateInfo>();
				plugins = new ArrayList<PluginInfo>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("plugin")) {
					PluginInfo pluginInfo = parsePluginInfo(parser);
					plugins.add(pluginInfo);
				}else if (parser.getName().equals("update")) {
					UpdateInfo updateInfo = parseUpdateInfo(parser);
					updates.add(updateInfo);
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("plugins")) {
					// After the plugins end tag the parser advances with next instead of nextTag,
					// so the loop itself examines whatever event follows.
					eventType = parser.next();
					continue;
				}
				break;
			}
			 
			eventType = parser.nextTag(); // 得到下一个标签
		}
		config.setPlugins(plugins);
		config.setUpdates(updates);
		
		
		/**
		 * 去除不存在的更新插件
		 */
		Map<String, PluginInfo> pluginMap = new HashMap<String, PluginInfo>();
		// Indexes plugins by tag; if two plugins share a tag, the later one wins.
		for (PluginInfo plugin : plugins) {
			pluginMap.put(plugin.getTag(), plugin);
		}

		//待删除的列表
		List<UpdateInfo> needToRemove = new ArrayList<UpdateInfo>();
		// Each update gets the plugin with its tag attached. Updates that name no listed plugin
		// are dropped, so every kept update has the non-null plugin info that the check methods
		// use.
		if(updates!=null){
			for(UpdateInfo updateInfo:updates){
				PluginInfo plugin = pluginMap.get(updateInfo.getTag());
				if(plugin!=null){
					updateInfo.setPluginInfo(plugin);
				}else{
					//存在更新信息,不包含在插件列表中
					needToRemove.add(updateInfo);
				}
			}
			updates.removeAll(needToRemove);
		}
		return config;
	}
}
