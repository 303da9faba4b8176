/*
 * Contract for one subscribe action: handle the parsed parameters, returning whether handled.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;

import java.util.Map;

interface SubscribeAction {
  boolean handle(Map<String, String> data, Activity activity);
}
