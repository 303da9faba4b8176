/*
 * Holds the floating-window configuration as a single shared instance filled from JSON. The
 * constructor creates the empty white and black lists, loads the two icon bitmaps from fixed file
 * names in the float directory, then calls initData(), which reads an asset or a saved config file
 * and hands the text to initData(String). That parser copies the "FloatFrame" object into the
 * fields. reloadImage() then requests each icon URL that differs from the one stored in IconPrefs.
 * Several getters turn stored 0/1 ints into booleans, and the setters let other code override
 * values after loading.
 */
package com.qihoo.haosou.service.update.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.haosou._public.http.ImageLoader;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.core.net.FloatImageHelper;
import com.qihoo.haosou.core.net.IconPrefs;
import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.resource.DrawableRes;
import com.qihoo.haosou.service.update.listener.IconImageListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatBean {

	/**
	 * These int fields mirror the JSON values, and their initial values match the optInt defaults
	 * in initData(String), so a key missing from a later config resets the field to this default
	 * instead of keeping the old value.
	 */
	private int mTurnOn = 0;
	private int mAlwayShow = 0;
	private int mMode = 2;
	/**
	 * Null until a config supplies a URL; reloadImage() skips any icon whose URL is null.
	 */
	private String mPicurlForNormalMode = null;
	private String mPicurlForSendingMode = null;
	private int mTransparencyForBegin = 80;
	private int mTransparencyForNormal = 60;
	private int mActionForMessageComing = 1;

	private Bitmap mNormalIcon = null;
	private Bitmap mSendIcon = null;

	private int mModel = 2;// 适配模式
	private int misFullScreen = 0;// 是否全屏
	private int msoftkeyboardShow = 1;// 键盘是否显示
	private int mcopylistener = 0;
	private int mscreenshotlistener = 0;

	/**
	 * Created empty in the constructor before initData() runs, because parsing and toString() both
	 * use them and need them non-null.
	 */
	private List<String> whiteList;
	private List<String> blackList;
	private int mCloseHistory = 0;

	private static FloatBean mInstance = null;
	private Context mContext = null;
	private int winWidth = 90;
	private int templateid = 0;
	private String contentUrl=null;
	private Boolean hasSendMessage = false;

	private ImageLoader mImageLoader;

	public int getTemplateid() {
		return templateid;
	}

	public void setTemplateid(int templateid) {
		this.templateid = templateid;
	}

	/**
	 * Any exception during setup is printed and swallowed, so the instance is still created,
	 * keeping whatever was set before the failure and the field defaults for the rest.
	 */
	private FloatBean(Context context) {
		mContext = context;

		try {
			// 这里初始化黑白名单
			whiteList = new ArrayList<String>();
			blackList = new ArrayList<String>();
			
			// The loader is fetched before initData() runs, because initData() calls
			// reloadImage(), which uses it.
			mImageLoader = HttpManager.getInstance().getImageLoaderWithoutSd();
			String normalIconPath = FloatImageHelper.getFloatDir() + "normalIcon.png";
			String sendIconPath = FloatImageHelper.getFloatDir() + "sendIcon.png";
			this.setmNormalIcon(FloatImageHelper.loadBitmap(mContext, normalIconPath,
					DrawableRes.float_small_pic));
			this.setmSendIcon(FloatImageHelper.loadBitmap(mContext, sendIconPath,
					DrawableRes.float_send_pic));

			this.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getmTransparencyForBegin() {
		return mTransparencyForBegin;
	}

	public void setmTransparencyForBegin(int mTransparencyForBegin) {
		this.mTransparencyForBegin = mTransparencyForBegin;
	}

	public Boolean getHasSendMessage() {
		return hasSendMessage;
	}

	public void setHasSendMessage(Boolean hasSendMessage) {
		this.hasSendMessage = hasSendMessage;
	}

	/**
	 * Lazily creates the single instance on the first call; the context passed then is kept, and
	 * contexts passed on later calls are ignored.
	 */
	public static FloatBean getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new FloatBean(context);
		}

		return mInstance;
	}

	public int getWinWidth() {
		return winWidth;
	}

	public void setWinWidth(int winWidth) {
		this.winWidth = winWidth;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public Bitmap getmNormalIcon() {
		return mNormalIcon;
	}

	public void setmNormalIcon(Bitmap mNormalIcon) {
		this.mNormalIcon = mNormalIcon;
		
	}

	public Bitmap getmSendIcon() {
		return mSendIcon;
	}

	public void setmSendIcon(Bitmap mSendIcon) {
		this.mSendIcon = mSendIcon;
		
	}

	/**
	 * True only for exactly 1, so a config value of 2 or -1 reads as false; the other int-backed
	 * boolean getters follow the same rule.
	 */
	public boolean getmTurnOn() {
		return mTurnOn == 1;
	}

	public void setmTurnOn(int mTurnOn) {
		this.mTurnOn = mTurnOn;
	}

	public boolean getmAlwayShow() {
		return mAlwayShow == 1;
	}

	public void setmAlwayShow(int mAlwayShow) {
		this.mAlwayShow = mAlwayShow;
	}

	public int getmMode() {
		return mMode;
	}

	public void setmMode(int mMode) {
		this.mMode = mMode;
	}

	public String getmPicurlForNormalMode() {
		return mPicurlForNormalMode;
	}

	public void setmPicurlForNormalMode(String mPicurlForNormalMode) {
		this.mPicurlForNormalMode = mPicurlForNormalMode;
	}

	public String getmPicurlForSendingMode() {
		return mPicurlForSendingMode;
	}

	public void setmPicurlForSendingMode(String mPicurlForSendingMode) {
		this.mPicurlForSendingMode = mPicurlForSendingMode;
	}

	public int getmTransparencyForNormal() {
		return mTransparencyForNormal;
	}

	public void setmTransparencyForNormal(int mTransparencyForNormal) {
		this.mTransparencyForNormal = mTransparencyForNormal;
	}

	public int getmActionForMessageComing() {
		return mActionForMessageComing;
	}

	public void setmActionForMessageComing(int mActionForMessageComing) {
		this.mActionForMessageComing = mActionForMessageComing;
	}

	public int getFloatModel() {
		return mModel;
	}

	public void setFloatModel(int mModel) {
		this.mModel = mModel;
	}

	public Boolean getIsFullScreen() {
		return misFullScreen == 1;
	}

	public void setIsFullScreen(Boolean _Tag) {
		this.misFullScreen = (_Tag ? 1 : 0);
	}

	public Boolean getIsSoftkeyboardShow() {
		return msoftkeyboardShow == 1;
	}

	public void setIsSoftkeyboardShow(Boolean _Tag) {
		this.msoftkeyboardShow = (_Tag ? 1 : 0);
	}

	public List<String> getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(List<String> whiteList) {
		this.whiteList = whiteList;
	}

	public List<String> getBlackList() {
		return blackList;
	}

	public void setBlackList(List<String> blackList) {
		this.blackList = blackList;
	}

	public Boolean getCopylistener() {
		return mcopylistener == 1;
	}

	public void setCopylistener(Boolean _Tag) {
		this.mcopylistener = (_Tag ? 1 : 0);
	}

	public Boolean getScreenshotlistener() {
		return mscreenshotlistener == 1;
	}

	public void setScreenshotlistener(Boolean _Tag) {
		this.mscreenshotlistener = (_Tag ? 1 : 0);
	}

	/**
	 * Inverted flag: any value other than 1 means the history view is shown, and nothing in this
	 * class changes mCloseHistory from 0.
	 */
	public boolean isShowHistoryView() {
		return mCloseHistory != 1;
	}

	/**
	 * Each icon is fetched only when its configured URL is non-null and differs from the URL saved
	 * under its IconPrefs key, which reads as an empty string when nothing is saved. The download
	 * result goes to an IconImageListener built with that same key.
	 */
	public void reloadImage() {
		// 图标地址变化时重新下载，并记录新地址
		if (!IconPrefs.getIconPref(mContext, "normal_icon", "").equals(
				this.getmPicurlForNormalMode())
				&& this.getmPicurlForNormalMode() != null) {

			// A millisecond timestamp is appended as a query so each request URL is new; for
			// example "icon.png" at 1234 ms becomes "icon.png?t=1234".
			String toStr = "t=" + String.valueOf(System.currentTimeMillis());
			String tmpUrls = this.getmPicurlForNormalMode() + "?" + toStr;
			mImageLoader.get(tmpUrls, new IconImageListener(
					"normal_icon", mContext), 0, 0,
					MSearchImageRequest.class);

			// The URL is saved right after get() is called, whatever the download outcome, so a
			// later call with the same URL skips the download.
			IconPrefs.putIconPref(mContext, "normal_icon",
					this.getmPicurlForNormalMode());

		}

		if (!IconPrefs.getIconPref(mContext, "send_icon", "").equals(
				this.getmPicurlForSendingMode())
				&& this.getmPicurlForSendingMode() != null) {

			String toStr = "t=" + String.valueOf(System.currentTimeMillis());
			String tmpUrls = this.getmPicurlForSendingMode() + "?" + toStr;
			mImageLoader.get(tmpUrls, new IconImageListener(
					"send_icon", mContext), 0, 0,
					MSearchImageRequest.class);

			IconPrefs.putIconPref(mContext, "send_icon",
					this.getmPicurlForSendingMode());
		}

		// Runs even when neither icon changed, passing the history-view flag to AppConfig.
		AppConfig.setEnabled(isShowHistoryView());
	}

	/**
	 * Null input returns with every field unchanged.
	 */
	public void initData(String data) {

		if (data == null) {
			return;
		}

		try {
			JSONObject jsonData = new JSONObject(data);

			JSONObject jsonObject = null;
			// getJSONObject throws JSONException when "FloatFrame" is absent or not an object; the
			// exception is logged below and no field changes.
			if (jsonData.getJSONObject("FloatFrame") != null) {
				jsonObject = new JSONObject(jsonData.getJSONObject("FloatFrame")
						.toString());
			}

			// Fields are assigned one at a time, so an exception later in this block leaves the
			// earlier fields already updated.
			this.mTurnOn = jsonObject.optInt("Turnon", 0);
			this.mAlwayShow = jsonObject.optInt("AlwayShow", 0);
			this.mMode = jsonObject.optInt("Mode", 2);
			this.mPicurlForNormalMode = jsonObject.optString(
					"PicurlForNormalMode", null);
			this.mPicurlForSendingMode = jsonObject.optString(
					"PicurlForSendingMode", null);
			this.mTransparencyForBegin = jsonObject.optInt(
					"TransparencyForBegin", 80);
			this.mTransparencyForNormal = jsonObject.optInt(
					"TransparencyForNormal", 60);
			this.mActionForMessageComing = jsonObject.optInt(
					"ActionForMessageComing", 1);

			this.mModel = jsonObject.optInt("model", 2);
			this.misFullScreen = jsonObject.optInt("isfullscreen", 0);
			this.msoftkeyboardShow = jsonObject.optInt("softkeyboardshow", 1);
			this.mcopylistener = jsonObject.optInt("copylistener", 0);
			this.mscreenshotlistener = jsonObject.optInt("screenshotlistener",
					0);

			// A list is replaced only when its key holds an array; an absent key keeps the
			// previous entries, unlike the scalar fields, which fall back to defaults.
			JSONArray whiteArray = jsonObject.optJSONArray("whitelist");
			if (whiteArray != null) {
				whiteList.clear();
				for (int i = 0; i < whiteArray.length(); i++) {
					whiteList.add(whiteArray.getString(i));
				}
			}

			JSONArray blackArray = jsonObject.optJSONArray("blacklist");
			if (blackArray != null) {
				blackList.clear();
				for (int i = 0; i < blackArray.length(); i++) {
					blackList.add(blackArray.getString(i));
				}
			}

			LogUtil2.i("PushService", this.toString());
		} catch (JSONException e) {
			LogUtil2.e("PushService", e.toString());
		} catch (Exception ex) {
			LogUtil2.e("PushService", ex.toString());
		}

	}

	/**
	 * Prefers the asset "test.json" and reads the file "float_config.json" only when the asset
	 * text is null or empty. With no data from either source, nothing is parsed and reloadImage()
	 * is not called.
	 */
	public void initData() {

		ConfigFileReader cf = new ConfigFileReader(mContext);
		String res = cf.readAssetFile("test.json");
		
		if ( TextUtils.isEmpty(res) ){
		
			// 读取配制文件
			res = cf.readFile("float_config.json");
		}

		if (TextUtils.isEmpty(res)) {
			LogUtil2.e("PushService", "Error:Empty Data!");
		} else {
			LogUtil2.i("PushService", "Init Data!");
			this.initData(res);
			this.reloadImage();
		}

	}

	@Override
	public String toString() {
		String data = "[TurnOn] = " + mTurnOn + "" + " [AlwayShow] = "
				+ mAlwayShow + "" + " [Mode] = " + mMode + ""
				+ " [PicurlForNormalMode] = " + mPicurlForNormalMode + ""
				+ " [PicurlForSendingMode] = " + mPicurlForSendingMode + ""
				+ " [TransparencyForBegin] = " + mTransparencyForBegin + ""
				+ " [TransparencyForNormal] = " + mTransparencyForNormal + ""
				+ " [ActionForMessageComing] = " + mActionForMessageComing + ""
				+ " [model] = " + mModel + "" + " [isfullscreen] = "
				+ misFullScreen + "" + " [softkeyboardshow] = "
				+ msoftkeyboardShow + "" + " [copylistener] = " + mcopylistener
				+ "" + " [screenshotlistener] = " + mscreenshotlistener + "";

		// Every entry gets a trailing comma, so a list of "a" and "b" prints as "
		// [whitelist:{a,b,}]".
		String whiteS = " [whitelist:{";
		for (String _Item : whiteList) {
			whiteS += _Item + ",";
		}
		whiteS += "}]";

		String blackS = " [blacklist:{";
		for (String _Item : blackList) {
			blackS += _Item + ",";
		}
		blackS += "}]";

		data += whiteS + blackS;
		return data;
	}

}
