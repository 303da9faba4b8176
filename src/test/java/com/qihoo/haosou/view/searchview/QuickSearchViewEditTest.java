package com.qihoo.haosou.view.searchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.qihoo.haosou._public._interface._ISearchListener;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.QuickSearchActivity;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick search bar sends a typed site name as an address, anything else as words; its clear button says so; it follows the browser's night mode. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchViewEditTest {

    @Test
    public void aBareDomainIsSearchedAsAnAddress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickSearchViewEdit bar = new QuickSearchViewEdit(activity);
        activity.setContentView(bar);
        final List<String> heard = new ArrayList<String>();
        bar.setOnSearchListener(new _ISearchListener() {
            @Override
            public void onSearch(String text, String source) {
                heard.add(text + " from " + source);
            }

            @Override
            public void onSearch(String query) {
                heard.add(query);
            }

            @Override
            public void onQuery(String query) {
            }

            @Override
            public void onBack() {
                heard.add("back");
            }

            @Override
            public void onInputClean() {
                heard.add("clean");
            }
        });
        // The top-level domains load in the background from the bundled config.
        long end = System.currentTimeMillis() + 5000;
        while (bar.extractValidUrl("a.com") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (String typed : new String[] {"news.com", " news.qq ", "two words.com"}) {
            bar.setText(typed);
            bar.findViewById(R.id.quick_search_view_btn).performClick();
        }
        bar.findViewById(R.id.quick_search_view_clean).performClick();

        assertEquals("[http://news.com, news.qq, two words.com, clean]", heard.toString());
        assertEquals("", bar.getText());
    }

    @Test
    public void theBrowsersNightModeReThemesAnOpenQuickSearchScreen() {
        try (FromStart start = new FromStart()) {
            BrowserActivity browser = start.open(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));
            QuickSearchActivity quick = start.open(QuickSearchActivity.class, new Intent());
            QuickSearchViewEdit bar = (QuickSearchViewEdit) quick.findViewById(R.id.quick_search_view);
            assertEquals(Color.BLACK, bar.searchEditText.getCurrentTextColor());

            FromStart.menu(browser, R.string.night_mode);
            assertEquals(quick.getResources().getColor(R.color.text2_night), bar.searchEditText.getCurrentTextColor());
            assertNull(quick.findViewById(R.id.quick_suggestion_listview).getBackground());
            FromStart.menu(browser, R.string.night_mode);
            assertEquals(Color.BLACK, bar.searchEditText.getCurrentTextColor());
            assertNotNull(quick.findViewById(R.id.quick_suggestion_listview).getBackground());
        }
    }
}
