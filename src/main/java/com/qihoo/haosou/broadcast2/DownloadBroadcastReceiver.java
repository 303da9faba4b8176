/*
 * Listens for "brocast_download" broadcasts and switches the download indicator on its owner's web
 * view, but only for the download URL the owner is tracking.
 */
package com.qihoo.haosou.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class DownloadBroadcastReceiver extends BroadcastReceiver {

    final NovelDownloadHelper owner;

    DownloadBroadcastReceiver(NovelDownloadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("brocast_download")){
            DownloadBean bean=null;
            try{
                // If the parcel cannot be read, the error is logged and the broadcast is dropped.
                bean= intent.getParcelableExtra("id_bean");
            }catch (Exception e){
                LogUtil2.logError(e);
                return;
            }
            // downloadUrl is set by NovelDownloadHelper.startDownload, so broadcasts for any other
            // download are ignored.
            if(bean.url.equals(owner.downloadUrl)){
                String command="";
                try{
                    command= intent.getStringExtra("conmmand_download");
                }catch (Exception e){
                    return;
                }
                // "start_download" shows the indicator, while success and stop both hide it. An
                // unknown command does nothing, and a cleared web view is skipped.
                if(command.equals("start_download")){
                    if(owner.webView!=null){
                        owner.webView.showDownloadView(true);
                    }
                }else if(command.equals("success_download")){
                    if(owner.webView!=null){
                        owner.webView.showDownloadView(false);
                    }
                }else if(command.equals("stop_download")){
                    if(owner.webView!=null){
                        owner.webView.showDownloadView(false);
                    }
                }
            }
        }
    }
}
