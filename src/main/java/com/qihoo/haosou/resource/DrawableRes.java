/*
 * Gives code in com.qihoo.haosou.resource int constants for the drawable resources of the
 * com.qihoo.haosou.subscribe.v_yuletoutiao package, so that code can use this class instead of
 * that package's R class. Each field is set when the class is initialized and holds exactly the
 * value of the R.drawable entry with the same name. Nothing here loads or decodes an image. A
 * caller passes the id to an Android API that takes a drawable resource id, such as
 * ImageView.setImageResource. Because each left-hand name repeats the right-hand one, a renamed or
 * removed drawable shows up as a compile error on its own line here.
 */
package com.qihoo.haosou.resource;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Holds only static int fields and no methods, and being final it cannot be subclassed to add or
 * hide entries.
 */
public final class DrawableRes{
	/**
	 * Every field takes the form public static final int name = R.drawable.name, so adding a
	 * drawable means adding one line of that form. Field order has no effect, since each value is
	 * read on its own.
	 */
	public static final int ic_launcher = R.drawable.ic_launcher;	
	public static final int float_send_pic = R.drawable.float_send_pic;
	public static final int float_small_pic = R.drawable.float_small_pic;
	public static final int notify_logo =  R.drawable.notify_logo;
	public static final int notify_logo24 = R.drawable.notify_logo24;
	public static final int notification_small_icon=  R.drawable.notification_small_icon;
	public static final int default_download = R.drawable.default_download;
	public static final int card_news_more = R.drawable.card_news_more;
	public static final int s_card_refresh_normal = R.drawable.s_card_refresh_normal;
	public static final int search_box_notification = R.drawable.search_box_notification;
	public static final int voice=R.drawable.voice;
	public static final int search=R.drawable.search;
	public static final int set=R.drawable.set;
	public static final int notification_refresh=R.drawable.notification_refresh;
	/**
	 * list_bg, list_bg_p, list_bg_night and list_bg_night_p are four unrelated ids here. This
	 * class does no lookup between a name and its suffixed variants, so the caller picks which
	 * constant to pass.
	 */
	public static final int list_bg=R.drawable.list_bg;
	public static final int pop_add_bean_bg=R.drawable.pop_add_bean_bg;
	public static final int ic_search_dimcode1=R.drawable.ic_search_dimcode1;
	public static final int list_night_bg=R.drawable.list_night_bg;
	public static final int menubar_item_selector=R.drawable.menubar_item_selector;
	public static final int setting_item_night_selector=R.drawable.setting_item_night_selector;
	public static final int setting_item_selector=R.drawable.setting_item_selector;
	public static final int game_btn_bg_night=R.drawable.game_btn_bg_night;
	public static final int game_btn_bg_night_p=R.drawable.game_btn_bg_night_p;
	public static final int list_bg_night=R.drawable.list_bg_night;
	public static final int list_bg_night_p=R.drawable.list_bg_night_p;
	public static final int list_bg_p=R.drawable.list_bg_p;
	public static final int game_btn_bg_n=R.drawable.game_btn_bg_n;
	public static final int game_btn_bg_p=R.drawable.game_btn_bg_p;
	/**
	 * This divider is an R.drawable id, while IdRes.divider comes from R.id and holds a different
	 * value, so neither can stand in for the other.
	 */
	public static final int divider=R.drawable.divider;
	public static final int save_image_button_bg_n=R.drawable.save_image_button_bg_n;
	public static final int save_image_button_bg_p=R.drawable.save_image_button_bg_p;
	public static final int save_image_selector=R.drawable.save_image_selector;
	public static final int share_bg_shape=R.drawable.share_bg_shape;
	public static final int share_bg_shape_night=R.drawable.share_bg_shape_night;
	public static final int share_grid_bg_shape=R.drawable.share_grid_bg_shape;
	public static final int share_grid_bg_shape_night=R.drawable.share_grid_bg_shape_night;
	public static final int share_selector_cancel_btn_bg=R.drawable.share_selector_cancel_btn_bg;
	public static final int share_selector_cancel_btn_bg_night=R.drawable.share_selector_cancel_btn_bg_night;
	public static final int share_selector_share_bg=R.drawable.share_selector_share_bg;
	public static final int share_selector_share_bg_night=R.drawable.share_selector_share_bg_night;
	public static final int share_shape_share_pressed=R.drawable.share_shape_share_pressed;
	public static final int share_shape_share_pressed_night=R.drawable.share_shape_share_pressed_night;
	/**
	 * The share_share_* icons are tied to the share_item_* view ids in IdRes and the share_share_*
	 * strings in StringRes by name only, so a new share entry needs a line in each class that uses
	 * it.
	 */
	public static final int share_share_douban_icon=R.drawable.share_share_douban_icon;
	public static final int share_share_cope_link_icon=R.drawable.share_share_cope_link_icon;
	public static final int share_share_message=R.drawable.share_share_message;
	public static final int share_share_more_icon=R.drawable.share_share_more_icon;
	public static final int share_share_qq_icon=R.drawable.share_share_qq_icon;
	public static final int share_share_qzone_icon=R.drawable.share_share_qzone_icon;
	public static final int share_share_weibo_icon=R.drawable.share_share_weibo_icon;
	public static final int share_share_weixin_friend_icon=R.drawable.share_share_weixin_friend_icon;
	public static final int share_share_weixin_timeline_icon=R.drawable.share_share_weixin_timeline_icon;
	public static final int share_subscibe_weibo_icon=R.drawable.share_subscibe_weibo_icon;
	public static final int share_subscribe_weixin_friend_icon=R.drawable.share_subscribe_weixin_friend_icon;
	public static final int share_subscribe_weixin_timeline_icon=R.drawable.share_subscribe_weixin_timeline_icon;
	public static final int loading_bg=R.drawable.loading_bg;
	public static final int loading_icon=R.drawable.loading_icon;
	public static final int loading=R.drawable.loading;
	public static final int video_loading_bg=R.drawable.video_loading_bg;
	public static final int video_loading_icon=R.drawable.video_loading_icon;
	public static final int video_loading=R.drawable.video_loading;
	public static final int float_progress_gray=R.drawable.float_progress_gray;
	public static final int float_message_left=R.drawable.float_message_left;
	public static final int float_message_right=R.drawable.float_message_right;
	public static final int v5_progress_horizontal_green=R.drawable.v5_progress_horizontal_green;
	public static final int apk_icon=R.drawable.apk_icon;
	public static final int quick_msearch_item_bg = R.drawable.quick_msearch_item_bg;
	
	/**
	 * Like every entry above, this is a bare resource id, and the framework creates a drawable
	 * only when a caller hands it the id.
	 */
	public static final int weiboshare_close_ic = R.drawable.weiboshare_close_ic;
}
