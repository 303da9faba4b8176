/*
 * Installs home-screen shortcuts for the default topics listed in an asset XML, and copies
 * shortcut names handed over through preferences or a file into the topic database. After init
 * stores the application context and registers with the event bus, saveTopicNames records a joined
 * topic-name string and posts LoadIconsEvent. That event's background handler decodes each topic's
 * asset icon at 48dp, asks the launcher's content provider whether a shortcut with that title
 * exists, and broadcasts an install request if it does not. postSaveEvent triggers the other
 * handler, which turns a JSON name list into FragmentTopicInfo rows and inserts them.
 */
package com.qihoo.haosou.broadcast2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.XmlBeanParser;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.bean.FragmentTopicInfoRoot;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class ShortcutManager {
	private Context context;
	/**
	 * Created lazily by getInstance; init must run on it before any method that touches context.
	 */
	private static ShortcutManager instance = null;
	
	public ShortcutManager(){
		context = null;
	}
	
	public static ShortcutManager getInstance(){
		if(instance == null){
			instance = new ShortcutManager();
		}
		
		return instance;
	}
	
	/**
	 * Keeps the application context so the long-lived singleton does not hold an activity;
	 * registering here is what lets the bus deliver the two event types to the
	 * onEventBackgroundThread handlers.
	 */
	public void init(Context context){
		this.context = context.getApplicationContext();
		
		QEventBus.getEventBus().register(this);
	}
	
	/**
	 * Joins the default topic names, each followed by "_", so topics ["a","b"] give "a_b_", and
	 * compares this with the string saveTopicNames stored. With no topics and nothing saved, both
	 * are "" and it reports no change.
	 */
	public boolean hasTopicsChanged(){
		boolean changed = false;
		
		StringBuilder current = new StringBuilder();
		ArrayList<String> topicNames = loadDefaultTopics();
		for(String topic : topicNames){
			current.append(topic).append("_");
		}
		SharedPreferences prefs = getPrefs();
		String saved = prefs.getString("query_word", "");
		if(!current.toString().equals(saved)){
			changed = true;
		}

		return changed;
	}
	
	public void saveTopicNames(){
		StringBuilder current = new StringBuilder();
		ArrayList<String> topicNames = loadDefaultTopics();
		// No topics means nothing is stored and no icon work is posted.
		if(topicNames.size() <= 0){
			return;
		}
		for(String topic : topicNames){
			current.append(topic).append("_");
		}
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor edt = prefs.edit();
		edt.putString("query_word", current.toString());
		edt.commit();
		
		// loadDefaultTopics has already filled topicNames and iconNames, which the handler for
		// this event reads.
		QEventBus.getEventBus().post(new LoadIconsEvent());
	}
	
	/**
	 * Runs for LoadIconsEvent; topicNames and iconNames must already be loaded, because entry i of
	 * iconNames is the asset path of the icon for topic i. A topic whose icon cannot be opened is
	 * skipped with no shortcut.
	 */
	public void onEventBackgroundThread(LoadIconsEvent event){
		AssetManager assetManager = context.getAssets();
		InputStream stream = null;
		Bitmap bitmap, iconBitmap;
		bitmap = null;
		ArrayList<String> names = topicNames;
		for(int i = 0; i < names.size(); i++){
			stream = null;
			try{
				if(assetManager != null){
					stream = assetManager.open(iconNames.get(i));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(stream == null){
				continue;
			}
			// A null result, such as an out-of-memory failure, falls back to a full-size decode
			// that is scaled by hand.
			bitmap = decodeScaledBitmap(stream);
			if(bitmap == null){
				try{
					stream.reset();
				}catch(Exception e){
					e.printStackTrace();
				}
				bitmap = BitmapFactory.decodeStream(stream);
				if(bitmap != null){
				//自定义导入图标需要使用的尺寸
				final int widthOrHeight = (int)(48 * context.getResources().getDisplayMetrics().density);
				final float scale = widthOrHeight / ((float) (bitmap.getWidth()));
				final Matrix transformation = new Matrix();
				transformation.postScale(scale, scale);
				iconBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), transformation, true);
				if(iconBitmap != null){
					bitmap = iconBitmap;
				}
				}
			}
		
			if(stream != null){
				try{
					stream.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			String name = names.get(i);
			String[] queries = new String[1];
			queries[0] = name;
			// Looks up launcher favorites with exactly this title; a null result (no launcher
			// provider found or the query failed) is treated like "none found", so the install
			// request is still sent.
			ArrayList<String> result = queryExistingShortcuts(context, queries);
			if(result == null || result.size() <= 0){
				installShortcut(name, BrowserActivity.class.getName(), bitmap);
			}
		}
	}
	
	/**
	 * Decodes twice from one stream: a bounds-only pass reads outWidth, then reset rewinds to the
	 * mark for the real decode. Setting inDensity to outWidth*160/48 and inTargetDensity to the
	 * device dpi makes the decoder scale the width to 48dp. Example: outWidth 144 gives inDensity
	 * 480; on a 320 dpi device the width becomes 144*320/480 = 96 pixels. The division is integer,
	 * so widths that are not a multiple of 48 lose a little precision.
	 */
	private Bitmap decodeScaledBitmap(InputStream stream){
		Bitmap bitmap = null;
		float imageDensity, targetDensity;
		if(stream != null){
			int size;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			stream.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(stream, null, options);
			try{
				stream.reset();
			}catch(IOException e){
				e.printStackTrace();
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			
			options.inScaled = true;
			size = 48;
			imageDensity = (options.outWidth * 160) / size;
			targetDensity = context.getResources().getDisplayMetrics().densityDpi;
			options.inDensity = (int) imageDensity;
			options.inTargetDensity = (int) targetDensity;
			
			try{
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			}catch(OutOfMemoryError e){
				// out of memory: return null
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Filled together by loadDefaultTopics and kept for the singleton's lifetime, even when empty.
	 */
	private ArrayList<String> topicNames;
	private ArrayList<String> iconNames;
	
	/**
	 * Returns the names of all stored topic rows in query order, or null when there are none or
	 * the read throws; the database is closed in every case.
	 */
	public String[] loadTopicNamesFromDb(){
		String[] topics = null;
		SQLiteDatabase db = null;
		List<FragmentTopicInfo> infos;
		try{
			db = new FragmentPluginsDBHelper(context).getReadableDatabase();
			infos = DatabaseQuery.query(db, FragmentTopicInfo.class, null, null);
			if(infos != null && infos.size() > 0){
				topics = new String[infos.size()];
				for(int i = 0; i < topics.length; i++){
					topics[i] = infos.get(i).name;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}

		return topics;
	}
	
	/**
	 * The launch intent opens className in this app and carries the topic in "shortcut_query";
	 * "duplicate" set to false asks the launcher not to add a second icon with the same name.
	 */
	private void installShortcut(String topicName, String className, Bitmap shortcutIcon){
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, topicName);
		shortcut.putExtra("duplicate", false);
		
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.setClassName(context, className);
		launchIntent.putExtra("shortcut_query", topicName);
		
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
		
		context.sendBroadcast(shortcut);
	}
	
	/**
	 * Returns the distinct non-empty titles among the launcher's favorites that match any of the
	 * given topics, an empty list when topics is empty, and null when no launcher provider is
	 * found, the cursor is null or the query throws.
	 */
	private static ArrayList<String> queryExistingShortcuts(Context context, String[] topics){
		ArrayList<String> existingShortcuts = new ArrayList<String>();
		
		if(topics.length > 0){
			String authority = findLauncherAuthority(context);
			if(authority == null){
				return null;
			}else{
				String authUri = "content://" + authority + "/favorites?notify=true";
		        ContentResolver resolver = context.getContentResolver();
		        
		        String whereClause = "title=?";
		        // One "title=?" per topic, joined by "or", so the topics array itself serves as
		        // the selection arguments: three topics give "title=? or title=? or title=?".
		        for(int i = 1; i < topics.length; i++){
		        	whereClause += " or title=?";
		        }
		        
		        try{
		        	Cursor cursor = resolver.query(Uri.parse(authUri), new String[]{"title"}, whereClause, topics, null);
		        	if(cursor == null){
		        		return null;
		        	}else{
		        		while(cursor.moveToNext()){
		        			String title = cursor.getString(cursor.getColumnIndex("title"));
		        			if(!TextUtils.isEmpty(title)){
		        				boolean found = false;
		        				for(String shortcut : existingShortcuts){
		        					if(shortcut.equals(title)){
		        						found = true;
		        					}
		        				}
		        				
		        				if(!found){
		        					existingShortcuts.add(title);
		        				}
		        			}
		        		}
		        		
		        		cursor.close();
		        	}
		        }catch(Exception e){
		        	e.printStackTrace();
		        	return null;
		        }
			}
		}
		
		return existingShortcuts;
	}
	
	/**
	 * Scans the providers of every installed package and returns the authority of the first one
	 * whose read permission matches an entry in the list, so package order decides which one wins;
	 * null if none match.
	 */
	private static String findLauncherAuthority(Context context){
        String[] permissions = {
                "com.android.launcher.permission.READ_SETTINGS",
                "com.android.launcher2.permission.READ_SETTINGS",
                "com.huawei.android.launcher.permission.READ_SETTINGS",
                "com.lenovo.launcher.permission.READ_SETTINGS",
                "com.htc.launcher.permission.READ_SETTINGS",
                "com.sec.android.app.twlauncher.READ_SETTINGS",
                "com.qihoo360.launcher.permission.READ_SETTINGS",
                "org.adw.launcher.permission.READ_SETTINGS",
                "org.adwfreak.launcher.permission.READ_SETTINGS",
                "com.gau.go.launcherex.permission.READ_SETTINGS",
                "com.fede.launcher.permission.READ_SETTINGS",
                "com.anddoes.launcher.permission.READ_SETTINGS",
                "com.nd.android.launcher.permission.READ_SETTINGS",
        };
        List<PackageInfo> pkgInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (pkgInfos != null) {
            for (PackageInfo pkgInfo : pkgInfos) {
                ProviderInfo[] providers = pkgInfo.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                    	for(String permission : permissions){
                    		if(permission.equals(provider.readPermission)){
                    			return provider.authority;
                    		}
                    	}
                    }
                }
            }
        }
		
		return null;
	}
	
	/**
	 * Parses the asset XML only once; later calls return the cached list, including an empty one
	 * left by a parse failure. Both lists grow in the same loop so their indexes stay aligned.
	 */
	private ArrayList<String> loadDefaultTopics(){
		if(topicNames != null){
			return topicNames;
		}
		
		topicNames = new ArrayList<String>();
		iconNames = new ArrayList<String>();
		List<FragmentTopicInfo> infos = null;
		InputStream in = null;
		try{
			in = context.getResources().getAssets().open("fragment_plugins/default_topics.xml");
			FragmentTopicInfoRoot root = XmlBeanParser.parse(FragmentTopicInfoRoot.class, in);
			// Leaves both lists empty but non-null, so the asset is not parsed again.
			if(root == null){
				return topicNames;
			}
			infos = root.infos;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(in != null){
				try{
					in.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		if(infos != null && infos.size() > 0){
			for(int i = 0; i < infos.size(); i++){
				topicNames.add(infos.get(i).name);
				iconNames.add(infos.get(i).shortcutIcon);
			}
		}
		
		return topicNames;
	}
	
	/**
	 * Sizes the buffer from available() and decodes it as UTF-8; any exception yields "".
	 */
	private String readFileContent(String filepath){
		String result = "";
		
		try{
			FileInputStream in = new FileInputStream(filepath);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Deletes the file once it has been read so its names are consumed a single time; returns null
	 * when the file is absent.
	 */
	private String readShortcutNamesFile(){
		File file = new File(AppSettings.rootDir + "shortcut/names");
		String result = null;
		
		if(file.exists() && file.isFile()){
			result = readFileContent(file.toString());
			file.delete();
		}
		
		return result;
	}	
	
	public void postSaveEvent(){
		QEventBus.getEventBus().post(new SaveShortcutsEvent());
	}
	
	/**
	 * Runs for SaveShortcutsEvent; the first insert that throws stops the remaining ones, and the
	 * database is closed either way.
	 */
	public void onEventBackgroundThread(SaveShortcutsEvent event){
		ArrayList<FragmentTopicInfo> infos = loadShortcutsFromPrefs();
		if(infos != null && infos.size() > 0){
			SQLiteDatabase db = null;
			try{
				db = new FragmentPluginsDBHelper(context).getWritableDatabase();
				for(FragmentTopicInfo info : infos){
					DatabaseQuery.insert(db, FragmentTopicInfo.class, info);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(db != null){
					db.close();
				}
			}
		}
	}
	
	/**
	 * Names come from the "shortcuts" preference, which is cleared once read, or else from the
	 * names file, which is deleted once read, so each hand-over is processed once. The text must
	 * be a JSON array of strings; each name becomes one FragmentTopicInfo. Returns null when there
	 * is no text or it parses to null.
	 */
	private ArrayList<FragmentTopicInfo> loadShortcutsFromPrefs(){
		SharedPreferences prefs = getPrefs();
		String str = prefs.getString("shortcuts", "");
		
		if(TextUtils.isEmpty(str)){
			str = readShortcutNamesFile();
		}else{
			SharedPreferences.Editor edt = prefs.edit();
			edt.putString("shortcuts", "");
			edt.commit();
		}
		
		ArrayList<FragmentTopicInfo> infos = null;
		if(!TextUtils.isEmpty(str)){
			StringListTypeToken typeToken = new StringListTypeToken(this);
			Gson gson = new Gson();
			ArrayList<String> names = gson.fromJson(str, typeToken.getType());
			if(names != null){
				infos = new ArrayList<FragmentTopicInfo>();
				for(String name : names){
					FragmentTopicInfo info = new FragmentTopicInfo();
					info.name = name;
					// these topics open in the information plugin
					if(isSpecialTopic(name)){
						info.pluginTag = "information";
						// For the name "rain" this builds {"key":"rain"}.
						info.initParams = "{\"key\":\"" + name + "\"}";
					}
					// Icon path under the app's files dir: shortcut/<name>.png.
					info.shortcutIconTargerPath = context.getFilesDir().toString() + "/shortcut/" + name + ".png";
					infos.add(info);
				}
			}
		}
		
		return infos;
	}
	
	/**
	 * Exact, case-sensitive match against twelve fixed strings.
	 */
	private boolean isSpecialTopic(String str){
		if(str.equals("钟汉良") || str.equals("杨颖") || str.equals("邓紫棋") || str.equals("鹿晗") ||
		   str.equals("权志龙") || str.equals("杨幂") || str.equals("唐嫣") || str.equals("郑爽") ||
		   str.equals("tfboys") || str.equals("rain") || str.equals("黄晓明") || str.equals("范冰冰")){
			   return true;
		}
		
		return false;
	}
	
	/**
	 * One private preferences file holds both "query_word" and "shortcuts".
	 */
	private SharedPreferences getPrefs(){
		return context.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
	}
}
