package com.qihoo.haosou.broadcast2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At its first start the app saves the default topics' names and asks the launcher for a shortcut to each. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {

    private static Intent installShortcutIntent(Application app) {
        // A copy: the app's background thread may still be adding to the list.
        for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (intent != null && "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void theFirstStartSavesTheTopicNamesAndInstallsTheirShortcuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("娱乐_", app.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getString("query_word", ""));

        long end = System.currentTimeMillis() + 5000;
        while (installShortcutIntent(app) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Intent shortcut = installShortcutIntent(app);
        assertNotNull(shortcut);
        assertEquals("娱乐", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.qihoo.haosou.activity.BrowserActivity", launch.getComponent().getClassName());
        assertEquals("娱乐", launch.getStringExtra("shortcut_query"));
        assertFalse(ShortcutManager.getInstance().hasTopicsChanged());
    }
}
