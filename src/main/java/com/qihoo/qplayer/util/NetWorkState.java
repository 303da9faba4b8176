package com.qihoo.qplayer.util;

import android.content.Context;

import com.qihoo.haosou.msearchpublic.util.NetworkUtils;

public class NetWorkState {
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isConnected(context);
	}
}
