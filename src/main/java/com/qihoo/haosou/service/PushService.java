/*
 * Runs a long-lived Android service that nothing can bind to. It routes incoming push messages to
 * the quick search bar, float window, reader notifier and a control manager, and applies switch
 * commands that arrive as start intents. onCreate gets the shared helpers, registers them with the
 * push client, reapplies the stored float switches, watches screen on and off, checks for updates,
 * joins the event bus and schedules delayed work. onStartCommand then dispatches each intent by
 * its action name and "switch" extra, and onDestroy releases what onCreate set up.
 */
package com.qihoo.haosou.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.qihoo.alliance.AllianceManager;
import com.qihoo.haosou._public._interface.Interface_define;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.push.PushConnectedListener;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.core.net.FloatCountRequester;
import com.qihoo.haosou.msearchpublic.global.GlobalState;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.SystemInfo;
import com.qihoo.haosou.service.broadcast.DynamicReceiver;
import com.qihoo.haosou.service.eventdefs.CloseNotificationEvent;
import com.qihoo.haosou.service.eventdefs.PushEventAPI;
import com.qihoo.haosou.service.eventdefs.RandomDelayEvent;
import com.qihoo.haosou.service.eventdefs.ShowNotificationEvent;
import com.qihoo.haosou.service.mutex.MutexHaosouFloat;
import com.qihoo.haosou.service.notify.QuickSearchBarController;
import com.qihoo.haosou.service.notify.ReaderNotifier;
import com.qihoo.haosou.service.push.PushClient;
import com.qihoo.haosou.service.push.PushCtrlMgr;
import com.qihoo.haosou.service.update.ApkDownloader;
import com.qihoo.haosou.service.update.UpdateCallback;
import com.qihoo.haosou.service.update.UpdateManager;
import com.qihoo.haosou.service.update.bean.FloatBean;

import java.util.Iterator;
import java.util.List;

public class PushService extends Service {

