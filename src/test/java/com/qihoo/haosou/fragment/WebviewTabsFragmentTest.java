package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.haosou.testing.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tab switcher opens new tabs through the search screen, switches, closes one and closes all. */
@RunWith(RobolectricTestRunner.class)
public class WebviewTabsFragmentTest {

    /** From the switcher's new-tab button, a search for word opens in a new tab of the browser. */
    private static void newTab(BrowserActivity activity, WebviewTabsFragment tabs, int button, String word)
            throws InterruptedException {
        tabs.getView().findViewById(button).performClick();
        FromStart.idle();
        SearchFloatFragment search = (SearchFloatFragment) activity.getCurrentFragment();
        search.searchEdit.getEditText().setText(word);
        // Past the screen's guard against a second submit within 500 ms.
        Thread.sleep(600);
        search.searchEdit.findViewById(R.id.search_btn).performClick();
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
    }

    /** The browser's tab button, with the count it shows. */
    private static View tabButton(BrowserActivity activity) {
        return activity.getCurrentFragment().getView().findViewById(R.id.tabs_img);
    }

    private static String shownCount(BrowserActivity activity) {
        return ((TextView) ((ViewGroup) tabButton(activity)).getChildAt(1)).getText().toString();
    }

    private static String currentUrl() {
        return WebviewManager.getInstance().getCurrent().getRealWebview().getUrl();
    }

    @Test
    public void newSwitchCloseOneAndCloseAll() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        FromStart.await(() -> QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null);
        WebviewManager.getInstance().closeAll();
        // A first page, searched from home.
        SearchFloatFragmentTest.open(activity).searchEdit.getEditText().setText("alpha");
        activity.getCurrentFragment().getView().findViewById(R.id.search_btn).performClick();
        FromStart.idle();
        assertEquals("1", shownCount(activity));
        WebviewInstance alpha = WebviewManager.getInstance().getCurrent();
        assertTrue(currentUrl(), currentUrl().contains("q=alpha&"));

        tabButton(activity).performClick();
        FromStart.idle();
        WebviewTabsFragment tabs = (WebviewTabsFragment) activity.getCurrentFragment();
        assertEquals(1, tabs.tabList.getCount());
        newTab(activity, tabs, R.id.img_new_tab, "beta");
        assertEquals("2", shownCount(activity));
        assertTrue(currentUrl(), currentUrl().contains("q=beta&"));

        // Switching to the first tab shows it in the browser.
        tabButton(activity).performClick();
        FromStart.idle();
        assertEquals(2, tabs.tabList.getCount());
        tabs.tabList.performItemClick(tabs.tabList.getChildAt(0), 0, 0);
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertSame(alpha, WebviewManager.getInstance().getCurrent());

        // The close icon of the second row closes that tab only.
        tabButton(activity).performClick();
        FromStart.idle();
        tabs.tabList.getChildAt(1).findViewById(R.id.img_close).performClick();
        FromStart.await(() -> tabs.tabList.getCount() == 1);
        assertEquals(1, WebviewManager.getInstance().getInstances().size());
        assertSame(alpha, WebviewManager.getInstance().getCurrent());

        // Close all leaves none, and offers the big new-tab button again.
        tabs.getView().findViewById(R.id.btn_del_all).performClick();
        FromStart.idle();
        assertEquals(0, WebviewManager.getInstance().getInstances().size());
        assertEquals(0, tabs.tabList.getCount());
        assertEquals(View.VISIBLE, tabs.getView().findViewById(R.id.img_new_tab_big).getVisibility());
        assertFalse(tabs.getView().findViewById(R.id.btn_del_all).isEnabled());
        controller.destroy();
    }
}
