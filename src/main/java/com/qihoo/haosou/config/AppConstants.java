/*
 * Holds app-wide string keys and codes as static constants: broadcast actions and their extra
 * names, intent extra names, src tags, process names and refresh message codes. It also has a few
 * mutable static fields that act as shared state across the app. Senders and receivers of a
 * broadcast or intent must use the same constant, since matching is by exact string value. The
 * mutable fields have no synchronization, so readers see whatever was last assigned. Static fields
 * belong to one process, so each process named below keeps its own copy.
 */
package com.qihoo.haosou.config;

import com.amap.api.location.AMapLocation;

public class AppConstants {

    //定位变化广播
    public static final String BROCAST_FILTER_LOCATION_CHANGE = "localtion_change";
    public static final String BROCAST_FILTER_ALARM_CHANGE = "worldcup_alarm_change";

    //下载广播
    public static final String BROCAST_FILTER_DOWNLOAD = "brocast_download";
    public static final String BROCAST_PARAM_DOWNLOAD_BEAN = "id_bean";
    public static final String BROCAST_PARAM_CONMMAND_DOWNLOAD = "conmmand_download";
    public static final String BROCAST_PARAM_LOADING_DOWNLOAD = "loading_download";
    public static final String BROCAST_PARAM_RENAME_DOWNLOAD = "rename_download";
    public static final String BROCAST_PARAM_STOP_DOWNLOAD = "stop_download";
    /**
     * Has the same value as PARAM_START_DOWNLOAD, so a bundle keyed by either constant reads and
     * writes the same entry.
     */
    public static final String BROCAST_PARAM_START_DOWNLOAD = "start_download";
    public static final String BROCAST_PARAM_DELETE_DOWNLOAD = "delete_download";
    public static final String BROCAST_PARAM_SUCCESS_DOWNLOAD = "success_download";
    public static final String BROCAST_PARAM_PUSH = "push";


    public static final String BROCAST_ACTION_NAME_EXIT_APP = "EXIT_APP";

    public static final String INTENT_FROM_SELF = "intent_from_self";
    public static final String INTENT_FROM = "intent_from_where";
    public static final String QUICK_NOTIFICATION_KEY = "quick_search";
    public static final String PARAM_START_DOWNLOAD = "start_download";
    public static final String PARAM_PAUSE_DOWNLOAD = "pause_download";
    public static final String PARAM_DOWNLOAD_COMMAND = "download_command";
    public static final String PARAM_RESTART_DOWNLOAD = "restart_download";
    public static final String PARAM_SEARCH_MOVE = "search_move";
    public static final String PARAM_SEARCH_TYPE = "search_type";

    public static final String PARAM_DATA = "param_data";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_URL = "url";
    public static final String PARAM_CLASS_NAME = "class_name";
    public static final String PARAM_APP_BEAN = "app_bean";

    public static final String PARAM_SPEECH = "speech";
    public static final String PARAM_SRC = "src";

    public static final String PARAM_WIDGET_SEARCH = "widget_search";

    public static final String PARAM_SHOW_SPLASH = "show_splash";

    public static final String SRC_APP_INDEX_HOTWORD = "msearch_czapp_index_hot";
    public static final String SRC_APP_SUG_HOSTWORD = "msearch_czapp_result_hot";
    public static final String SRC_APP_SUG_URL = "msearch_czapp_url_sug";
    public static final String SRC_APP_BANNER = "msearch_czapp_banner";
    public static final String SRC_APP_PUSH = "msearch_czapp_push";
    public static final String SRC_DEFAULT = "cs_app";

    public static final String SRC_HOMEPAGE = "msearch_czapp_home";
    public static final String SRC_INDEX_INPUT = "msearch_czapp_index_input";
    public static final String SRC_INDEX_VOICE = "msearch_czapp_index_voice";

    public static final String SRC_RESULT_INPUT = "msearch_czapp_result_input";
    public static final String SRC_RESULT_VOICE = "msearch_czapp_result_voice";
    public static final String SRC_RESULT_TYPE = "msearch_czapp_result_type";
    public static final String SRC_SEARCH_INDEX_HISTORY = "msearch_czapp_index_history";
    public static final String SRC_SEARCH_RESULT_HISTORY = "msearch_czapp_result_history";
    public static final String SRC_WIDGET = "msearch_czapp_widget";

    public static final String  SRC_RESULT_SUG                    = "msearch_czapp_result_sug" ;
    public static final String SRC_INDEX_SUG = "msearch_czapp_index_sug";

    public static final String SRC_INDEX_NEWS = "msearch_czapp_newscard";
    public static final String SRC_INDEX_HOTWORDS = "msearch_czapp_index_hotwords";

    /**
     * The main process name; the three below add a colon suffix, which under Android process
     * naming marks a separate process private to the app, so values assigned to the mutable fields
     * here are not seen across them.
     */
    public static final String PROCESS_NAME_MAIN = "com.qihoo.haosou.subscribe.v_yuletoutiao";
    public static final String PROCESS_NAME_PUSH_SERVICE = "com.qihoo.haosou.subscribe.v_yuletoutiao:push";
    public static final String PROCESS_NAME_WANTU = "com.qihoo.haosou.subscribe.v_yuletoutiao:wantu";
    public static final String PROCESS_NAME_PLUGIN = "com.qihoo.haosou.subscribe.v_yuletoutiao:plugin";
    public static final String PUSH_TAG = "frompush";
    public static final String VOICE_TAG = "fromvoice";

    public static final String BLANK_URL = "about:blank";

    /**
     * Mutable flag with no synchronization; it starts false and stays so until some caller assigns
     * it.
     */
    public static boolean NEED_TO_REFRESH = false;
    //arrange for refresh msg
    public static final int REFRESH_DATA = 0x000000;
    public static final int REFRESH_NEWS = 0X000001;
    public static final int REFRESH_WEATHER = 0x000002;
    public static final int REFRESH_QUERY = 0x000003;
    public static final int REFRESH_EMPTY = 0X000004;

    public static boolean sShowHideParts = false;

    /**
     * Not initialized, so it reads 0 until some caller assigns it.
     */
    public static int NET_WORK_STATUE ;
    /**
     * Null until assigned, so readers must check for null before use.
     */
    public static AMapLocation LOCATION_INFO;
		
		
		/**
	 * 本地App注入内容
	 */
	public static String LOCAL_APP_INJECT = "";

}