    private FloatWindowManager floatWindowManager;
    private QuickSearchBarController quickSearchBar;
    private ReaderNotifier readerNotifier;
    private ApkDownloader apkDownloader;
    private DynamicReceiver dynamicReceiver;
    /**
     * Filled by the same UpdateManager.getInstance call as updateManager; used for the update
     * check at creation and on user-present commands.
     */
    private UpdateManager presentUpdater;
    private UpdateManager updateManager = null;
    private PushClient pushClient;
    private PushCtrlMgr pushControlManager;
    /**
     * Both listeners are built at field initialisation with this service, before onCreate runs;
     * updateListener is attached to updateManager in onCreate.
     */
    private UpdateCallback updateListener = new UpdateListener(this);
    private PushConnectedListener connectedListener = new ConnectedListener(this);
    /**
     * These three fields are package-private, so other classes in this package can read them
     * directly.
     */
    FloatBean floatBean;
    SettingsStore settingsManager;
    /**
     * Stays null until checkAutoStart sends its first count; once set, it blocks any further send
     * for the life of this instance.
     */
    BootListener bootListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        // Start time in whole seconds since the epoch, narrowed to int.
        GlobalState.serviceStartTime = (int) (System.currentTimeMillis() / 1000);
        floatBean = FloatBean.getInstance(this);
        settingsManager = SettingsStore.getInstance(this);
        quickSearchBar = QuickSearchBarController.getInstance(PushService.this);
        readerNotifier = ReaderNotifier.getInstance(PushService.this);
        floatWindowManager = FloatWindowManager.getInstance(this);
        presentUpdater = UpdateManager.getInstance(PushService.this);
        apkDownloader = ApkDownloader.getInstance(PushService.this);
        updateManager = UpdateManager.getInstance(this);
        pushControlManager = new PushCtrlMgr();
        // Callback registration, push wiring and mutex init share one try block, so an exception
        // partway skips the remaining steps while onCreate carries on; pushClient can then still
        // be null.
        try {
            updateManager.addCallback(updateListener);
            pushClient = new PushClient(getApplicationContext());
            pushClient.setConnectedListener(connectedListener);
            // Messages are routed by module name, so each of the four listeners receives only its
            // own module's messages.
            pushClient.RegPushMsgListener(PushMessage.module.MOD_MNOTIFY.getName(), quickSearchBar);
            pushClient.RegPushMsgListener(PushMessage.module.MOD_MFLOAT.getName(), floatWindowManager);
            pushClient.RegPushMsgListener(PushMessage.module.MOD_READER.getName(), readerNotifier);
            pushClient.RegPushMsgListener(PushMessage.module.MOD_CONTROL.getName(), pushControlManager);
            // Connects only when the stored push switch is on; an ACT_CMD_SETPUSH intent can
            // connect or disconnect later and persists the new value.
            if ((settingsManager != null)
                    && (settingsManager.isPushSwitch())) {
                pushClient.ConnectToPushServer();
            }

            PushEventAPI.init(this);
            //init MutexHaosouFloat
            MutexHaosouFloat.getInstance().init(this.getApplication());
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        //先显示小盒子，后启动浮标
        if (quickSearchBar != null) {
            this.quickSearchBar.show();
        }

        if ((floatWindowManager != null)
                && (settingsManager != null)) {
            //重新应用配置文件中的开关状态
            //1、保留原值
            LogUtil2.info("updateFloatConf", "On Create:Init Checkbox State!");
            // Example: if the desk switch is stored as true, it is read as true here, cleared to
            // false below, and then passed back as true to applyFloatWinSetting.
            boolean isFloatWinChecked = settingsManager
                    .isDisplayOnDesk();
            boolean isMoziNoticeChecked = settingsManager
                    .isMoziCopy();
            boolean isMoziScreenChecked = settingsManager
                    .isMoziScreenshot();

            //2、清空后重新应用
            settingsManager.setDisplayOnDesk(false);
            settingsManager.setMoziCopy(false);
            settingsManager.setMoziScreenshot(false);

            floatWindowManager.applyFloatWinSetting(isFloatWinChecked);
            floatWindowManager.applyCopySetting(isMoziNoticeChecked);
            floatWindowManager.applyScreenSetting(isMoziScreenChecked);
        }
        // The receiver is registered on the application context, so onDestroy unregisters it from
        // that same context.
        registerScreenReceiver();
        presentUpdater.checkForUpdate(this);
        // Registration is what lets the onEventMainThread handlers below receive events; both
        // registrations are undone in onDestroy.
        QEventBus.getEventBus().register(PushService.this);
        QEventBus.getEventBus().register(quickSearchBar);

        // Any failure while scanning running services is swallowed so that the rest of onCreate
        // still runs.
        try {
            disableLegacyFeatures();
        } catch (Exception localException) {
        }

        //联盟服务启动接口
        AllianceManager.start(PushService.this.getApplicationContext(), 3000L, new AllianceCallback(PushService.this));
        //延迟3分钟
        DelayedStartTask delayedStart = new DelayedStartTask(this);
        // 180 * 1000 = 180000 ms, three minutes; the Handler is created on the thread running
        // onCreate, so the task runs on that thread's looper.
        new Handler().postDelayed(delayedStart, 180 * 1000);
        // Passing isInit true with isAutoStart false skips the date comparison, so a count is sent
        // at creation unless bootListener is already set.
        checkAutoStart(false, true);
        super.onCreate();
    }

    private void registerScreenReceiver() {
        dynamicReceiver = new DynamicReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        getApplicationContext().registerReceiver(dynamicReceiver, screenFilter);
    }

