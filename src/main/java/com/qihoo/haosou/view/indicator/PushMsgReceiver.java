/*
 * Handles the push-message broadcast by showing the badge on the indicator's tab 2 and saving true
 * to third_order_has_come, which addTab reads to restore the badge on a rebuild. Nothing happens
 * until that tab and its icon exist.
 */
package com.qihoo.haosou.view.indicator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.net.FloatPrefs;

class PushMsgReceiver extends BroadcastReceiver {
	final FragmentTabPageIndicator indicator;
	PushMsgReceiver(FragmentTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {

		if(indicator.badgeTab!=null&&indicator.badgeTab.messageIcon!=null){
			indicator.badgeTab.messageIcon.setVisibility(View.VISIBLE);
			FloatPrefs.putBoolean(QihooApplication.getInstance(), "third_order_has_come", true);
		}
	}
}
