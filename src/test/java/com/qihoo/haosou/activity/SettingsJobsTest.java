package com.qihoo.haosou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import utils.AdPattern;

/** The settings screens, each job from the start: browser, web menu, Settings, the row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final FromStart start = new FromStart();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        start.close();
        // AppSettings keeps its preferences across tests.
        AppSettings.setPrivacyMode(false);
        AppSettings.setUserExperience(true);
    }

    @Test
    public void switchesStoreTheirSettingsAndTheFloatWindowWithoutOverlayPermissionOpensItsGuide() {
        SettingsActivity settings = start.settings();
        settings.findViewById(R.id.setting_btn_privacy_mode).performClick();
        assertTrue(AppSettings.isPrivacyMode());
        settings.findViewById(R.id.setting_btn_adfilter).performClick();
        assertFalse(AdPattern.get(app).GetAdBlockOn());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_btn_adfilter_tips).getVisibility());
        settings.findViewById(R.id.setting_btn_adfilter).performClick();
        settings.findViewById(R.id.setting_btn_adfilter_tips).performClick();
        assertTrue(AdPattern.get(app).GetAdBlockOn());
        assertFalse(AdPattern.get(app).GetAdFilterTipOn());
        settings.findViewById(R.id.setting_btn_ver).performClick();
        start.next(SettingVersionActivity.class).findViewById(R.id.setting_btn_experience).performClick();
        start.next(SettingUserHelpActivity.class).findViewById(R.id.user_experence_checkbox).performClick();
        assertFalse(AppSettings.isUserExperience());

        // The float window switched on where the system allows no overlays: the service keeps the choice and
        // opens the guide, whose button leads to the system's permission page.
        ShadowSettings.setCanDrawOverlays(false);
        settings.findViewById(R.id.setting_floatwin).performClick();
        SettingMultiModeActivity floatWin = start.next(SettingMultiModeActivity.class);
        ((ViewGroup) floatWin.findViewById(R.id.setting_about_layout)).getChildAt(0).performClick();
        Intent command = FromStart.command(Cmd_Action.ACT_CMD_SET_FLOAT_WIN_ON);
        assertEquals("true", command.getStringExtra("switch"));
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, command).create();
        try {
            service.startCommand(0, 1);
            assertTrue(SettingsStore.getInstance(app).isDisplayOnDesk());
            assertTrue(SettingsStore.getInstance(app).isFloatFeatureEnabled("float_win_show"));
            start.next(FloatWinGuideActivity.class).findViewById(R.id.float_setting_btn).performClick();
            Intent permission = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
            assertEquals("package:" + app.getPackageName(), permission.getDataString());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void cleanHistoryEmptiesVisitsSearchWordsAndCookies() {
        SearchHistoryDBHelper visits = new SearchHistoryDBHelper(app);
        visits.onEventBackgroundThread(new TitleSubtitle("A", "http://a.example/"));
        QueryHistoryTask.addHistory(app, "weather");
        CookieManager.getInstance().setCookie("http://m.search.example/", "q=1");

        SettingsActivity settings = start.settings();
        settings.findViewById(R.id.setting_btn_clean_his).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.setting_clean_web_history).performClick();
        dialog.findViewById(R.id.setting_clean_search_history).performClick();
        dialog.findViewById(R.id.setting_privacy_clean_cookies).performClick();
        dialog.findViewById(R.id.button_ensure).performClick();

        AtomicInteger left = new AtomicInteger();
        visits.QueryVisitHistory((date, history) -> left.incrementAndGet());
        assertEquals(0, left.get());
        QueryHistoryTask.loadHistory(app);
        assertTrue(QueryHistoryTask.getHistory().isEmpty());
        assertNull(CookieManager.getInstance().getCookie("http://m.search.example/"));
        assertEquals(app.getString(R.string.dialog_clean_his_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateAnswersLatestNormalAndForced() throws Exception {
        AppConfig.setVersion("1.0", 5);
        try (LocalServer server = LocalServer.start("m.searchhub.example")) {
            View check = start.settings().findViewById(R.id.setting_btn_checkupdate);
            server.respond("/mhtml/msearch_app_update.json", 200, "application/json", "{\"version_code\":5}");
            Dialog latest = answer(check);
            // A request of an earlier test's app may come in too: this app's carries its version code.
            assertTrue(server.requests().stream().anyMatch(r -> r.uri.contains("versioncode=5&")));
            assertEquals(app.getString(R.string.is_the_latest_version), text(latest, R.id.textView_message));

            server.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":6,\"version_name\":\"1.1\",\"url\":\"http://imgcdn.example/a.apk\",\"desc\":\"Faster\"}");
            Dialog normal = answer(check);
            assertEquals(app.getString(R.string.update_found), text(normal, R.id.textView_title));
            assertEquals(app.getString(R.string.update_found_format, "1.1", "Faster"), text(normal, R.id.textView_message));
            assertEquals(View.VISIBLE, normal.findViewById(R.id.button_cancel).getVisibility());

            server.respond("/mhtml/msearch_app_update.json", 200, "application/json",
                    "{\"version_code\":7,\"version_name\":\"2.0\",\"url\":\"http://imgcdn.example/b.apk\",\"desc\":\"New\",\"force\":1}");
            Dialog forced = answer(check);
            assertEquals(app.getString(R.string.update_found_format, "2.0", "New"), text(forced, R.id.textView_message));
            assertFalse(Shadows.shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.findViewById(R.id.button_cancel).getVisibility());
        }
    }

    @Test
    public void aboutShowsTheBuildAndOnlyFiveQuickTapsUnlockTheDebugRows() throws Exception {
        // Build number and time show in debuggable builds.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        boolean sdcard = new File("/sdcard").exists();
        start.settings().findViewById(R.id.setting_btn_ver).performClick();
        SettingVersionActivity about = start.next(SettingVersionActivity.class);
        TextView version = (TextView) about.findViewById(R.id.textview_appversion);
        assertEquals(app.getString(R.string.app_version_name) + "_1 2024-01-01 00:00", version.getText().toString());
        try {
            // Four quick taps, then a fifth after the pause that ends their run, unlock nothing.
            tap(about, version, 4);
            tap(about, version, 1);
            assertFalse(AppConstants.sShowHideParts);
            assertEquals(View.GONE, about.findViewById(R.id.setting_btn_net_diagnose).getVisibility());

            tap(about, version, 5);
            assertTrue(AppConstants.sShowHideParts);
            assertEquals(View.VISIBLE, about.findViewById(R.id.setting_btn_net_diagnose).getVisibility());
            assertEquals(View.VISIBLE, about.findViewById(R.id.btn_performance_test).getVisibility());
        } finally {
            FromStart.relockDebugRows(sdcard);
        }
    }

    @Test
    public void webInfoShowsAssetPagesAndLoadsOtherAddressesInItsWebView() throws Exception {
        start.settings().findViewById(R.id.setting_btn_ver).performClick();
        start.next(SettingVersionActivity.class).findViewById(R.id.setting_btn_privacy).performClick();
        SettingWebInfoActivity page = start.next(SettingWebInfoActivity.class);
        assertEquals(app.getString(R.string.privacy_statement), text(page, R.id.back));
        String html = new String(Files.readAllBytes(Paths.get("src/main/assets/html/privacy_statement.html1")),
                StandardCharsets.UTF_8).replace("\n", "");
        assertEquals(Html.fromHtml(html).toString(), text(page, R.id.qihooTextView_info));

        // No screen of the app sends another address; one that does gets it loaded, and its links open in the browser.
        String url = "http://m.search.example/help";
        SettingWebInfoActivity web = start.open(SettingWebInfoActivity.class,
                new Intent(app, SettingWebInfoActivity.class).putExtra("title", "Help").putExtra("url", url));
        WebView view = (WebView) web.findViewById(R.id.qihooWebview_info);
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, view.getVisibility());
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.search.example/next"));
        Intent link = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://m.search.example/next", link.getStringExtra("url"));
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Taps the check-update row and waits for the dialog that answers it (after the progress one). */
    private static Dialog answer(View check) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        check.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!answered(before) && System.currentTimeMillis() < end) {
            FromStart.idle();
            Thread.sleep(20);
        }
        assertTrue(answered(before));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean answered(Dialog before) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest.findViewById(R.id.textView_message) != null;
    }

    /** Taps quickly, then waits for the pause (timerDelay) that ends the run of taps. */
    private static void tap(SettingVersionActivity about, View version, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            version.performClick();
        }
        long end = System.currentTimeMillis() + 10000;
        while (about.clickCount != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            FromStart.idle();
        }
        assertEquals(0, about.clickCount);
    }
}