    /**
     * Applies the float settings held in floatBean, but only for each key whose
     * isFloatFeatureEnabled check returns false; the keys match the ones that onStartCommand opens
     * and closes through MutexHaosouFloat. Any exception is printed and swallowed.
     */
    final void applyCloudFloatConfig() {
        try {
            boolean isFloatWinChecked = floatBean.getmTurnOn();
            boolean isMoziOnlyOnDesk = !floatBean.getmAlwayShow();
            boolean isMoziNoticeChecked = floatBean.getCopylistener();
            boolean isMoziScreenChecked = floatBean.getScreenshotlistener();
            // Only a float model value of exactly 3 counts as the quick search bar being enabled.
            boolean isQuickSearchBarEnable = floatBean.getFloatModel() == 3;

            if (settingsManager != null) {
                //快捷搜开关优先级高于配置
                if (isQuickSearchBarEnable) {
                    // When that holds, the float window is switched off whatever the
                    // float_win_show check says.
                    floatWindowManager.switchFloatWindow(false);
                } else if (!settingsManager.isFloatFeatureEnabled("float_win_show")) {
                    if (floatWindowManager != null) {
                        LogUtil2.debug("updateFloatConf", "Cloud Call Back Float Win:" + isFloatWinChecked);
                        floatWindowManager.applyFloatWinSetting(isFloatWinChecked);
                    }
                }

                if (!settingsManager
                        .isFloatFeatureEnabled("float_win_only_desk")) {
                    // The only-on-desk flag is the inverse of getmAlwayShow: always-show true
                    // stores only-on-desk false.
                    settingsManager.setOnlyOnDesk(isMoziOnlyOnDesk);
                }

                if (!settingsManager.isFloatFeatureEnabled("mozi_copy")) {
                    if (floatWindowManager != null) {
                        LogUtil2.debug("updateFloatConf", "Cloud Call Back Copy:" + isMoziNoticeChecked);
                        floatWindowManager.applyCopySetting(isMoziNoticeChecked);
                    }
                }

                if (!settingsManager.isFloatFeatureEnabled("mozi_screen")) {
                    if (floatWindowManager != null) {
                        LogUtil2.debug("updateFloatConf", "Cloud Call Back Screen:" + isMoziScreenChecked);
                        floatWindowManager.applyScreenSetting(isMoziScreenChecked);
                    }
                }

            }

            // Reported whether or not settingsManager was present, tagged SHOW or DISMISS from the
            // soft keyboard flag.
            CropperReporter.report("onCloud:" + (floatBean.getIsSoftkeyboardShow()? "SHOW" : "DISMISS"), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isAutoStart is true, the caller's isInit is overwritten by a date check: a send is
     * allowed only if today's date string is empty or differs from the stored last-count date.
     * Example: a stored date equal to today's gives isInit false, and nothing is sent.
     * Synchronized so that two calls cannot both see a null bootListener and send twice.
     */
    private synchronized void checkAutoStart(boolean isAutoStart, boolean isInit) {
        String latestTimeDate = "";
        if (isAutoStart) {
            LogUtil2.debug("boot", "checkAutoStart...");
            if (settingsManager != null) {
                latestTimeDate = settingsManager.getLastCountBootDate();
            }
            String curDateStr = SystemInfo.getCurrentDate();
            if ((TextUtils.isEmpty(curDateStr) || (!curDateStr.equals(latestTimeDate)))) {
                isInit = true;
            } else {
                isInit = false;
            }
        }

        if (isInit && bootListener == null) {
            LogUtil2.debug("boot", "checkAutoStart...date ok");
            if (bootListener == null) {
                LogUtil2.debug("boot", "checkAutoStart...mBootListener ok");
                bootListener = new BootListener(this);
                FloatCountRequester requester = new FloatCountRequester(this);
                requester.sendAutoStartCount(this, settingsManager.getAwakeInfo(), bootListener);
            }
        }
    }

    /**
     * Moves the service to the foreground with the event's id and notification; a null event or
     * notification is ignored.
     */
    public void onEventMainThread(ShowNotificationEvent event) {
        LogUtil2.debug("Notification", "PushService:begin show Notification ---->");
        if (event != null && event.notification != null) {
            this.startForeground(event.id, event.notification);
        }
    }

    public void onEventMainThread(CloseNotificationEvent event) {

        LogUtil2.debug("Notification", "PushService:begin close Notification ---->");
        if (event != null && event.notification != null) {

            // Passing true also removes the foreground notification.
            this.stopForeground(true);
        }
    }

    public void onEventMainThread(RandomDelayEvent event) {
        // Math.random() lies in [0, 1), so the delay lies in [0, 600000) ms, under ten minutes;
        // for example, 0.25 gives 150000 ms, or two and a half minutes.
        long delay = (long) (1000 * 60 * 10 * Math.random());
        Handler handler = new Handler();
        RandomDelayTask task = new RandomDelayTask(this);
        handler.postDelayed(task, delay);

    }

    /**
     * Scans every running service, with no limit on how many are returned. If any service has the
     * class name below, it sends three commands that switch its quick search bar, float window and
     * push off.
     */
    public void disableLegacyFeatures() {
        boolean isLegacyApkExist = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        Iterator<RunningServiceInfo> iterator = services.iterator();
        while (iterator.hasNext()) {
            RunningServiceInfo service = iterator.next();
            String className = service.service.getClassName();
            if ("cn.qihoo.service.PushService".equals(className)) {
                isLegacyApkExist = true;
            }
        }

        if (isLegacyApkExist) {
            sendCommand(Interface_define.Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR, false);
            sendCommand(Interface_define.Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON, false);
            sendCommand(Interface_define.Cmd_Action.ACT_CMD_SETPUSH, false);
        }

    }

    /**
     * Builds an explicit intent in the same format that onStartCommand parses: the action's name
     * goes in as the intent action, and the BOOL_VALUE name as the "switch" extra. A null action
     * sends nothing.
     */
    private void sendCommand(Interface_define.Cmd_Action action, boolean enable) {
        if (action != null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("cn.qihoo.msearch", "cn.qihoo.service.PushService"));
            intent.setAction(action.getName());
            Interface_define.BOOL_VALUE val = Interface_define.BOOL_VALUE.GetAction(enable);
            intent.putExtra("switch", val.getName());
            startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android passes when it restarts a sticky service, skips all
        // handling; every path returns super.onStartCommand's value.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Each non-null intent first runs the daily auto-start check and reports download status
        // 0, before any dispatch.
        checkAutoStart(true, false);
        this.notifyDownloadStatus(0);

        String path = intent.getStringExtra("onCapturePath");
        // A non-empty capture path takes precedence: the screen text is handed to the float window
        // and the action is not dispatched.
        if (path != null && !path.equals("")) {
            LogUtil2.info("Cropper", "Get Capture Path:" + path);
            LogUtil2.info("Cropper", "JNI on Screen Taken!" + settingsManager.isMoziScreenshot());
            floatWindowManager.notifyScreenText(path);
            return super.onStartCommand(intent, flags, startId);
        }

        String actionName = intent.getAction();
        LogUtil2.debug("Cropper", "Action name:" + actionName);
        if (TextUtils.isEmpty(actionName)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // An action name that maps to no Cmd_Action yields null and the intent is ignored.
        Interface_define.Cmd_Action action = Interface_define.Cmd_Action.GetAction(actionName);
        if (action == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // If reading the extra throws, status stays null, and every case below that needs a switch
        // value then does nothing.
        String status = null;
        try {
            status = intent.getStringExtra("switch");
        } catch (Exception localException) {
        }

        switch (action) {
            // Connects or disconnects immediately, then persists the value so that the next
            // onCreate follows it.
            case ACT_CMD_SETPUSH:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if (value != null) {
                        if (value.getValue()) {
                            pushClient.ConnectToPushServer();
                        } else {
                            pushClient.DisConnectFromServer();
                        }
                        if (settingsManager != null) {
                            settingsManager.setPushSwitch(value.getValue());
                        }
                    }
                }
                break;
            case ACT_CMD_SET_QUICK_SEARCH_BAR:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if ((value != null) && (quickSearchBar != null)) {
                        quickSearchBar.setEnabled(value.getValue());
                    }
                }
                break;
            // The float window, copy and screenshot switches go through MutexHaosouFloat using the
            // same keys that applyCloudFloatConfig checks.
            case ACT_CMD_SET_FLOAT_WIN_ON:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if (value != null) {
                        LogUtil2.info("updateFloatConf", "CMD Set Float Win:" + value.getValue());
                        if (value.getValue()) {
                            MutexHaosouFloat.getInstance().open("float_win_show");
                        } else {
                            MutexHaosouFloat.getInstance().close("float_win_show");
                        }
                    }
                }
                break;
            // Unlike the switches around it, only-on-desk goes straight to floatWindowManager, not
            // through MutexHaosouFloat.
            case ACT_CMD_SET_FLOAT_WIN_ONLY_DESK:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if (value != null && floatWindowManager != null) {
                        floatWindowManager.setOnlyOnDesk(value.getValue());
                    }
                }
                break;
            case ACT_CMD_SET_MOZI_COPY:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if (value != null) {
                        LogUtil2.info("updateFloatConf", "CMD Set Mozi Copy:" + value.getValue());
                        if (value.getValue()) {
                            MutexHaosouFloat.getInstance().open("mozi_copy");
                        } else {
                            MutexHaosouFloat.getInstance().close("mozi_copy");
                        }
                    }
                }
                break;
            case ACT_CMD_SET_MOZI_SCREEN_SHOT:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if (value != null) {
                        LogUtil2.info("updateFloatConf", "CMD Set Mozi Screen Shot:" + value.getValue());
                        if (value.getValue()) {
                            MutexHaosouFloat.getInstance().open("mozi_screen");
                        } else {
                            MutexHaosouFloat.getInstance().close("mozi_screen");
                        }
                    }
                }
                break;
            // Only a true value triggers an update check; a false value is ignored.
            case ACT_CMD_RECEIVE_USER_PRESENT:
                if (!TextUtils.isEmpty(status)) {
                    Interface_define.BOOL_VALUE value = Interface_define.BOOL_VALUE.GetAction(status);
                    if ((value != null) && (value.getValue())) {
                        if (presentUpdater != null) {
                            presentUpdater.checkForUpdate(this);
                        }
                    }
                }
                break;
            // Needs no switch extra; the download starts whenever the helper exists.
            case ACT_CMD_START_DOWNLOAD_APK:
                if (apkDownloader != null) {
                    apkDownloader.startDownload();
                }
                break;
            case ACT_CMD_SET_SHORTCUT:
                // The array is passed on as it is, which may be null when the extra is absent.
                String[] shortcuts = intent.getStringArrayExtra("shortcuts");
                if (quickSearchBar != null) {
                    quickSearchBar.setShortcuts(shortcuts);
                }
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (null != dynamicReceiver) {
            getApplicationContext().unregisterReceiver(dynamicReceiver);
        }
        if (null != floatWindowManager) {
            floatWindowManager.hideIfShown();
        }
        if (null != apkDownloader) {
            apkDownloader.destroy();
        }
        if (null != pushClient) {
            pushClient.DisConnectFromServer();
        }
        PushEventAPI.release();
        try {
            // Asks the system to start this service again as it is torn down; a failure is only
            // logged.
            getApplication().startService(new Intent(getApplicationContext(),
                    PushService.class));
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        // Unregistering the quick search bar here pairs with its registration in onCreate.
        QEventBus.getEventBus().unregister(PushService.this);
        QEventBus.getEventBus().unregister(quickSearchBar);
        super.onDestroy();
    }

    /**
     * Forwards the status code to apkDownloader; onStartCommand calls this with 0 for every
     * non-null intent.
     */
    final void notifyDownloadStatus(int status) {
        apkDownloader.onStatusChanged(status);
    }
}
