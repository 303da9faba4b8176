package com.qihoo.haosou.sharecore;

public final class R {
	public static final class anim {
		public static final int dialog_enter = 0x7F040002;
		public static final int dialog_exit = 0x7F040003;
		public static final int subscribe_dialog_dismiss_anim = 0x7F04000E;
		public static final int subscribe_dialog_show_anim = 0x7F04000F;
	}
	public static final class color {
		public static final int share_bg_color = 2131165191;
		public static final int share_bg_color_night = 2131165192;
		public static final int share_grid_bg_color = 2131165193;
		public static final int share_grid_bg_color_night = 2131165194;
		public static final int share_grid_item_text_color = 2131165185;
		public static final int share_grid_item_text_color_night = 2131165186;
		public static final int share_grid_item_text_color_pressed = 2131165187;
		public static final int share_grid_item_text_color_pressed_night = 2131165188;
		public static final int share_subscribe_grid_item_text_color = 2131165195;
		public static final int share_subscribe_title_color = 2131165196;
		public static final int share_title_color = 2131165189;
		public static final int share_title_color_night = 2131165190;
		public static final int transparency = 2131165184;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int share_grid_item_text_size = 2131230723;
		public static final int share_subscribe_grid_item_text_size = 2131230724;
		public static final int share_title_text_size = 2131230722;
	}
	public static final class drawable {
		public static final int ic_launcher = 2130837596;
		public static final int share_bg_shape = 2130837810;
		public static final int share_bg_shape_night = 2130837811;
		public static final int share_grid_bg_shape = 2130837812;
		public static final int share_grid_bg_shape_night = 2130837813;
		public static final int share_selector_cancel_btn_bg = 2130837814;
		public static final int share_selector_cancel_btn_bg_night = 2130837815;
		public static final int share_selector_share_bg = 2130837816;
		public static final int share_selector_share_bg_night = 2130837817;
		public static final int share_shape_share_pressed = 2130837818;
		public static final int share_shape_share_pressed_night = 2130837819;
		public static final int share_share_cope_link_icon = 2130837820;
		public static final int share_share_douban_icon = 2130837821;
		public static final int share_share_message = 2130837822;
		public static final int share_share_more_icon = 2130837823;
		public static final int share_share_qq_icon = 2130837824;
		public static final int share_share_qzone_icon = 2130837825;
		public static final int share_share_weibo_icon = 2130837826;
		public static final int share_share_weixin_friend_icon = 2130837827;
		public static final int share_share_weixin_timeline_icon = 2130837828;
		public static final int share_subscibe_weibo_icon = 2130837829;
		public static final int share_subscribe_weixin_friend_icon = 2130837830;
		public static final int share_subscribe_weixin_timeline_icon = 2130837831;
		public static final int weiboshare_close_ic = 2130837905;
	}
	public static final class id {
		public static final int share_item_cope_link = 2131427799;
		public static final int share_item_douban = 2131427798;
		public static final int share_item_msg = 2131427800;
		public static final int share_item_more = 2131427801;
		public static final int share_item_qq = 2131427797;
		public static final int share_item_qzone = 2131427796;
		public static final int share_item_weibo = 2131427795;
		public static final int share_item_weixin_friends = 2131427794;
		public static final int share_item_weixin_timeline = 2131427793;
		public static final int share_cancel_btn = 2131427802;

		public static final int weibo_share_cancel = 2131427803;
		public static final int weibo_share_ok = 2131427804;
		public static final int weibo_share_content = 2131427805;
		public static final int share_capture_pic = 2131427806;
		public static final int weibo_share_closephoto = 2131427808;
		public static final int weibo_share_photo = 2131427807;
		public static final int weibo_share_words = 2131427809;

		public static final int s_auth_webview = 2131427773;
		public static final int qq_web = 2131427432;
		public static final int qq_mask_view = 2131427433;
	}
	public static final class layout {
		public static final int share_core_weibo = 2130903132;

		public static final int activity_qq_web_share = 2130903049;
		public static final int share_core_auth_web = 2130903128;

		public static final int share_core_dialog = 2130903129;
		public static final int share_core_dialog_night = 2130903130;
		public static final int share_core_subscribe_dialog = 2130903131;
	}
	public static final class string {
		public static final int share_cancel = 2131296257;
		public static final int share_confirm = 2131296256;
		public static final int share_back = 2131296258;
		public static final int share_share = 2131296259;
		public static final int share_backup = 2131296260;
		public static final int share_delete = 2131296261;

		public static final int share_share_weixin_timeline = 2131296262;
		public static final int share_share_weixin_friends = 2131296263;
		public static final int share_share_qq = 2131296264;
		public static final int share_share_qzone = 2131296265;
		public static final int share_share_weibo = 2131296266;
		public static final int share_share_douban = 2131296267;
		public static final int share_share_cope_link = 2131296268;
		public static final int share_share_more = 2131296269;
		public static final int share_share_msg = 2131296270;

		public static final int share_channel_is_error = 2131296271;
		public static final int share_callback_is_null = 2131296272;

		public static final int weixin_errcode_success = 2131296273;
		public static final int weixin_errcode_cancel = 2131296274;
		public static final int weixin_errcode_deny = 2131296275;
		public static final int weixin_errcode_unknown = 2131296276;

		public static final int share_weixin_is_not_install = 2131296277;
		public static final int share_successed = 2131296278;
		public static final int share_failed = 2131296279;
		public static final int share_canceled = 2131296280;
		public static final int share_link_is_error = 2131296281;
		public static final int share_open_share_activity_failed = 2131296282;
		public static final int share_copy_link_is_null = 2131296283;
		public static final int share_copy_link_successed = 2131296284;
		public static final int share_auth_successed = 2131296285;
		public static final int share_auth_canceled = 2131296286;
		public static final int share_auth_failed = 2131296287;

		public static final int share_subscribe_cancel = 2131296288;
		public static final int share_subscribe_share_weixin_timeline = 2131296289;
		public static final int share_subscribe_share_weixin_friends = 2131296290;
	}
	public static final class style {
		public static final int SHARE_ACTIVITY_TRANSPARENCY = 2131361792;
		public static final int SHARE_DIALOG_TRANSPARENCY = 2131361794;
		public static final int subscribe_dialog_anims = 2131361793;
	}
}
