package com.qihoo.haosou.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.download.DownloadService;
import com.qihoo.haosou.activity.SettingMultiModeActivity;
import com.qihoo.haosou.activity.SettingsActivity;
import com.qihoo.haosou.service.push.PushClient;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * PushService's jobs, each from the start: the browser's web menu, Settings, the switch, and the command it sends
 * (an action named by Interface_define.Cmd_Action, extra "switch") reaching the service that the browser started.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private Application app;
    private ServiceController<PushService> controller;
    private final FromStart start = new FromStart();
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.setContext(app);
        controller = Robolectric.buildService(PushService.class).create();
    }

    @After
    public void tearDown() {
        start.close();
        controller.destroy();
    }

    private void send(Intent command) {
        controller.withIntent(command).startCommand(0, ++startId);
    }

    private static boolean pushReachesTheApp() {
        return PushClient.deliver(new PushMessage(PushMessage.module.MOD_CONTROL.getName(), "{}"));
    }

    /** The first row of a SettingMultiModeActivity section, or the one after it and its divider. */
    private static View row(SettingMultiModeActivity screen, int index) {
        return ((ViewGroup) screen.findViewById(R.id.setting_about_layout)).getChildAt(index);
    }

    @Test
    public void pushSwitchConnectsAndDisconnectsTheClient() {
        View push = start.settings().findViewById(R.id.setting_btn_push);
        assertTrue(pushReachesTheApp());

        push.performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SETPUSH));
        assertFalse(pushReachesTheApp());
        assertFalse(SettingsStore.getInstance(app).isPushSwitch());

        push.performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SETPUSH));
        assertTrue(pushReachesTheApp());
        assertTrue(SettingsStore.getInstance(app).isPushSwitch());
    }

    @Test
    public void aSwitchValueThatIsNoBoolValueChangesNothing() {
        send(new Intent(app, PushService.class).setAction(Cmd_Action.ACT_CMD_SETPUSH.getName()).putExtra("switch", "off"));
        assertTrue(pushReachesTheApp());
        assertTrue(SettingsStore.getInstance(app).isPushSwitch());
    }

    @Test
    public void quickSearchBarIsPostedWithItsShortcutsAndRemoved() {
        start.settings().findViewById(R.id.setting_quicksearch).performClick();
        View bar = row(start.next(SettingMultiModeActivity.class), 0);
        bar.performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR));
        Notification shown = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertTrue(shown != null && (shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // No screen of the app sends the shortcut set; it comes from outside.
        send(new Intent(app, PushService.class).setAction(Cmd_Action.ACT_CMD_SET_SHORTCUT.getName())
                .putExtra("shortcuts", new String[] {"weather", "news"}));
        shown = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("news", shown.actions[shown.actions.length - 1].title.toString());

        bar.performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR));
        assertTrue(Shadows.shadowOf(controller.get()).isForegroundStopped());
        assertTrue(Shadows.shadowOf(controller.get()).getNotificationShouldRemoved());
        assertFalse(SettingsStore.getInstance(app).isQuickSearch());
    }

    @Test
    public void floatWindowOffersCopiedAndCapturedTextAndCloses() throws Exception {
        // Until the user chooses, the window follows the float config the app downloaded, which the service
        // applies three minutes after it starts.
        ShadowSettings.setCanDrawOverlays(true);
        Files.write(new File(app.getFilesDir(), "float_config.json").toPath(),
                "{\"FloatFrame\":{\"Turnon\":1}}".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        TextView window = floatWindow();
        assertTrue(window != null && SettingsStore.getInstance(app).isDisplayOnDesk());
        SettingsActivity settings = start.settings();
        settings.findViewById(R.id.setting_floatwin).performClick();
        SettingMultiModeActivity floatScreen = start.next(SettingMultiModeActivity.class);
        View floatWin = row(floatScreen, 0);
        // The screen shows its switches as the config set them, and sends their states on.
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ONLY_DESK));
        row(floatScreen, 2).performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ONLY_DESK));
        assertFalse(SettingsStore.getInstance(app).isOnlyOnDesk());

        settings.findViewById(R.id.setting_mozi).performClick();
        SettingMultiModeActivity mozi = start.next(SettingMultiModeActivity.class);
        row(mozi, 0).performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_MOZI_COPY));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " weather "));
        assertEquals("weather", window.getText().toString());

        // The screen capture hands its text over by file (extra onCapturePath); no screen of the app sends it.
        File capture = File.createTempFile("capture", ".txt");
        Files.write(capture.toPath(), "text on the screen".getBytes(StandardCharsets.UTF_8));
        Intent captured = new Intent(app, PushService.class).putExtra("onCapturePath", capture.getPath());
        send(captured);
        assertEquals("weather", window.getText().toString());
        row(mozi, 2).performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_MOZI_SCREEN_SHOT));
        send(captured);
        assertEquals("text on the screen", window.getText().toString());

        floatWin.performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON));
        assertNull(floatWindow());
        assertFalse(SettingsStore.getInstance(app).isDisplayOnDesk());
        row(mozi, 0).performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_MOZI_COPY));
        row(mozi, 2).performClick();
        send(FromStart.command(Cmd_Action.ACT_CMD_SET_MOZI_SCREEN_SHOT));
        assertFalse(SettingsStore.getInstance(app).isMoziCopy() || SettingsStore.getInstance(app).isMoziScreenshot());
    }

    /** The window PushService shows over other apps, or null. */
    private TextView floatWindow() {
        TextView window = null;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                assertNull(window);
                window = (TextView) view;
            }
        }
        return window;
    }

    @Test
    public void pushMessagesGoToTheInboxAndNotifyMessagesAlsoToANotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(PushClient.deliver(new PushMessage(PushMessage.module.MOD_READER.getName(),
                "{\"title\":\"Chapter 9\",\"snippet\":\"New chapter\",\"link\":\"http://m.search.example/novel/9\"}")));
        assertEquals(0, Shadows.shadowOf(nm).getAllNotifications().size());

        assertTrue(PushClient.deliver(new PushMessage(PushMessage.module.MOD_MNOTIFY.getName(),
                "{\"title\":\"Storm tonight\",\"snippet\":\"Stay in\",\"link\":\"http://m.search.example/storm\"}")));
        Notification shown = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Storm tonight", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("http://m.search.example/storm", opens.getStringExtra("url"));
        assertEquals("1", opens.getStringExtra("frompush"));

        try (Cursor c = app.getContentResolver().query(MsgInfoProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Storm tonight", c.getString(c.getColumnIndex("title")));
            assertEquals(0, c.getInt(c.getColumnIndex("read")));
        }
    }

    @Test
    public void aCheckCommandFromThePushServerAsksForUpdatesWithinTenMinutes() throws Exception {
        AppConfig.setVersion("1.0", 7);
        try (LocalServer updates = LocalServer.start("m.searchhub.example")) {
            updates.respond("/mhtml/msearch_app_update.json", 200, "application/json", "{\"version_code\":7}");
            assertTrue(PushClient.deliver(new PushMessage(PushMessage.module.MOD_CONTROL.getName(), "{\"cmd\":\"check\"}")));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            // Requests an earlier test's app still sends carry its own version code.
            FromStart.await(() -> updates.requests().stream().anyMatch(r -> r.uri.contains("versioncode=7&")));
        }
    }

    @Test
    public void updateFromSettingsDownloadsAndInstallsTheNewVersion() throws Exception {
        AppConfig.setVersion("1.0", 5);
        DownloadManager.getInstance().release();
        byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);
        String url = "http://imgcdn.example/apk/search-1.1.apk";
        try (LocalServer updates = LocalServer.start("m.searchhub.example");
                LocalServer files = LocalServer.start("imgcdn.example")) {
            updates.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":6,\"version_name\":\"1.1\",\"url\":\"" + url + "\"}");
            files.respond("/apk/", 200, "application/vnd.android.package-archive", apk);
            start.settings().findViewById(R.id.setting_btn_checkupdate).performClick();
            FromStart.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
            send(FromStart.command(Cmd_Action.ACT_CMD_START_DOWNLOAD_APK));

            Intent download = Shadows.shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            ServiceController<DownloadService> downloader = Robolectric.buildService(DownloadService.class, download).create();
            downloader.startCommand(0, 1);
            FromStart.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
            Intent install = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            DownloadBean bean = DownloadManager.getInstance().getFinishedBean(url);
            assertArrayEquals(apk, Files.readAllBytes(new File(bean.filePath).toPath()));
            downloader.destroy();
        } finally {
            DownloadManager.getInstance().release();
        }
    }
}
