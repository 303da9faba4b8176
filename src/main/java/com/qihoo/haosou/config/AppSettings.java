/*
 * Keeps app settings in two forms: public static fields with fixed defaults, including storage
 * paths built under the external storage root, and getter/setter pairs that persist values through
 * PrefsUtil under fixed string keys. Each getter supplies a default used when its key was never
 * written. First-launch detection combines a stored flag with a stored version code compared
 * against the running version from DeviceInfo. The image-block and theme setters also write a copy
 * under other keys into the separate multi-process SharedPreferences file "reader_shelf_data".
 */
package com.qihoo.haosou.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou.misc.PrefsUtil;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;

import java.io.File;

public class AppSettings implements PreferenceKeys {
	/**
	 * 网络请求超时时间
	 */
	public static int requestTimeout = 5 * 1000;

	/**
	 * debug开关
	 */
	public static boolean debugEnabled = false;
	/**
	 * debug tag
	 */
	public static String appTag = "MSO_APP";

	/**
	 * 打印日志使用的标记
	 */
	public static String logTag = "MSO_APP";

	/**
	 * 网络请求重试次数
	 */
	public static int retryCount = 3;

	/**
	 * 服务端字符集
	 */
	public static String charset = "utf-8";

	/**
	 * 是否启用页面缓存
	 */
	public static boolean cacheEnabled = true;

	/**
	 * 数据文件夹的root目录
	 */
	public static String rootDir = Environment.getExternalStorageDirectory()
			+ "/360cz/";

	/**
	 * 崩溃日志存储的文件夹目录
	 */
	public static String crashDir = rootDir + "crash/";

	/**
	 * 缓存文件夹的目录
	 */
	public static String cacheDir = rootDir + "cache/";

	/**
	 * 数据库存储的文件夹的目录
	 */
	public static String dbDir = rootDir + "db/";

	public static String browserActivityName = "com.qihoo.haosou.activity.BrowserActivity";

	/**
	 * 创建必要的文件夹
	 */
	public static void createDirs() {
		// Each of the three folders is made only if absent; mkdirs also creates missing parents
		// such as rootDir, and its boolean result is ignored, so a failure such as unmounted
		// storage passes silently. The paths were fixed when the class loaded, so reassigning
		// rootDir later does not move crashDir, cacheDir or dbDir.
		File crashDirTmp = new File(crashDir);
		if (!crashDirTmp.exists()) {
			crashDirTmp.mkdirs();
		}
		File cacheDirTmp = new File(cacheDir);
		if (!cacheDirTmp.exists()) {
			cacheDirTmp.mkdirs();
		}
		File dbDirTmp = new File(dbDir);
		if (!dbDirTmp.exists()) {
			dbDirTmp.mkdirs();
		}
	}


	
	public static int getVersionCode(){
		// Returns the version code stored by saveVersionCode; if none was stored it falls back to
		// the running version, so a fresh install compares equal to itself in isFirstLaunch.
		return PrefsUtil.getInt("version_code", DeviceInfo.getVersionCode());
	}
	
	/**
	 * 保存当前版本号
	 */
	public static void saveVersionCode(){
		PrefsUtil.putInt("version_code",DeviceInfo.getVersionCode());
	}
	/**
	 * 判断是不是首次安装
	 */
	public static boolean isFirstLaunch() {
		// True while the flag is unset or true, or after an upgrade: with a stored version of 10
		// and a running version of 11, 10 < 11 makes this true even though the flag was cleared on
		// the earlier version.
		return PrefsUtil.getBoolean("is_first_setup_oepn", true) || getVersionCode() < DeviceInfo.getVersionCode();
	}

	/**
	 * 设置是否是首次安装
	 * 
	 * @param isFirstSetupAPP
	 */
	public static void setFirstSetup(boolean isFirstSetupAPP) {
		// Clearing the flag also records the running version, so the version test in isFirstLaunch
		// stays false until the next upgrade; setting it true leaves the stored version as it was.
		if(!isFirstSetupAPP){
			saveVersionCode();
		}
		PrefsUtil.putBoolean("is_first_setup_oepn", isFirstSetupAPP);
	}

	/**
	 * 是否隐私模式
	 */
	public static boolean isPrivacyMode() {
		return PrefsUtil.getBoolean("privacy_mode", false);
	}

	/**
	 * 设置隐私模式
	 * 
	 * @param isPrivacyMode
	 */
	public static void setPrivacyMode(boolean isPrivacyMode) {
		PrefsUtil.putBoolean("privacy_mode", isPrivacyMode);
	}

