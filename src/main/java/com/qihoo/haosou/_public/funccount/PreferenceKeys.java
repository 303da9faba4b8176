/*
 * Groups string constants that name preference stores (the ones ending in NAME) and the keys read
 * and written inside them. Any lookup matches the string values, not the constant names. Renaming
 * a constant is therefore harmless, but editing a value stops code from finding anything saved
 * under the old string. Several constant names differ from their values, so always copy the value
 * exactly.
 */
package com.qihoo.haosou._public.funccount;

/**
 * Fields of an interface are implicitly public static final, so every entry is a compile-time
 * constant that callers can inline.
 */
public interface PreferenceKeys {
    String NOVEL_SHAREPRERENCE = "reader_shelf_data";
    String NOVEL_SHAREPRERENCE_NOIMAGE = "obsatec_image_mode";
    String NOVEL_SHAREPRERENCE_THEME = "obsatec_theme";

    String HOTS_JSON = "HOTS_JSON";
    String NEWS_JSON = "NEWS_JSON";
    /**
     * The stored key is "WEATHER_JSON_NEW", not the constant's name, so any data saved under plain
     * "WEATHER_JSON" is not reached through this constant.
     */
    String WEATHER_JSON = "WEATHER_JSON_NEW";
    String WEATHER_JSON_TIME = "WEATHER_JSON_TIME";

    /**
     * Store name for history, followed by the item keys used within it for general, app and
     * contact history.
     */
    String PREF_HISTORY_PREF_NAME = "history_pref";
    String PREF_HISTORY_ITEM_NAME = "history_item";
    String PREF_HISTORY_APP_ITEM_NAME = "history_app_item";
    String PREF_HISTORY_CONTACT_ITEM_NAME = "history_contact_item";

    String PREF_DEBUG_MENU = "debug_menu";
    String PREF_LOAD_IMAGES = "load_images";
    String PREF_LOAD_IMAGES_IN_MOBILE = "load_images_in_mobile";
    String PREF_SHORTCUT = "shortcut";

    /**
     * Store name for the configuration group; the keys that follow up to PREF_URLCONFIG_NAME
     * belong to it.
     */
    String PREF_CONFIG_NAME = "config_pref_name";
    String PREF_CONFIG_VERSION_CODE = "version_code";
    String PREF_CONFIG_HUID_VALUE = "card_huid_value";
    String PREF_CONFIG_STAR_VOTE_VALUE = "card_star_vote_value";
    String PREF_CONFIG_ASSETS_CHANEL_VALUE = "chanel_assets_star_value";
    String PREF_CONFIG_THEME = "theme_id";
    String PREF_CONFIG_CHANNEL = "channel";//渠道号
    String PREF_CONFIG_INSTALL_TIME = "install_time";//安装时间
    String PREF_CONFIG_CREATE_DESLTOOP_ICON = "create_desktop_icon";//创建桌面快捷方式
    String PREF_CONFIG_BANNER_CARD = "banner_card";//banner轮播卡
    String PREF_CONFIG_CHONGZHI_TIP = "chongzhi_tip";//充值提示
    String PREF_CONFIG_SUGGEST_CARD = "suggest_card";//推荐卡
    String PREF_CONFIG_CARD_LIST = "card_list";//增删卡片
    String PREF_CONFIG_WANTU_HOT = "pref_config_wantu_hot";//wantu hot
    String PREF_CONFIG_PUSH_SWITCH = "push_switch";//推送开关
    String PREF_CONFIG_IS_PRIVACY_MODE = "privacy_mode";//无痕隐私模式
    String PREF_CONFIG_READ_MODE = "read_mode";//阅读模式（护眼模式）
    String PREF_CONFIG_IMAGE_BLOCK_MODE = "image_block_mode";//阅读模式（无图模式）
    String PREF_CONFIG_TIMEOUT_IMAGE_BLOCK_TIP = "timeout_image_block_tip";//超时提示使用无图模式
    String PREF_CONFIG_MOBILE_NET_IMAGE_BLOCK_TIP = "mobile_net_image_block_tip";//2G/3G网络下提示使用无图模式
    String PREF_CONFIG_FIRST_SETUP_GUIDE_FLAG = "is_first_setup_guide_flag";//第一次引导提示
    /**
     * The value is spelled differently from the constant name, and lookups depend on this exact
     * spelling.
     */
    String PREF_CONFIG_FIRST_SETUP_OPEN = "is_first_setup_oepn";//第一次打开
    String PREF_CONFIG_USER_EXPERENCE = "user_experence";//用户体验改进计划
    String PREF_CONFIG_SEARCH_LOCAL_SMS = "search_local_sms";//搜索本地短信
    String PREF_CONFIG_SEARCH_LOCAL_APP = "search_local_app";//搜索本地app
    String PREF_CONFIG_SEARCH_LOCAL_CONTACT = "search_local_contact";//搜索联系人
    String PREF_CONFIG_MSGINFO_ICON = "msginfo_icon";//通知栏
    String PREF_CONFIG_V5_UPDATE_DATE = "v5_update_date";//v5已更新
    String PREF_CONFIG_MENUBAR_MORE_BTN_HOT = "menubar_more_btn_hot";//底部栏左２右二按钮点击热区
    String PREF_CONFIG_HOME_HEADER_MENU_BTN_HOT = "home_header_menu_btn_hot";//首屏头部左１按钮点击热区
    String PREF_CONFIG_SHARE_LOCATION = "share_location";//共享位置
    String PREF_CONFIG_FIRST_BOOT_COUNT_DATE = "first_boot_count_date";
    String PREF_NEED_OPEN_FLOATWINDOW_TIPS = "need_open_floatwindow_tips";

    String PREF_URLCONFIG_NAME = "urlconfig_name";

    /**
     * The store name "WeatherAndNewsACard" does not match the constant name; only the value
     * identifies the store.
     */
    String PREF_HOT_WORDS_PREFS_NAME = "WeatherAndNewsACard";
    String PREF_NEWS_CACHE_PREFS_NAME = "news_cache";
    String PREF_NEWS_CACHE_KEY_JSON = "news_cache_key_json";

    String PREF_CACHE_NAME = "pref_cache_name";
    String PREF_CACHE_OPENINAPP_MAP_LIST = "pref_cache_open_in_app_map_list";

    /**
     * The topic cache keeps a start index, a JSON length and the JSON text under three separate
     * keys, so a reader needs all three to agree.
     */
    String PREF_TOPIC_CACHE_PREFS_NAME = "topic_cache";
    String PREF_TOPIC_CACHE_KEY_STARTINDEX = "topic_cache_key_startindex";
    String PREF_TOPIC_CACHE_KEY_JSONLEN = "topic_cache_key_jsonlen";
    String PREF_TOPIC_CACHE_KEY_JSON = "topic_cache_key_json";

    String PREF_PUSH_URL = "pref_push_url";

    String PREF_UPDATESERVICE_NAME = "pref_update_service";
    String PREF_UPDATESERVICE_HOTWORD_INDEX = "pref_hotwords_index";
    String PREF_AUTOFILL_ACTIVE_PROFILE_ID = "autofill_active_profile_id";
}
