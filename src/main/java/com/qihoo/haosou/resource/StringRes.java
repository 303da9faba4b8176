/*
 * Gives code in com.qihoo.haosou.resource int constants for the strings in R.string of the
 * com.qihoo.haosou.subscribe.v_yuletoutiao package, each equal to the R.string entry of the same
 * name. The values are ids, not text. A caller gets the localized text with Context.getString or
 * Resources.getString, or passes the id to an API that accepts a string resource id, such as
 * TextView.setText(int). Changing the wording of a string therefore needs no change here, while
 * renaming or removing the resource needs its line updated.
 */
package com.qihoo.haosou.resource;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * A final holder of static int fields with no methods, so callers only read its values.
 */
public final class StringRes{
	public static final int notify_app_name = R.string.notify_app_name;
	public static final int notify_action_settings = R.string.notify_action_settings;
	public static final int app_name = R.string.app_name;
	
	public static final int card_top = R.string.card_top;
	public static final int delete = R.string.delete;	
	public static final int more = R.string.more;
	public static final int no_function_can_open_this_file = R.string.no_function_can_open_this_file;
	public static final int wantu_name = R.string.wantu_name;
	public static final int image_description = R.string.image_description;
	public static final int card_wantu_prize = R.string.card_wantu_prize;
	/**
	 * The notify_modelN_* strings share their numbering with the modelN_* view ids in IdRes and
	 * the modelN_view layouts in LayoutRes, but only by name. This class does not bind a string to
	 * a view.
	 */
	public static final int notify_model1_title = R.string.notify_model1_title;
	public static final int notify_model1_time = R.string.notify_model1_time;
	public static final int notify_model1_snippet = R.string.notify_model1_snippet;
	public static final int notify_model2_content = R.string.notify_model2_content;
	public static final int notify_model2_subscript = R.string.notify_model2_subscript;
	public static final int notify_model3_title = R.string.notify_model3_title;
	public static final int notify_model3_snippet = R.string.notify_model3_snippet;
	public static final int notify_model4_snippet = R.string.notify_model4_snippet;
	/**
	 * Each open and close pair is two separate ids, and the caller chooses between them for the
	 * current state.
	 */
	public static final int notify_msearch_float_open = R.string.notify_msearch_float_open;
	public static final int notify_msearch_float_close = R.string.notify_msearch_float_close;
	public static final int notify_msearch_only_desk_open = R.string.notify_msearch_only_desk_open;
	public static final int notify_msearch_only_desk_close = R.string.notify_msearch_only_desk_close;
	public static final int notify_msearch_push_open = R.string.notify_msearch_push_open;
	public static final int notify_msearch_push_close = R.string.notify_msearch_push_close;
	public static final int notify_retry_connect = R.string.notify_retry_connect;
	public static final int notify_over1 = R.string.notify_over1;
	/**
	 * Each right-hand side must spell the resource name exactly as it is declared among the string
	 * resources. Otherwise R has no such field and the line fails to compile.
	 */
	public static final int notify_connect_sucess = R.string.notify_connect_sucess;
	public static final int notify_nonetwork = R.string.notify_nonetwork;
	public static final int notify_repeat = R.string.notify_repeat;
	public static final int notify_error_connect = R.string.notify_error_connect;
	public static final int notify_push_title = R.string.notify_push_title;
	public static final int notify_only_desk_title = R.string.notify_only_desk_title;
	public static final int notify_display_float_title = R.string.notify_display_float_title;
	/**
	 * The v5_ strings pair by name with LayoutRes.v5_notification_download and
	 * DrawableRes.v5_progress_horizontal_green, but nothing in these classes joins them.
	 */
	public static final int v5_downloading = R.string.v5_downloading; 
	public static final int v5_download_success_click_and_update = R.string.v5_download_success_click_and_update; 
	public static final int v5_download_failed = R.string.v5_download_failed; 
	public static final int share_share = R.string.share_share;
	public static final int share_cancel = R.string.share_cancel;
	public static final int share_back = R.string.share_back;
	public static final int share_confirm = R.string.share_confirm;
	public static final int share_backup = R.string.share_backup;
	public static final int share_delete = R.string.share_delete;
	public static final int share_share_weixin_timeline = R.string.share_share_weixin_timeline;
	public static final int share_share_weixin_friends = R.string.share_share_weixin_friends;
	public static final int share_share_qq = R.string.share_share_qq;
	public static final int share_share_qzone = R.string.share_share_qzone;
	public static final int share_share_weibo = R.string.share_share_weibo;	
	public static final int share_share_douban = R.string.share_share_douban;
	public static final int share_share_cope_link = R.string.share_share_cope_link;
	public static final int share_share_msg = R.string.share_share_msg;
	public static final int share_share_more = R.string.share_share_more;
	/**
	 * share_channel_is_error and share_callback_is_null are ids of message strings, not status
	 * flags, and they carry no state.
	 */
	public static final int share_channel_is_error = R.string.share_channel_is_error;
	public static final int share_callback_is_null = R.string.share_callback_is_null;
	/**
	 * The weixin_errcode_* fields are string ids, not the numeric error codes their names mention.
	 * Mapping a code to one of these messages is up to the caller.
	 */
	public static final int weixin_errcode_success = R.string.weixin_errcode_success;
	public static final int weixin_errcode_cancel = R.string.weixin_errcode_cancel;
	public static final int weixin_errcode_deny = R.string.weixin_errcode_deny;
	public static final int weixin_errcode_unknown = R.string.weixin_errcode_unknown;
	public static final int share_weixin_is_not_install = R.string.share_weixin_is_not_install;
	public static final int share_failed = R.string.share_failed;
	public static final int share_successed = R.string.share_successed;
	public static final int share_canceled = R.string.share_canceled;
	public static final int share_link_is_error = R.string.share_link_is_error;
	public static final int share_open_share_activity_failed = R.string.share_open_share_activity_failed;
	public static final int share_copy_link_is_null = R.string.share_copy_link_is_null;
	public static final int share_copy_link_successed = R.string.share_copy_link_successed;
	public static final int share_auth_successed = R.string.share_auth_successed;
	public static final int share_auth_canceled = R.string.share_auth_canceled;
	public static final int share_auth_failed = R.string.share_auth_failed;	
	public static final int share_subscribe_cancel = R.string.share_subscribe_cancel;
	public static final int share_subscribe_share_weixin_timeline = R.string.share_subscribe_share_weixin_timeline;
	public static final int share_subscribe_share_weixin_friends = R.string.share_subscribe_share_weixin_friends;
	/**
	 * The last two ids follow the same form as the rest, and new strings are appended as further
	 * lines of this shape.
	 */
	public static final int notify_quick_message_ticket = R.string.notify_quick_message_ticket;
	public static final int set_quick_search = R.string.set_quick_search;
}
