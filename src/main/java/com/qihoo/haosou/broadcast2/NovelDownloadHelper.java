/*
 * A singleton, created on first use, that starts a file download for a web view and records the
 * URL and view that DownloadBroadcastReceiver checks. It also queues a jump to a second URL, which
 * runs on the next ResumeEvent. register must be called to attach the broadcast receiver and join
 * the BrowserActivity and WebViewActivity buses. unregister undoes both and drops the view.
 */
package com.qihoo.haosou.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.ResumeEvent;
import com.qihoo.haosou.activity.WebViewActivity;
import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.haosou.jump.UrlOpener;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.webview.BrowserWebView;

public class NovelDownloadHelper {
    private static NovelDownloadHelper oInstance = null;
    BrowserWebView webView;
    String downloadUrl;
    /**
     * Holds this instance, so the receiver always reads the latest downloadUrl and webView.
     */
    private BroadcastReceiver downloadReceiver=new DownloadBroadcastReceiver(this);

    private Runnable pendingAction = null;
    private NovelDownloadHelper(){

    }

    public static NovelDownloadHelper getInstance() {
        if(oInstance == null) {
            oInstance = new NovelDownloadHelper();
        }
        return oInstance;
    }

    public void startDownload(BrowserWebView webView, String fileUrl, String jumpUrl){
        if(webView!=null){
            Context context=webView.getContext();
            this.downloadUrl=fileUrl;
            this.webView=webView;
            // Passes empty strings and 0 for the extra download details. On failure a toast is
            // shown, but the jump below is still queued.
            boolean isSuccess=DownloadHelper.startDownload(context,fileUrl,"","","",0l, "");
            if(!isSuccess){
                Toast.makeText(context, context.getString(R.string.novel_download_error), Toast.LENGTH_LONG).show();
            }
            // Replaces any earlier pending task, so only the latest jump runs.
            pendingAction = new PendingJumpTask(this, jumpUrl, context);
        }
    }

    final void jumpToUrl(String url, Context context) {
        // A null or empty URL opens nothing.
        if(!TextUtils.isEmpty(url)){
            new UrlOpener().openUrl(context, url);
        }
    }

    public void onEventMainThread(ResumeEvent event) {
        // Runs the task once and then clears it, so later resumes do nothing until the next
        // startDownload.
        if(pendingAction!=null){
            pendingAction.run();
            pendingAction =null;
        }
    }


    public void register(Context context){
        IntentFilter filter = new IntentFilter("brocast_download");
        context.registerReceiver(downloadReceiver, filter);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).register(this);
    }

    public void unregister(Context context){
        // Once the view is cleared, the receiver stops updating it.
        webView = null;
        context.unregisterReceiver(downloadReceiver);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).unregister(this);
    }
}
