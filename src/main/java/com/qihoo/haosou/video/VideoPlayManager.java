/*
 * Plays a video from a web page through the QHPlayer SDK. play sets the playing flag, arms a
 * 15-second timeout, shows a loading dialog and starts a PreCrackThread. That thread or the
 * pre-crack listener ends in sendPlayMessage, whose message 3 runs on the main-thread handler. It
 * asks first when not on Wi-Fi; checkSoAndPlay then downloads the player plugin if needed, and
 * playVideo hands the URL to the SDK. The playing flag blocks overlapping requests until a cancel,
 * failure, timeout or the exit broadcast clears it, and timeoutTask's callback marks which request
 * is still pending. Dialogs and playback need an Activity passed to attach.
 */
package com.qihoo.haosou.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.qihoo.download.base.AbsDownloadTask;
import com.qihoo.download.impl.so.SoDownloadManager;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.NetworkUtils;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;
import com.qihoo.haosou.view.dialog.ProgressDialog2;
import com.qihoo.haosou.view.dialog.TransparentProgressDialog;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.qplayer.QHPlayerSDK;

public class VideoPlayManager implements Handler.Callback{
    /**
     * Bound to the main looper, so handleMessage and the timeout run on the UI thread whichever
     * thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    private Activity activity = null;

    private TransparentProgressDialog loadingDialog = null;

    /**
     * Starts true so play works before initPlayer. Only a failed init sets it false.
     */
    private boolean sdkReady = true;

    /**
     * Guards instance creation in getInstance.
     */
    private static volatile Object lock = new Object();

    public static VideoPlayManager instance = null;

    ProgressDialog2 downloadDialog = null;

    /**
     * While true, play ignores new requests; every path that ends a request sets it back to false.
     */
    private boolean playing = false;

    /**
     * A single shared task: its callback is the request being timed, so arming it for a new
     * request makes isPending false for the old one.
     */
    PlayCallbackRunnable timeoutTask = new TimeoutTask(this);

    /**
     * Set by playVideo and read by PlayExitReceiver to report how playback ended.
     */
    private VideoInfo currentTask;

    BroadcastReceiver exitReceiver = new PlayExitReceiver(this);

    private VideoPlayManager(){
    }

