package com.qihoo.video.plugins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.qihoo.qplayer.util.MyLog;
import com.qihoo.video.plugins.XstmConverter.XstmRequest.Header;
import com.qihoo.video.plugins.XstmConverter.XstmResponse;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class XstmHackLoader {
	private static final String TAG = "XstmHackLoader";

	private static volatile XstmHackLoader instance;

	private static final String HACK_CLASS_NAME = "com.qihoo.video.spider.XstmHackHelper";

	private static final String METHOD_verifyContext = "verifyContext";
	private static final String METHOD_getAppVersion = "getAppVersion";
	private static final String METHOD_XstmHack = "XstmHack";

	private static final int NET_CONNECT_TIMTOUT = 30 * 1000;
	private static final int READ_BUFFER_SIZE = 10240; // 10k

	private static final String SDCARD_DIR_PAHT = Environment
			.getExternalStorageDirectory().getPath() + File.separator;

	private static final String PLUGIN_FOLDER_NAME = String.valueOf(Math
			.abs("plugins".hashCode()));
	private static String PLUGIN_DIR_PATH = null;

	private static String PLUGIN_PATH = null;
	private static final String PLUGIN_NAME = Math.abs("hackplugin"
			.hashCode()) + ".jar";
	private static String PLUGIN_DEX_PATH = null;
	private static final String PLUGIN_DEX_NAME = Math.abs("hackplugin"
			.hashCode()) + ".dex";

	private static String LOCAL_DIR_PATH = null;

	private Method verifyContext;
	private Method getAppVersion;
	private Method xstmHack;

	Class<?>[] contextParam = new Class[] { Context.class };
	Class<?>[] StringParam = new Class[] { String.class };

	private Object hackInstance = null;

	private int curVersion = -1;

	private volatile boolean useable = false;

	private XstmHackLoader(Context context) {
		if (context == null) {
			useable = false;
			MyLog.e(TAG, "XstmHackLoader context == null");
		} else {
			LOCAL_DIR_PATH = context.getFilesDir().getAbsolutePath()
					+ File.separator;

			PLUGIN_DIR_PATH = LOCAL_DIR_PATH + PLUGIN_FOLDER_NAME
					+ File.separator;

			PLUGIN_PATH = PLUGIN_DIR_PATH + PLUGIN_NAME;
			PLUGIN_DEX_PATH = PLUGIN_DIR_PATH + PLUGIN_DEX_NAME;

			loadLocalPlugin(context);

			if (!useable) {
				clearAll();
			}

			MyLog.d(TAG, "XstmHackLoader create ok ! useable = " + useable);
		}
	}

	public static XstmHackLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (XstmHackLoader.class) {
				if (instance == null) {
					instance = new XstmHackLoader(context);
				}
			}
		}

		return instance;
	}

	public void setPluginDirPath(Context context, String path) {
		if (PLUGIN_DIR_PATH.equals(path)) {
			MyLog.d(TAG, "setPluginDirPath PLUGIN_DIR_PATH.equals(path) = "
					+ path);
		} else {
			clearAll();

			PLUGIN_DIR_PATH = path;

			PLUGIN_PATH = PLUGIN_DIR_PATH + PLUGIN_NAME;
			PLUGIN_DEX_PATH = PLUGIN_DIR_PATH + PLUGIN_DEX_NAME;

			loadLocalPlugin(context);

			if (!useable) {
				clearAll();
			}

			MyLog.d(TAG, "setPluginDirPath end useable = " + useable);
		}
	}

	synchronized public XstmResponse hackXstm(Context context, int nVersion,
			String url, String responseText) {
		checkUpdate(context, nVersion, url);

		XstmResponse xstmResponse = null;

		if (!useable) {
			MyLog.d(TAG, "hackXstm useable = " + useable);
		} else {
			Object[] params = { responseText };
			try {
				responseText = (String) xstmHack.invoke(hackInstance, params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				responseText = null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				responseText = null;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				responseText = null;
			}

			MyLog.d(TAG, "hackXstm response = " + responseText);

			if ((xstmResponse = XstmResponse.fromString(responseText)) == null) {
				xstmResponse = null;
			} else {
				MyLog.d(TAG, "hackXstm xstmResponse.result = "
						+ xstmResponse.result + ", xstmResponse.xstm = "
						+ xstmResponse.xstm);
			}
		}

		return xstmResponse;
	}

	private static Header[] getHeaders(String xstmVersion) {
		Header[] headers = new Header[1];

		if (xstmVersion.equals("")) {
			headers[0] = new Header();
			headers[0].key = "User-Agent";
			headers[0].value = "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)";

		} else if (xstmVersion.equals("")) {
			headers[0] = new Header();
			headers[0].key = "User-Agent";
			headers[0].value = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
		}

		return headers;
	}

	@SuppressLint("NewApi")
	private void loadLocalPlugin(Context context) {
		File file = new File(PLUGIN_DIR_PATH);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				MyLog.e(TAG, "PLUGIN_DIR_PATH file.mkdirs() false");
			}
		}

		file = new File(PLUGIN_PATH);
		if (!file.exists()) {
			MyLog.e(TAG, "loadLocalPlugin !file.exists() DEX_PATH = "
					+ PLUGIN_PATH);
			useable = false;
		} else {
			MyLog.d(TAG, "PLUGIN_PATH = " + PLUGIN_PATH);
			MyLog.d(TAG, "PLUGIN_DIR_PATH = " + PLUGIN_DIR_PATH);
			MyLog.d(TAG, "PLUGIN_DEX_PATH = " + PLUGIN_DEX_PATH);

			DexClassLoader classLoader = null;
			Class<?> hackClass = null;
			try {
				classLoader = new DexClassLoader(PLUGIN_PATH,
						PLUGIN_DIR_PATH, null, context.getClassLoader());

				hackClass = Class.forName(HACK_CLASS_NAME, true,
						classLoader);
				MyLog.d(TAG, "loadLocalPlugin hackClass ok");

				Constructor<?> constructor = hackClass.getConstructor();
				MyLog.d(TAG, "loadLocalPlugin constructor ok");

				hackInstance = constructor.newInstance();
				MyLog.d(TAG, "loadLocalPlugin hackInstance ok");

				verifyContext = hackClass.getMethod(METHOD_verifyContext,
						contextParam);
				MyLog.d(TAG, "loadLocalPlugin getMethod verifyContext ok");

				Boolean result = (Boolean) verifyContext.invoke(hackInstance,
						context);
				MyLog.d(TAG,
						"loadLocalPlugin getMethod verifyContext result = "
								+ result.booleanValue());
				useable = result.booleanValue();

				if (useable) {
					getAppVersion = hackClass.getMethod(METHOD_getAppVersion);
					MyLog.d(TAG,
							"loadLocalPlugin getMethod getAppVersion ok");
					xstmHack = hackClass.getMethod(METHOD_XstmHack, StringParam);
					MyLog.d(TAG,
							"loadLocalPlugin getMethod XstmHack ok");
					Integer version = (Integer) getAppVersion.invoke(hackInstance);
					MyLog.d(TAG, "loadLocalPlugin getCurrentVersion version = "
							+ version);
					curVersion = version;
				}

			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e(TAG, "loadLocalPlugin e = " + e.getMessage());
				useable = false;
			}
		}
	}

	private void checkUpdate(Context context, int version, String url) {
		MyLog.d(TAG, "checkUpdate useable = " + useable + ", curVersion = "
				+ curVersion + ", serverVersion = " + version);
		if (useable) {
			if (curVersion < version) {
				MyLog.d(TAG, "curVersion < appParser.packageversion "
						+ curVersion);
				clearAll();

				if (getFileFromServer(url)) {
					loadLocalPlugin(context);
				} else {
					clearAll();
				}
			}
		} else {
			if (getFileFromServer(url)) {
				loadLocalPlugin(context);
			} else {
				clearAll();
			}
		}
	}

	private void clearAll() {
		MyLog.d(TAG, "clearAll()");
		hackInstance = null;
		curVersion = -1;
		useable = false;

		File file = new File(PLUGIN_PATH);
		if (file.exists()) {
			MyLog.d(TAG, "file.exists() PLUGIN_PATH = " + PLUGIN_PATH);

			if (file.delete()) {
				MyLog.d(TAG, "delete jar ok");
			} else {
				MyLog.e(TAG, "delete jar fail");
			}
		}

		file = new File(PLUGIN_DEX_PATH);
		if (file.exists()) {
			MyLog.d(TAG, "file.exists() PLUGIN_DEX_PATH = " + PLUGIN_DEX_PATH);

			if (file.delete()) {
				MyLog.d(TAG, "delete dex ok");
			} else {
				MyLog.e(TAG, "delete dex fail");
			}
		}
	}

	private boolean getFileFromServer(String url) {
		MyLog.d(TAG, "getFileFromServer begin");
		try {
			URL realURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) realURL.openConnection();
			conn.setConnectTimeout(NET_CONNECT_TIMTOUT);

			InputStream is = conn.getInputStream();
			File file = new File(PLUGIN_PATH);
			if (file.exists()) {
				if (!file.delete()) {
					MyLog.d(TAG, "getFileFromServer !file.delete()");
					return false;
				}
			}

			FileOutputStream fos = new FileOutputStream(file);

			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[READ_BUFFER_SIZE];
			int count = 0;

			while ((count = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}

			fos.close();
			bis.close();
			is.close();
		} catch (Exception e) {
			MyLog.e(TAG, "getFileFromServer end e = " + e.getMessage());
			e.printStackTrace();
			return false;
		}

		MyLog.d(TAG, "getFileFromServer end ok");
		return true;
	}

	public synchronized boolean getUseable() {
		return useable;
	}
}
