/*
 * Queues startup reports as delayed messages on this handler's queue. init queues the
 * install-or-open report after 5 s, and start queues the URL and card counts after 6 s.
 * scheduleStats queues a stats flush after 10 s when debug logging is off. setBootTag queues a
 * once-a-day boot count after 3 s. handleMessage runs each report on its own thread, except the
 * boot count, which it records directly.
 */
package com.qihoo.haosou;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.misc.PrefsUtil;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.SystemInfo;

public class StartupHandler extends Handler {
	private final int MSG_URL_CONSUME = 1;
	private final int MSG_STATS_UPLOAD = 2;
	private final int MSG_RESERVED = 3;
	private final int MSG_INSTALL_OR_OPEN = 4;
	private final int MSG_BOOT_TAG = 5;
	private String bootTag;
	
	public StartupHandler() {
		super();
	}

	/** Schedules the install/open report. */
	public void init() {
		scheduleInstallCount();
	}

	/** Schedules the URL-consume and card-list counts. */
	public void start() {
		scheduleUrlConsume();
	}

	/** A new launch source is taken only while none waits to be counted. */
	public boolean isStatEnabled() {
		return isBootTagEmpty();
	}

	public void setLaunchSource(String launchSource) {
		setBootTag(launchSource);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		
		switch (msg.what) {
		case MSG_URL_CONSUME: {
			new SendUrlCountThread(this).start();
			break;
		}
		case MSG_STATS_UPLOAD: {
			new StatsUploadThread(this).start();
			break;
		}
		case MSG_INSTALL_OR_OPEN: {
			// obj is the two-element {actionType, version} array built by scheduleInstallCount.
			String[] s = (String[])msg.obj;
			new UpdateThread(this, s).start();
			break;
		}
		case MSG_BOOT_TAG: {
			String today = SystemInfo.getDateString();
			final String firstBootCountDate = AppSettings.getFirstBootCountDate();
			// Counts the tag only when the stored date differs from today. A second launch on the
			// same day skips the count, and the tag is cleared either way so isStatEnabled accepts
			// a new one.
			if (TextUtils.isEmpty(firstBootCountDate) || !firstBootCountDate.equals(today)) {
				AppSettings.setFirstBootCountDate(today);
				UrlCount.functionCount("boot_" + bootTag);
			}
			bootTag = "";
			break;
		}
		}
	}
	
	public void scheduleUrlConsume() {
		sendMessageDelayed(StartupHandler.this.obtainMessage(MSG_URL_CONSUME), 1000 * 6);
	}
	
	public void scheduleStats() {
		if (!LogUtil2.isDebugEnabled()) {			
			sendMessageDelayed(StartupHandler.this.obtainMessage(MSG_STATS_UPLOAD), 1000 * 10);
		}
	}
	
	public void scheduleInstallCount() {
		String actionType;
		if (AppSettings.isFirstLaunch()) {
			actionType = "first_install";
		} else {
			actionType = "open";
		}
	
		// Only a first_install report carries the stored version code; an open report sends an
		// empty string.
		String version = actionType.equals("first_install") ? String.valueOf(PrefsUtil.getInt("version_code", 0)) : "";
		sendMessageDelayed(StartupHandler.this.obtainMessage(MSG_INSTALL_OR_OPEN, new String[]{actionType, version}), 1000 * 5);
	}
	
	public void setBootTag(String bootTag) {
		this.bootTag = bootTag;
		// Each call queues its own message, and each message reads the field when it is delivered,
		// so the latest tag is the one counted.
		sendMessageDelayed(StartupHandler.this.obtainMessage(MSG_BOOT_TAG), 3000);
	}
	
	public boolean isBootTagEmpty() {
		return TextUtils.isEmpty(bootTag);
	}
}