    // 1: show loading, 2: hide loading, 3: play, 4: show download progress, 5: download finished
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showLoadingDialog();
                break;
            case 2:
                dismissLoadingDialog();
                break;
            case 3:
                final VideoInfo videoInfo = (VideoInfo)msg.obj;
                // With activity null after detach, either branch still ends the request, because
                // showNetworkDialog and checkSoAndPlay both clear playing when there is no
                // activity.
                if(!NetworkUtils.isWifi(activity)){
                    showNetworkDialog(videoInfo);
                }else{
                    checkSoAndPlay(videoInfo);
                }
                break;
            case 4:
                AbsDownloadTask task = (AbsDownloadTask)msg.obj;
                showDownloadDialog(task);
                break;
            case 5:
                // arg1 is 1 only from SoDownloadListener's success, so a failed download also
                // shows a toast before the dialog closes.
                if(msg.arg1 != 1){
                    Toast.makeText(activity, "影视插件初始化失败...", Toast.LENGTH_SHORT).show();
                }
                dismissDownloadDialog();
                break;
        }
        return false;
    }

    private void dismissDownloadDialog(){
        if(downloadDialog != null){
            if(downloadDialog.isShowing()){
                try{
                    downloadDialog.dismiss();
                }catch(Exception e){
                    LogUtil2.printException(e);
                }
            }
            // Nulled so the next showDownloadDialog builds a dialog for the current activity, and
            // so progress updates after dismissal are ignored.
            downloadDialog = null;
        }
    }

    public void showDownloadDialog(AbsDownloadTask task){
        // A finishing activity cannot reliably show a dialog, so progress is simply not shown.
        if(activity == null || activity.isFinishing()){
            return;
        }

        if(downloadDialog == null){
            downloadDialog = new ProgressDialog2(activity, false);
        }

        if(!downloadDialog.isShowing()){
            try{
                downloadDialog.show();
            }catch(Exception e){
                LogUtil2.printException(e);
            }
        }
    }

    /**
     * synchronized so that two play calls cannot both pass the playing check before either sets
     * it.
     */
    public synchronized void play(final VideoInfo videoInfo){
        if(playing){
            return;
        }

        if(videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoUrl())){
            return;
        }

        // A failed initPlayer rejects each request at once, before playing is set, until a later
        // init succeeds.
        if(!sdkReady && videoInfo != null){
            videoInfo.onPlayFailure(new Throwable("video plugin init error"), false);
            return;
        }

        setPlaying(true);

        // Must come before startTimeout: it removes any earlier timeout and callback, and doing it
        // afterwards would cancel the new one. Its hide message is queued before message 1, so the
        // loading dialog ends up shown.
        resetPlayback();

        startTimeout(videoInfo);

        handler.sendEmptyMessage(1);

        // Redirect resolution and pre-cracking run on a new thread, off the main thread.
        preCrack(videoInfo);
    }

    /**
     * A link tapped on a search result page to a configured video site plays here, unless the
     * site is ignored or the link failed within the hour. True when the link is taken.
     */
    public boolean playLink(WebView page, String url){
        MsoConfig.VideoWebsite site = VideoHelper.matchVideoWebsite(url);
        if(site == null || !SearchType.detect(page.getUrl()).isSearchable()
                || VideoHelper.isIgnoredUrl(url) || VideoHelper.isRecentlyFailed(url)){
            return false;
        }
        // True is returned even if play drops the request because another is playing or the SDK
        // failed to initialize.
        play(new VideoInfo(page, url, site.getWebsite(), site.isNeedPreCrack(),
                SearchType.queryOf(page.getUrl()), PlayLocation.SEARCH_RESULT));
        return true;
    }

    public void preCrack(final VideoInfo videoInfo){
        // Nothing stops an earlier thread; isPending is what lets a stale thread drop out.
        Thread thread = new PreCrackThread(this, videoInfo);

        thread.start();
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
    }

    public void preCrackVideo(final VideoInfo videoInfo){
        PreCrackListenerImpl listener = new PreCrackListenerImpl(this, videoInfo);

        if(TextUtils.isEmpty(videoInfo.getWebsite())){
            QHPlayerSDK.getInstance().preCrackVideo(activity, videoInfo.getVideoUrl(), listener);
        }else{
            QHPlayerSDK.getInstance().preCrackVideo(activity, videoInfo.getVideoUrl(), videoInfo.getWebsite(), listener);
        }
    }

    public void sendPlayMessage(final VideoInfo videoInfo){
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = videoInfo;
        handler.sendMessage(msg);
    }

    public void showNetworkDialog(final VideoInfo videoInfo){
        // Without an activity no dialog can be shown, so the request just ends; the task gets no
        // failure callback.
        if(activity == null || activity.getResources() == null){
            setPlaying(false);
            return;
        }
        String title = activity.getResources().getString(R.string.video_note_for_network_state);
        String content = activity.getResources().getString(R.string.video_is_continue_play_not_in_wifi);
        String ok = activity.getResources().getString(R.string.video_play);
        String cancel = activity.getResources().getString(R.string.cancel);
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        // Not cancelable, so the user must press a button, and each button either ends the request
        // or continues it; playing cannot be left set by dismissing the dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(content);
        dialogBuilder.setPositiveButton(ok, new ConfirmPlayListener(this, videoInfo));
        dialogBuilder.setNegativeButton(cancel, new CancelPlayListener(this));
        dialogBuilder.show();
    }

    public void checkSoAndPlay(final VideoInfo videoInfo){
        if(activity == null){
            setPlaying(false);
            if(videoInfo != null){
                videoInfo.onPlayFailure(new Throwable("activity is out"), false);
            }
            return;
        }

        if(SoDownloadManager.getInstance().needDownloadSo(activity)){
            //需要下载影音插件
            handler.sendEmptyMessage(4);

            // The download is tried one more time before onDownloadFailed ends the request.
            SoDownloadManager.getInstance().setRetryTimes(1);

            SoDownloadListener listener = new SoDownloadListener(this, videoInfo);
            // A new listener per request, so callbacks report to this videoInfo.
            SoDownloadManager.getInstance().setListener(listener);
            SoDownloadManager.getInstance().downloadSo(activity);
        }else{
            playVideo(videoInfo);
        }
    }

    /**
     * playing stays true after the SDK takes the URL; the exit broadcast clears it and reports to
     * the task recorded here.
     */
    final void playVideo(final VideoInfo videoInfo){
        if(TextUtils.isEmpty(videoInfo.getWebsite())){
            QHPlayerSDK.getInstance().play(videoInfo.getVideoUrl(), activity);
        }else{
            QHPlayerSDK.getInstance().play(videoInfo.getVideoUrl(), videoInfo.getWebsite(), activity);
        }
        setCurrentTask(videoInfo);
    }

    private void startTimeout(final VideoInfo videoInfo){
        timeoutTask.setCallback(videoInfo);
        // 15,000 ms covers redirect resolution and pre-cracking only, since resetPlayback runs
        // before sendPlayMessage; the network prompt and plugin download are not timed.
        handler.postDelayed(timeoutTask, 15000);
    }

    /**
     * False once the timeout has reported videoInfo as failed, or a newer request holds the timeout.
     */
    final boolean isPending(VideoInfo videoInfo){
        // Identity check. If request A times out, the callback becomes null and A's late result is
        // dropped; if B starts, the callback becomes B and A's thread also stops.
        return timeoutTask.getCallback() == videoInfo;
    }

    final void resetPlayback(){
        // Runs at the start of play and when pre-cracking finishes either way; it hides loading,
        // forgets the pending request and cancels the timeout.
        handler.sendEmptyMessage(2);
        timeoutTask.setCallback(null);
        handler.removeCallbacks(timeoutTask);
    }

    public void initPlayer() {
        try{
            // sdkReady follows the last init attempt: true on success, false when init throws.
            QHPlayerSDK._DEBUG = true;
            QHPlayerSDK.getInstance().init(QihooApplication.getInstance(), "YOUR_QHPLAYER_APP_KEY");
            sdkReady = true;
        }catch(Exception e){
            LogUtil2.printException(e);
            sdkReady = false;
        }
    }

    private void registerExitReceiver(){
        if(activity != null){
            IntentFilter filter = new IntentFilter("com.qihoo.video.playexit");
            // From Android 13 (SDK 33) a receiver can be registered as not exported; this one hears only the app's own broadcasts.
            if(Build.VERSION.SDK_INT >= 33){
                activity.registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }else{
                activity.registerReceiver(exitReceiver, filter);
            }
        }
    }

    public void attach(Activity activity){
        // Pair with detach, which unregisters the exit receiver and drops the activity.
        this.activity = activity;
        registerExitReceiver();
    }

    public void detach(){
        if(activity != null){
            try{
                // Unregistering throws if the receiver is not registered; that is caught and
                // logged, and the activity is still cleared.
                activity.unregisterReceiver(exitReceiver);
            }catch(Exception e){
                LogUtil2.printException(e);
            }
        }
        activity = null;
    }

    public VideoInfo getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(VideoInfo currentTask) {
        this.currentTask = currentTask;
    }

    public static VideoPlayManager getInstance(){
        // The lock is taken on every call, not only when the instance is first created.
        synchronized (lock) {
            if (instance == null) {
                instance = new VideoPlayManager();
            }
        }
        return instance;
    }

    private void showLoadingDialog(){
        if(activity == null){
            return;
        }

        if(loadingDialog == null){
            loadingDialog = new TransparentProgressDialog(activity, false);
        }

        if(!loadingDialog.isShowing()){
            try{
                loadingDialog.show();
            }catch(Exception e){
                LogUtil2.printException(e);
            }
        }
    }

    private void dismissLoadingDialog(){
        if(loadingDialog != null){
            if(loadingDialog.isShowing()){
                try{
                    loadingDialog.dismiss();
                }catch(Exception e){
                    LogUtil2.printException(e);
                }
            }
            // Nulled so the next showLoadingDialog builds a dialog for whichever activity is
            // attached then.
            loadingDialog = null;
        }
    }
}
