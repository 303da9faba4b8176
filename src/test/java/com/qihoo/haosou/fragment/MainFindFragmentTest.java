package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.testing.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The find page shows the current topic's discovery page; its links open new browser tabs, its title the search screen. */
@RunWith(RobolectricTestRunner.class)
public class MainFindFragmentTest {

    @Test
    public void findPageLoadsTheTopicsPageAndOpensLinksInANewTab() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        MainFragment main = (MainFragment) activity.getCurrentFragment();
        PluginFragment plugin = (PluginFragment) main.getCurrentFragment();
        FromStart.await(() -> !plugin.getChildFragmentManager().getFragments().isEmpty()
                && QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null);

        main.showFragment(activity.getString(R.string.main_fragment_find_name));
        FromStart.idle();
        MainFindFragment find = (MainFindFragment) main.getCurrentFragment();
        WebView page = ((BrowserWebView) find.getView().findViewById(R.id.find_webview)).getWebview();
        // The built-in topic names no find page, so the default discovery page of this app opens.
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://m.search.example/?src=msearch_app_discovery_result&srcg=msearch_czapp&userid="));
        assertTrue(url, url.endsWith("&pkg=" + activity.getPackageName()));

        // A link opens in a new browser tab.
        int tabs = WebviewManager.getInstance().getInstances().size();
        String link = "http://m.search.example/s?q=discover";
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals(tabs + 1, WebviewManager.getInstance().getInstances().size());
        assertEquals(link, WebviewManager.getInstance().getCurrent().getRealWebview().getUrl());

        // Back returns to the find page; its title opens the search screen.
        activity.onBackPressed();
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        find.searchResultBar.getTitleView().performClick();
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFloatFragment);
        controller.destroy();
    }
}
