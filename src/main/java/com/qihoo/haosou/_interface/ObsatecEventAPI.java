/*
 * Process-wide singleton receiver that listens on the app-local broadcast bus for three custom
 * event actions and reacts to each. getInstance builds it on first call, and the constructor
 * registers it with LocalBroadcastManager, so creating the instance is what starts delivery;
 * destroy unregisters it. Speech events launch SpeechActivity with a source extra, share events
 * show a short toast, and night-theme events are accepted with no action.
 */
package com.qihoo.haosou._interface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.qihoo.haosou.activity.SpeechActivity;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class ObsatecEventAPI extends BroadcastReceiver {

	/**
	 * Shared static state: the single instance, the context used to launch activities, and the
	 * manager it was registered with, which unregister needs.
	 */
	private static ObsatecEventAPI instance = null;
	private static Context appContext = null;
	private static LocalBroadcastManager broadcastManager = null;

	/**
	 * Private so instances come only from getInstance; the context given here is kept for every
	 * later onReceive call.
	 */
	private ObsatecEventAPI (Context context) {
		appContext = context;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.qihoo.event.nighttheme");
		intentFilter.addAction("com.qihoo.event.speech");
		intentFilter.addAction("com.qihoo.event.share");
		broadcastManager = LocalBroadcastManager.getInstance(appContext);
		broadcastManager.registerReceiver(this, intentFilter);
	}

	private void unregister () {
		if (null != broadcastManager) {
			broadcastManager.unregisterReceiver(this);
		}
	}

	/**
	 * Unsynchronized lazy creation; only the context from the first call is kept, and later
	 * contexts are ignored.
	 */
	public static ObsatecEventAPI getInstance(Context context) {
		if(instance == null) {
			instance = new ObsatecEventAPI(context);
		}
		return instance;
	}

	/**
	 * Unregisters but leaves the static instance in place, so a later getInstance returns that
	 * same object.
	 */
	public static void destroy () {
		if (null != instance) {
			instance.unregister();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			LogUtil2.log("Port", "In Activity:Receive Message!");
			if (null != intent) {
				// Actions are compared by exact string; an action matching none of the three
				// branches is silently ignored.
				if (intent.getAction().equals("com.qihoo.event.speech")) {
					Intent i = new Intent(appContext, SpeechActivity.class);
					i.putExtra("src", "msearch_app_window_voice");
					// NEW_TASK is needed because the stored context is not necessarily an
					// Activity, and Android requires this flag when starting an activity from a
					// non-Activity context.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(i);
				} else if (intent.getAction().equals("com.qihoo.event.nighttheme")) {
					// Night theme events are received but not handled
				} else if (intent.getAction().equals("com.qihoo.event.share")) {
					Toast.makeText(context, "木有分享", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			// Exceptions raised while handling are printed and swallowed rather than propagated to
			// the broadcast manager.
			e.printStackTrace();
		}
	}
}
