/*
 * Gives code in com.qihoo.haosou.resource int constants for the view ids in R.id of the
 * com.qihoo.haosou.subscribe.v_yuletoutiao package, each holding the value of the R.id entry with
 * the same name. APIs such as View.findViewById take these ids to find a child in a view tree. An
 * id matches only in a tree inflated from a layout that declares it, such as one of the layouts
 * listed in LayoutRes. Nothing here checks that pairing, and findViewById on a tree that lacks the
 * id returns null.
 */
package com.qihoo.haosou.resource;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Final, with static fields only, and each value is fixed once the class is initialized.
 */
public final class IdRes{
	/**
	 * mask_image here is R.id.mask_image, while LayoutRes.mask_image is R.layout.mask_image. They
	 * come from different R nested classes, hold different values and are not interchangeable.
	 */
	public static final int mask_image = R.id.mask_image;
	public static final int mask_image_view = R.id.mask_image_view;
	public static final int setting_logo = R.id.setting_logo;
	public static final int voice_logo = R.id.voice_logo;
	/**
	 * dismiss, reveal, none, left, right, both and choice are plain R.id values like the rest, and
	 * this class attaches nothing to them beyond the number.
	 */
	public static final int dismiss = R.id.dismiss;
	public static final int reveal = R.id.reveal;
	public static final int none = R.id.none;
	public static final int left = R.id.left;
	public static final int right = R.id.right;
	public static final int both = R.id.both;
	public static final int choice = R.id.choice;
	public static final int notificationImage=R.id.notificationImage;
	public static final int notificationTitle=R.id.notificationTitle;
	public static final int notificationProgress=R.id.notificationProgress;
	public static final int notificationPercent=R.id.notificationPercent;
	public static final int notificationPercentNew=R.id.notificationPercentNew;
	public static final int card_index_more= R.id.card_index_more;
	public static final int card_index_refresh = R.id.card_index_refresh;
	public static final int card_index_title = R.id.card_index_title;
	public static final int popup_btn_delete=R.id.popup_btn_delete;
	public static final int popup_btn_settop=R.id.popup_btn_settop;
	/**
	 * The model1_ to model4_ prefixes match the model1_view to model4_view layouts in LayoutRes by
	 * name only. The compiler does not check that each id is declared in the layout with that
	 * prefix.
	 */
	public static final int model1_content_layout=R.id.model1_content_layout;
	public static final int model1_icon=R.id.model1_icon;
	public static final int model1_icon_layout=R.id.model1_icon_layout;
	public static final int model1_snippet=R.id.model1_snippet;
	public static final int model1_time=R.id.model1_time;
	public static final int model1_title=R.id.model1_title;
	public static final int model1_title_layout=R.id.model1_title_layout;
	public static final int model2_content=R.id.model2_content;
	public static final int model2_content_layout=R.id.model2_content_layout;
	public static final int model2_icon=R.id.model2_icon;
	public static final int model2_icon_layout=R.id.model2_icon_layout;
	public static final int model2_subscript=R.id.model2_subscript;
	public static final int model3_bg=R.id.model3_bg;
	public static final int model3_content_icon=R.id.model3_content_icon;
	public static final int model3_content_layout=R.id.model3_content_layout;
	public static final int model3_icon=R.id.model3_icon;
	public static final int model3_snippet=R.id.model3_snippet;
	public static final int model3_snippet_layout=R.id.model3_snippet_layout;
	public static final int model3_time=R.id.model3_time;
	public static final int model3_title=R.id.model3_title;
	public static final int model3_title_layout=R.id.model3_title_layout;
	public static final int model4_bg=R.id.model4_bg;
	public static final int model4_icon=R.id.model4_icon;
	public static final int model4_snippet=R.id.model4_snippet;
	public static final int model4_subscript=R.id.model4_subscript;
	public static final int model4_subscript_icon=R.id.model4_subscript_icon;
	public static final int model4_subscript_layout=R.id.model4_subscript_layout;
	public static final int model4_title_layout=R.id.model4_title_layout;
	public static final int small_window_layout=R.id.small_window_layout;
	public static final int small_window_msg_layout=R.id.small_window_msg_layout;
	public static final int small = R.id.small;
	public static final int float_window_message_left=R.id.float_window_message_left;
	public static final int float_window_message_right=R.id.float_window_message_right;
	/**
	 * Names keep the exact case used in R, and Java names are case sensitive. Capitalized entries
	 * such as Layout_notify_msearch and TextView_notify_hotword_1 must therefore be written the
	 * same way by callers.
	 */
	public static final int Layout_notify_msearch = R.id.Layout_notify_msearch;
	public static final int notification_msearch_hotword_layout = R.id.notification_msearch_hotword_layout;
	public static final int Layout_notify_msearch_big = R.id.Layout_notify_msearch_big;
	public static final int RelativeLayout_notify_msearch = R.id.RelativeLayout_notify_msearch;
	public static final int RelativeLayout_notify_msearch_hotword = R.id.RelativeLayout_notify_msearch_hotword;
	public static final int TextView_notify_hotword_1 = R.id.TextView_notify_hotword_1;
	/**
	 * This divider is R.id.divider and differs in value from DrawableRes.divider, which comes from
	 * R.drawable.
	 */
	public static final int divider = R.id.divider;
	public static final int TextView_notify_hotword_2 = R.id.TextView_notify_hotword_2;
	public static final int notification_refresh_hotword = R.id.notification_refresh_hotword;
	public static final int code_logo_layout=R.id.code_logo_layout;
	public static final int msearch_logo=R.id.msearch_logo;
	public static final int code_logo=R.id.code_logo;
	public static final int code_logo_split=R.id.code_logo_split;
	public static final int Layout_notification5=R.id.Layout_notification5;
	public static final int Imageview_moview=R.id.Imageview_moview;
	public static final int Imageview_logo=R.id.Imageview_logo;
	public static final int TextView_content=R.id.TextView_content;
	public static final int s_auth_webview = R.id.s_auth_webview;
	/**
	 * There is one share_item_* id per share entry, and each matches the share_share_* icons in
	 * DrawableRes and the strings in StringRes only by name. Nothing in these classes maps one to
	 * another.
	 */
	public static final int share_item_weixin_timeline = R.id.share_item_weixin_timeline;
	public static final int share_item_weixin_friends = R.id.share_item_weixin_friends;
	public static final int share_item_weibo = R.id.share_item_weibo;
	public static final int share_item_qzone = R.id.share_item_qzone;
	public static final int share_item_qq = R.id.share_item_qq;
	public static final int share_item_douban = R.id.share_item_douban;
	public static final int share_item_cope_link = R.id.share_item_cope_link;
	public static final int share_item_msg = R.id.share_item_msg;
	public static final int share_item_more = R.id.share_item_more;
	public static final int share_cancel_btn = R.id.share_cancel_btn;	
	/**
	 * The weibo_share_* ids share a prefix with LayoutRes.share_core_weibo by name only, and
	 * nothing here checks whether that layout declares them.
	 */
	public static final int weibo_share_cancel = R.id.weibo_share_cancel;
	public static final int weibo_share_content = R.id.weibo_share_content;
	public static final int weibo_share_ok = R.id.weibo_share_ok;
	public static final int weibo_share_photo = R.id.weibo_share_photo;
	public static final int weibo_share_closephoto = R.id.weibo_share_closephoto;
	public static final int weibo_share_words = R.id.weibo_share_words;
	public static final int share_capture_pic = R.id.share_capture_pic;
	public static final int qq_mask_view = R.id.qq_mask_view;
	/**
	 * qq_mask_view and qq_web end the list, and new view ids are added as further lines of the
	 * same form.
	 */
	public static final int qq_web = R.id.qq_web;
}
