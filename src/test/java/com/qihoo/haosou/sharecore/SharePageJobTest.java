package com.qihoo.haosou.sharecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.net.URLDecoder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page is shared from the browser menu: the share service opens the subscribe dialog, the chosen target's
 * short URL is registered and the share goes out as an intent. The title bar's share icon shares too.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageJobTest {
    private ServiceController<ShareService> service;

    @Before
    public void bindShareService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ShareService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShareService.class),
                service.get().onBind(new Intent(app, ShareService.class)));
    }

    @After
    public void stopShareService() {
        service.destroy();
    }

    /** The browser opened with that intent, once its page has a tab. */
    private static BrowserActivity browser(FromStart start, Intent intent) throws InterruptedException {
        BrowserActivity browser = start.open(BrowserActivity.class, intent);
        long end = System.currentTimeMillis() + 10000;
        while (WebviewManager.getInstance().getCurrent() == null && System.currentTimeMillis() < end) {
            FromStart.idle();
            Thread.sleep(20);
        }
        return browser;
    }

    @Test
    public void aPageIsSharedWithItsShortUrl() throws Exception {
        try (LocalServer server = LocalServer.start("s.search.example"); FromStart start = new FromStart()) {
            server.respond("/url/register", 200, "application/json", "{\"data\":{\"url\":\"http://s.search.example/Ab1\"}}");
            BrowserActivity browser = browser(start, new Intent().putExtra("query", "weather"));
            View page = browser.getCurrentFragment().getView();
            page.findViewById(R.id.nav_more).performClick();
            GridView menu = (GridView) page.findViewById(R.id.web_menu_pop_grid);
            int item = Arrays.asList(browser.getResources().getStringArray(R.array.web_menu_popup_items))
                    .indexOf(browser.getString(R.string.menu_share));
            menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
            FromStart.idle();

            ShareActivity activity = start.next(ShareActivity.class);
            ShareSubscribeDialog dialog = (ShareSubscribeDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.share_item_weibo).performClick();
            assertTrue(server.awaitRequests(1, 10000));
            LocalServer.Request register = server.requests().get(0);
            assertEquals("POST", register.method);
            // The page's address, tagged for the target, goes in the form already encoded once.
            String form = URLDecoder.decode(URLDecoder.decode(register.body, "UTF-8"), "UTF-8");
            assertTrue(form, form.contains("url=http://m.searchportal.example/s?q=weather&src=m_so_share_weibo"));
            long end = System.currentTimeMillis() + 10000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                FromStart.idle();
                Thread.sleep(20);
            }

            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://s.search.example/Ab1"));
        }
    }

    @Test
    public void theTitleBarShareIconSharesAPlainPageUnderTheAppName() throws Exception {
        try (FromStart start = new FromStart()) {
            BrowserActivity browser = browser(start, new Intent().putExtra("url", "http://example.com/a"));
            browser.getCurrentFragment().getView().findViewById(R.id.search_result_share_icon).performClick();
            FromStart.idle();

            start.next(ShareActivity.class);
            IShareResourceFetcher shared = ShareManager.getInstance().getShareCallback();
            assertEquals(browser.getString(R.string.app_name), shared.getShareTitle("weibo"));
            assertEquals(browser.getString(R.string.publish_a_good_discover) + browser.getString(R.string.url_share_content_common),
                    shared.getShareSummary("copy_link"));
            assertEquals("http://example.com/a?src=m_so_share_others", shared.getShareUrl("copy_link"));
        }
    }
}
