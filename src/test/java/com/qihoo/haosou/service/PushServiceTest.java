package com.qihoo.haosou.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.qihoo.haosou._public._interface.Interface_define.BOOL_VALUE;
import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.service.push.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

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
}