	/**
	 * 是否参与用户体验计划
	 */
	public static boolean isUserExperience() {
		return PrefsUtil.getBoolean("user_experence", true);
	}

	/**
	 * 设置用户体验计划
	 * 
	 * @param isUserExperience
	 */
	public static void setUserExperience(boolean isUserExperience) {
		PrefsUtil.putBoolean("user_experence", isUserExperience);
	}

	
	/**
	 * 是否搜索本地应用
	 */
	public static boolean isSearchLocalApp() {
		return PrefsUtil.getBoolean("search_local_app", false);
	}

	/**
	 * 是否搜索本地应用
	 * 
	 * @param isSearchLocalApp
	 */
	public static void setSearchLocalApp(boolean isSearchLocalApp) {
		PrefsUtil.putBoolean("search_local_app", isSearchLocalApp);
	}
	
	/**
	 * 是否搜索联系人
	 */
	public static boolean isSearchLocalContact() {
		return PrefsUtil.getBoolean("search_local_contact", false);
	}

	/**
	 * 是否搜索联系人
	 * 
	 * @param isSearchLocalContact
	 */
	public static void setSearchLocalContact(boolean isSearchLocalContact) {
		PrefsUtil.putBoolean("search_local_contact", isSearchLocalContact);
	}

	/**
	 * 是否搜索短信
	 */
	public static boolean isSearchLocalSms() {
		return PrefsUtil.getBoolean("search_local_sms", false);
	}

	/**
	 * 是否搜索短信
	 * 
	 * @param isSearchLocalSms
	 */
	public static void setSearchLocalSms(boolean isSearchLocalSms) {
		PrefsUtil.putBoolean("search_local_sms", isSearchLocalSms);
	}

	/**
	 * 是否分享定位
	 */
	public static boolean isShareLocation() {
		return PrefsUtil.getBoolean("share_location", true);
	}

	public static String getCardList() {
		return PrefsUtil.getString("card_list", "");
	}

	public static String getChannel() {
		return PrefsUtil.getString("channel", "");

	}

	public static void setChannel(String channel) {
		PrefsUtil.putString("channel", channel);
	}

	/**
	 * Writes the value twice: synchronously via commit to "obsatec_image_mode" in the
	 * multi-process file, then to "image_block_mode" through PrefsUtil, which is the only key
	 * isImageBlockMode reads.
	 */
	public static void setImageBlockMode(boolean imageBlockMode) {
		AppConfig
				.getContext()
				.getSharedPreferences("reader_shelf_data",
						Context.MODE_MULTI_PROCESS).edit()
				.putBoolean("obsatec_image_mode", imageBlockMode).commit();
		PrefsUtil.putBoolean("image_block_mode", imageBlockMode);
	}

	public static boolean isImageBlockMode() {
		return PrefsUtil.getBoolean("image_block_mode", false);
	}

	public static int getThemeId() {
		return PrefsUtil.getInt("theme_id", 0);
	}

	public static void setThemeId(int themeId) {
		// Mirrors the theme into "reader_shelf_data" as "obsatec_theme"; getThemeId reads only
		// "theme_id".
		AppConfig.getContext()
				.getSharedPreferences("reader_shelf_data", Context.MODE_MULTI_PROCESS)
				.edit().putInt("obsatec_theme", themeId).commit();
		PrefsUtil.putInt("theme_id", themeId);
	}

	public static boolean isChongzhiTipShown() {
		return PrefsUtil.getBoolean("chongzhi_tip", false);
	}


	public static void setCardHuidValue(String huid) {
		// A null or empty huid is skipped, so any value stored earlier is kept.
		if(!TextUtils.isEmpty(huid)){
			PrefsUtil.putString("card_huid_value", huid);
		}
	}
	
	public static void setChanelAssetsStarValue(String star){
		PrefsUtil.putString("chanel_assets_star_value", star);
	}
	
	public static String getChanelAssetsStarValue(){
		return PrefsUtil.getString("chanel_assets_star_value", "");
	}
	
	/**
	 * set first boot count date
	 * @param date
	 */
	public static void setFirstBootCountDate(String date){
		PrefsUtil.putString("first_boot_count_date", date);
	}
	
	/**
	 * get first boot count date
	 */
	public static String getFirstBootCountDate(){
		return PrefsUtil.getString("first_boot_count_date", "");
	}
	
	/**
	 * set install time
	 * @param time
	 */
	public static void setInstallTime(long time){
		PrefsUtil.putLong("install_time", time);
	}
	
	/**
	 * get install time
	 */
	public static long getInstallTime(){
		// Returns 0 when no install time was ever stored.
		return PrefsUtil.getLong("install_time", 0L);
	}



}
