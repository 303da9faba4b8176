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
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo.haosou._public._interface.Interface_define.BOOL_VALUE;
import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.download.DownloadService;
import com.qihoo.haosou.service.update.UpdateManager;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.service.push.PushClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The start commands the settings screens send to PushService (SettingsActivity.sendPushCommand and the like). */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private Application app;
    private ServiceController<PushService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.setContext(app);
        controller = Robolectric.buildService(PushService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void command(Cmd_Action action, boolean on) {
        Intent intent = new Intent(app, PushService.class).setAction(action.getName())
                .putExtra("switch", BOOL_VALUE.GetAction(on).getName());
        controller.withIntent(intent).startCommand(0, 1);
    }

    private static boolean pushReachesTheApp() {
        return PushClient.deliver(new PushMessage(PushMessage.module.MOD_CONTROL.getName(), "{}"));
    }

    @Test
    public void pushSwitchConnectsAndDisconnectsTheClient() {
        assertTrue(pushReachesTheApp());

        command(Cmd_Action.ACT_CMD_SETPUSH, false);
        assertFalse(pushReachesTheApp());
        assertFalse(SettingsStore.getInstance(app).isPushSwitch());

        command(Cmd_Action.ACT_CMD_SETPUSH, true);
        assertTrue(pushReachesTheApp());
        assertTrue(SettingsStore.getInstance(app).isPushSwitch());
    }

    @Test
    public void aSwitchValueThatIsNoBoolValueChangesNothing() {
        Intent intent = new Intent(app, PushService.class).setAction(Cmd_Action.ACT_CMD_SETPUSH.getName())
                .putExtra("switch", "off");
        controller.withIntent(intent).startCommand(0, 1);
        assertTrue(pushReachesTheApp());
        assertTrue(SettingsStore.getInstance(app).isPushSwitch());
    }

    @Test
    public void quickSearchBarIsPostedWithItsShortcutsAndRemoved() {
        command(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR, true);
        Notification bar = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertTrue(bar != null && (bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Intent shortcuts = new Intent(app, PushService.class).setAction(Cmd_Action.ACT_CMD_SET_SHORTCUT.getName())
                .putExtra("shortcuts", new String[] {"weather", "news"});
        controller.withIntent(shortcuts).startCommand(0, 2);
        bar = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("news", bar.actions[bar.actions.length - 1].title.toString());

        command(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR, false);
        assertTrue(Shadows.shadowOf(controller.get()).isForegroundStopped());
        assertTrue(Shadows.shadowOf(controller.get()).getNotificationShouldRemoved());
        assertFalse(SettingsStore.getInstance(app).isQuickSearch());
    }

    @Test
    public void floatWindowOffersCopiedAndCapturedTextAndCloses() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON, true);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(1, views.size());

        command(Cmd_Action.ACT_CMD_SET_MOZI_COPY, true);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " weather "));
        assertEquals("weather", ((TextView) views.get(0)).getText().toString());

        File capture = File.createTempFile("capture", ".txt");
        Files.write(capture.toPath(), "text on the screen".getBytes(StandardCharsets.UTF_8));
        controller.withIntent(new Intent(app, PushService.class).putExtra("onCapturePath", capture.getPath())).startCommand(0, 2);
        assertEquals("weather", ((TextView) views.get(0)).getText().toString());
        command(Cmd_Action.ACT_CMD_SET_MOZI_SCREEN_SHOT, true);
        controller.withIntent(new Intent(app, PushService.class).putExtra("onCapturePath", capture.getPath())).startCommand(0, 3);
        assertEquals("text on the screen", ((TextView) views.get(0)).getText().toString());

        command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON, false);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
        assertFalse(SettingsStore.getInstance(app).isDisplayOnDesk());
        command(Cmd_Action.ACT_CMD_SET_MOZI_COPY, false);
        command(Cmd_Action.ACT_CMD_SET_MOZI_SCREEN_SHOT, false);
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
    public void userPresentFindsAnUpdateAndTheDownloadCommandFetchesAndInstallsIt() throws Exception {
        AppConfig.setVersion("1.0", 5);
        // rootDir is fixed when AppSettings loads, which may be in an earlier test's storage.
        AppSettings.rootDir = Environment.getExternalStorageDirectory() + "/360cz/";
        DownloadManager.getInstance().release();
        byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);
        try (LocalServer updates = LocalServer.start("m.searchhub.example");
                LocalServer files = LocalServer.start("imgcdn.example")) {
            updates.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":6,\"version_name\":\"1.1\",\"url\":\"http://imgcdn.example/apk/search-1.1.apk\"}");
            files.respond("/apk/", 200, "application/vnd.android.package-archive", apk);
            command(Cmd_Action.ACT_CMD_RECEIVE_USER_PRESENT, true);
            String url = "http://imgcdn.example/apk/search-1.1.apk";
            await(() -> UpdateManager.getInstance(app).getLatest() != null
                    && url.equals(UpdateManager.getInstance(app).getLatest().getStringExtra("url")));
            assertNull(Shadows.shadowOf(app).getNextStartedService());

            controller.withIntent(new Intent(app, PushService.class)
                    .setAction(Cmd_Action.ACT_CMD_START_DOWNLOAD_APK.getName())).startCommand(0, 2);
            Intent download = Shadows.shadowOf(app).getNextStartedService();
            ServiceController<DownloadService> downloader = Robolectric.buildService(DownloadService.class, download).create();
            downloader.startCommand(0, 1);
            await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
