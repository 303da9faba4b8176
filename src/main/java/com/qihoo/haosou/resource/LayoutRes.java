/*
 * Gives code in com.qihoo.haosou.resource int constants for the layouts in R.layout of the
 * com.qihoo.haosou.subscribe.v_yuletoutiao package, each equal to the R.layout entry of the same
 * name. A caller passes one to LayoutInflater.inflate or a similar API to build a view tree. It
 * then looks up children in that tree with the ids from IdRes.
 */
package com.qihoo.haosou.resource;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public final class LayoutRes{
	public static final int remoteview_notification=R.layout.remoteview_notification;
	public static final int float_window_small=R.layout.float_window_small;
	public static final int notification_msearch=R.layout.notification_msearch;
	public static final int model1_view=R.layout.model1_view;
	public static final int model2_view=R.layout.model2_view;
	public static final int model3_view=R.layout.model3_view;
	public static final int model4_view=R.layout.model4_view;
	/**
	 * This is a layout id, not a view id: IdRes.mask_image has the same name but comes from R.id
	 * and holds a different value.
	 */
	public static final int mask_image=R.layout.mask_image;
	public static final int v5_notification_download=R.layout.v5_notification_download; 
	public static final int share_core_auth_web = R.layout.share_core_auth_web;
	public static final int share_core_weibo = R.layout.share_core_weibo;
	public static final int share_core_dialog_night = R.layout.share_core_dialog_night;
	public static final int share_core_subscribe_dialog = R.layout.share_core_subscribe_dialog;
	public static final int share_core_dialog = R.layout.share_core_dialog;
	public static final int core_card_index_title = R.layout.core_card_index_title;
	public static final int core_popup_cardbean = R.layout.core_popup_cardbean;
	public static final int notification_msearch_box = R.layout.notification_msearch_box;
	public static final int notification_msearch_hotword = R.layout.notification_msearch_hotword;
	public static final int s_shaking_auth = R.layout.s_shaking_auth;
	public static final int activity_qq_web_share = R.layout.activity_qq_web_share;
}
