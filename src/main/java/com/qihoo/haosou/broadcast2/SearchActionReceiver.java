/*
 * Dispatches broadcasts by the "isActivity" extra. With 1, the action string is used as an
 * activity class name in this package and that activity is started. With 0, the intent goes to the
 * owner's handleSearchIntent. With any other value, including a missing one, the action string
 * chooses between starting a search, loading a URL and opening the image picker. Activities are
 * started on owner.context, not on the receiver's context, and the album case needs that context
 * to be an Activity, because it asks for a result.
 */
package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class SearchActionReceiver extends BroadcastReceiver {

    final ActionBroadcastManager owner;

    SearchActionReceiver(ActionBroadcastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtil2.log("onReceive action = " + action);

            int isActivity = -1;
            String channelType = "";
            // If reading either extra throws, the broadcast is dropped before any dispatch.
            try {
                isActivity = intent.getIntExtra("isActivity", -1);
                channelType = intent.getStringExtra("channel_type");
            } catch (Exception e) {
                return;
            }

            if (isActivity == 1) {
                // This action gets a fixed novel-home page built from EBOOK_HOME_FORMAT with
                // "mso_app", then "&time=1" is appended. It opens with a fixed title and flags for
                // the web title and going back.
                if ("com.qihoo.haosou.subscribe.v_yuletoutiao.activity.WebViewActivity".equals(action)) {
                    Intent webviewIntent = new Intent();
                    webviewIntent.setClassName(context.getPackageName(), action);
                    String url = "";
                    try {
                        url = String.format(SearchUrls.EBOOK_HOME_FORMAT, "mso_app");
                    } catch (Exception e) {
                        LogUtil2.logError(e);
                    }
                    // If formatting throws, url stays empty and no activity is started.
                    if (!TextUtils.isEmpty(url)) {
                        url += "&time=1";
                        webviewIntent.putExtra("url", url);
                        webviewIntent.putExtra("title", "小说");
                        webviewIntent.putExtra("useWebTitle", true);
                        webviewIntent.putExtra("webviewGoBack", true);
                        owner.context.startActivity(webviewIntent);
                    }
                } else {
                    try {
                        Intent activityIntent = new Intent();
                        activityIntent.setClassName(context.getPackageName(), action);
                        // A non-empty "intent_flag" is parsed by owner.parseFlags, and the result
                        // replaces the intent's flags. Without it the default flags stay.
                        String keyAppendFloag = intent.getStringExtra("intent_flag");
                        if (!TextUtils.isEmpty(keyAppendFloag))
                            activityIntent.setFlags(owner.parseFlags(keyAppendFloag));
                        owner.context.startActivity(activityIntent);

                        // The click is counted only after startActivity returns without throwing.
                        UrlCount.functionCount(intent.getStringExtra("extra_click"));
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.logError(e);
                    } catch (Exception e) {
                        LogUtil2.logError(e);
                    }
                }

            } else if (isActivity == 0) {
                // channelType may be null when the extra is absent.
                owner.handleSearchIntent(intent, channelType);
            } else {
                if ("msearch_action_start_search".equals(action)) {
                    owner.handleSearchIntent(intent, channelType);
                } else if ("msearch_action_start_url".equals(action)) {
                    LogUtil2.log("ACTION_START_LOAD_URL");
                    try {
                        String url = intent.getStringExtra("extra_load_url");
                        // The URL extra is passed on as given, even if it is null.
                        owner.handleUrl(url);
                    } catch (Exception e) {
                        LogUtil2.logError(e);
                    }
                } else if ("msearch_action_start_open_album".equals(action)) {
                    try{
                        int requestCode = intent.getIntExtra("extra_open_album_request_code", -1);
                        // -1 is the default, so a broadcast without a request code opens nothing.
                        if(requestCode != -1) {
                            // The picked image comes back in owner.context's onActivityResult
                            // under this requestCode.
                            Intent imageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            ((Activity)owner.context).startActivityForResult(imageIntent, requestCode);
                        }
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.logError(e);
                        // Shown only when no app can handle the pick. Other exceptions are
                        // swallowed without logging.
                        Toast.makeText(owner.context,R.string.open_album_failed,Toast.LENGTH_SHORT).show();
                    } catch (Exception e){
                    }
                }
            }
        }
    }
}
