package com.qihoo.haosou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens the browser's web menu opens, each reached through the menu as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private ActivityController<BrowserActivity> browser;

    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @After
    public void close() {
        if (browser != null) browser.pause().stop().destroy();
    }

    /** Launches the browser, opens the web menu from the home's "more" tab and taps the item labelled label. */
    private Intent openFromMenu(int label) throws InterruptedException {
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        run(3000);
        BrowserActivity activity = browser.get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.main_fragments_menubar);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        run(500);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.web_menu_pop_grid);
        String text = activity.getString(label);
        for (int i = 0; i < grid.getCount(); i++) {
            if (text.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        run(200);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ContentValues message(String title, String link, long date) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("snippet", title + " text");
        v.put("link", link);
        v.put("date", date);
        v.put("read", 0);
        return v;
    }

    private static int rows(ContentResolver resolver, String where) {
        try (Cursor c = resolver.query(MsgInfoProvider.CONTENT_URI, null, where, null, null)) {
            return c.getCount();
        }
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            if (title.equals(c.getString(c.getColumnIndex("title")))) return i;
        }
        return -1;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inboxListsOpensAndDeletes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long now = System.currentTimeMillis();
        resolver.insert(MsgInfoProvider.CONTENT_URI, message("news", "http://m.search.example/news", now));
        resolver.insert(MsgInfoProvider.CONTENT_URI, message("broken", "not a link", now - 60000));
        resolver.insert(MsgInfoProvider.CONTENT_URI, message("weather", "http://m.search.example/weather", now - 120000));
        resolver.insert(MsgInfoProvider.CONTENT_URI, message("stale", "http://m.search.example/stale", now - 11 * 86400000L));

        Intent open = openFromMenu(R.string.my_info);
        assertEquals(MsgInfoActivity.class.getName(), open.getComponent().getClassName());
        MsgInfoActivity inbox = Robolectric.buildActivity(MsgInfoActivity.class, open).setup().get();
        ListView list = (ListView) inbox.findViewById(R.id.msginfo_list);
        assertEquals(3, list.getCount());
        assertEquals(0, rows(resolver, "title='stale'"));

        // Delete one, after the confirm.
        View row = list.getAdapter().getView(position(list, "weather"), null, list);
        row.findViewById(R.id.msginfo_del).performClick();
        confirm();
        assertEquals(0, rows(resolver, "title='weather'"));
        assertEquals(2, list.getCount());

        // A message whose link is no address only says so; the inbox stays.
        int broken = position(list, "broken");
        list.performItemClick(list.getAdapter().getView(broken, null, list), broken, list.getItemIdAtPosition(broken));
        assertEquals(inbox.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        assertFalse(inbox.isFinishing());
        assertEquals(null, shadowOf(inbox).getNextStartedActivity());

        // Opening one hands its link to the browser, marks it read and closes the inbox.
        int news = position(list, "news");
        list.performItemClick(list.getAdapter().getView(news, null, list), news, list.getItemIdAtPosition(news));
        Intent browse = shadowOf(inbox).getNextStartedActivity();
        assertEquals("http://m.search.example/news", browse.getStringExtra("url"));
        assertEquals(BrowserActivity.class.getName(),
                inbox.getPackageManager().resolveActivity(browse, 0).activityInfo.name);
        assertEquals(1, rows(resolver, "title='news' and read=1"));
        assertTrue(inbox.isFinishing());

        // Delete all, after the confirm: the empty view shows.
        MsgInfoActivity again = Robolectric.buildActivity(MsgInfoActivity.class, open).setup().get();
        again.findViewById(R.id.msginfo_clean_btn).performClick();
        confirm();
        assertEquals(0, rows(resolver, null));
        assertEquals(View.VISIBLE, again.findViewById(R.id.msginfo_empty).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.msginfo_list).getVisibility());
    }
}
