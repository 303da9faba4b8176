package com.qihoo.haosou.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.SettingsActivity;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.MenuItemView;

import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.msearchpublic.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its start as a user does: the browser as the launcher opens it, its web menu, and each screen
 * the last one started, opened with that intent. close() destroys them, so none stays on the app's event buses.
 */
public final class FromStart implements AutoCloseable {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** The browser, then Settings from the web menu that its "more" tab opens. */
    public SettingsActivity settings() {
        menu(open(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)), R.string.setting);
        return next(SettingsActivity.class);
    }

    /** Picks that item of the web menu which the browser's "more" tab opens on its home. */
    public static void menu(BrowserActivity browser, int item) {
        ViewGroup tabs = (ViewGroup) browser.findViewById(R.id.main_fragments_menubar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((MenuItemView) tabs.getChildAt(i)).getName().equals(browser.getString(R.string.main_fragment_more_name))) {
                tabs.getChildAt(i).performClick();
            }
        }
        GridView menu = (GridView) browser.findViewById(R.id.web_menu_pop_grid);
        int position = Arrays.asList(browser.getResources().getStringArray(R.array.web_menu_popup_items))
                .indexOf(browser.getString(item));
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    /** The screen started last, which must be of that type, opened with its intent. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The next start command for PushService with that action; the others sent before it are passed over. */
    public static Intent command(Cmd_Action action) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + action + " command", intent);
        } while (!action.getName().equals(intent.getAction()));
        assertEquals(PushService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** That screen opened with that intent. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for condition, running the main looper while the app's background work goes on. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public void close() {
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Locks the about screen's debug rows again after a test unlocked them (five taps): the flags are static, and the
     * unlock starts file logging under /sdcard, which is removed unless it was there before (sdcardBefore).
     */
    public static void relockDebugRows(boolean sdcardBefore) throws IOException {
        AppConstants.sShowHideParts = false;
        LogUtils.setDebugMode(false);
        if (!sdcardBefore && new File("/sdcard").exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(Paths.get("/sdcard"))) {
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }
}
