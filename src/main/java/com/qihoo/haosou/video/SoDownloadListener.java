/*
 * Follows the player plugin download that checkSoAndPlay starts for one VideoInfo. Progress
 * updates the manager's download dialog. Success and failure both send message 5 to close that
 * dialog, with arg1 set to 1 only on success, so failure also shows a toast. Success goes on to
 * play; failure ends the request.
 */
package com.qihoo.haosou.video;

import android.os.Message;
import android.webkit.WebView;

import com.qihoo.download.base.AbsDownloadTask;
import com.qihoo.download.impl.so.SoDownloadManager;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class SoDownloadListener implements SoDownloadManager.IDowloadSoListener {
    final VideoPlayManager manager;
    private VideoInfo videoInfo = null;

    public SoDownloadListener(VideoPlayManager manager, VideoInfo videoInfo) {
        this.manager = manager;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onDownloadFailed(AbsDownloadTask absDownloadTask) {
        // Cleared first so a new play call is accepted once the download has failed.
        manager.setPlaying(false);
        Message msg = Message.obtain();
        msg.what = 5;
        manager.handler.sendMessage(msg);

        // Both the failure report and hiding the button depend on the task still having a WebView.
        WebView webView = videoInfo.getWebView();
        if(webView != null){
            videoInfo.onPlayFailure(new Throwable("download_failed"), false);
            webView.post(new HidePlayButtonOnDownloadFail(this, webView));
        }
    }

    @Override
    public void onDownloadSizeChanged(AbsDownloadTask absDownloadTask) {
        if(manager.downloadDialog != null){
            try{
                // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25; 100L
                // keeps the product in long, and any exception is caught and logged.
                int progress = (int) (absDownloadTask.getDownloadSize() * 100L / absDownloadTask.getTotalSize());
                manager.downloadDialog.setProgress(progress);
            }catch(Exception e){
                LogUtil2.printException(e);
            }
        }
    }

    @Override
    public void onDownloadSucess(AbsDownloadTask absDownloadTask) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = 1;
        manager.handler.sendMessage(msg);

        // The downloaded plugin lets playback continue without asking again; playVideo records the
        // task for the exit broadcast.
        manager.playVideo(videoInfo);
    }
}
