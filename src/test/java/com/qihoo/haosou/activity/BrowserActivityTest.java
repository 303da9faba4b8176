package com.qihoo.haosou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.MainFragment;
import com.qihoo.haosou.fragment.SearchFloatFragment;
import com.qihoo.haosou.fragment.WebviewTabsFragment;
import com.qihoo.haosou.jsInterface.HistoryMethod;
import com.qihoo.haosou.jsInterface.JsHistory;
import com.qihoo.haosou.model.KeywordHolder;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.MenuItemView;
import com.qihoo.haosou.view.searchview.BrowserSearchViewEdit;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.orm.DatabaseQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's jobs, run from BrowserActivity as the launcher and the intents start it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    /** Counts the pages the tabs load. */
    public static class Loads {
        final List<String> urls = new ArrayList<String>();

        public void onEvent(KeywordHolder event) {
            urls.add(event.keyword);
        }
    }

    private void launch(Intent intent) throws InterruptedException {
        QEventBus.getEventBus().removeStickyEvent(UpdateEvent.class);
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        run(5000);
        // The browser opens pages once startInit's background half is done.
        until(() -> QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null);
    }

    /** The intent, as another app sends it, reaches BrowserActivity through the manifest. */
    private static Intent resolved(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(BrowserActivity.class.getName(), info.activityInfo.name);
        return intent;
    }

    private void deliver(Intent intent) throws InterruptedException {
        controller.newIntent(intent);
        run(300);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(300);
    }

    /** Runs the main looper for ms of its time, giving the background threads time too. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the background work it waits for is done (at most 10 s). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            run(100);
        }
    }

    private static WebView tab() {
        return WebviewManager.getInstance().getCurrent().getRealWebview();
    }

    private static String loaded() {
        return shadowOf(tab()).getLastLoadedUrl();
    }

    private void clickMenuItem(int text) throws InterruptedException {
        click(R.id.nav_more);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.web_menu_pop_grid);
        String[] items = activity.getResources().getStringArray(R.array.web_menu_popup_items);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(activity.getString(text))) {
                grid.performItemClick(null, i, i);
            }
        }
        run(300);
    }

    @After
    public void finish() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchShowsHomeWithItsTabsAndSearchBarWhileTheDelayedStartupRuns() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        assertEquals(BrowserActivity.class.getName(), launcher.getComponent().getClassName());
        launch(launcher);

        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.main_fragments_menubar);
        int[] names = {R.string.main_fragment_home_name, R.string.main_fragment_find_name,
                R.string.main_fragment_activities_name, R.string.main_fragment_more_name};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(activity.getString(names[i]), ((MenuItemView) tabs.getChildAt(i)).getName());
        }
        assertTrue(activity.findViewById(R.id.plugins_search_bar).isShown());
        // The startup work 3 s in starts the push service.
        List<String> services = new ArrayList<String>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(PushService.class.getName()));
    }

    @Test
    public void aTypedQueryTheQueryExtraAndTheSubscribeSchemeLoadTheSearchUrl() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));

        // Typed: the home search bar opens the search screen, which asks for suggestions as it is typed in.
        try (LocalServer suggestions = LocalServer.start("sug.search.example")) {
            suggestions.respond("/suggest/", 200, "text/javascript", "suggest_so({\"word\":[\"weather today\"]});");
            ((View) activity.findViewById(R.id.plugins_search_bar).findViewById(R.id.search_view_title)).performClick();
            run(300);
            assertTrue(activity.getCurrentFragment() instanceof SearchFloatFragment);
            EditText input = ((BrowserSearchViewEdit) activity.findViewById(R.id.searchView)).getEditText();
            input.setText("weather today");
            run(300);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            run(300);
        }
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals(SearchUrls.buildSearchUrl("weather today", SearchType.WebPage, "msearch_czapp_result_input"), loaded());

        deliver(new Intent().putExtra("query", "red panda").putExtra("src", "msearch_app_voice"));
        assertEquals(SearchUrls.buildSearchUrl("red panda", SearchType.WebPage, "msearch_app_voice"), loaded());

        deliver(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("msoapp_subscribe://search?query=caf%C3%A9+au+lait"))));
        assertEquals(SearchUrls.buildSearchUrl("café au lait", SearchType.WebPage, "msearch_app_open_in_app"), loaded());
        // A link of that scheme without its "//" is no command, and the page stays.
        deliver(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("msoapp_subscribe:?query=tea"))));
        assertEquals(SearchUrls.buildSearchUrl("café au lait", SearchType.WebPage, "msearch_app_open_in_app"), loaded());
    }

    @Test
    public void browseFromTheUrlExtraAndADataUriThroughTheMenuBarAndTheWebMenu() throws Exception {
        // As the inbox opens a message.
        launch(resolved(new Intent("com.qihoo.haosou.subscribe.v_yuletoutiao.pushservice").putExtra("url", "http://example.com/a")));
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals("http://example.com/a", loaded());
        deliver(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/b"))));
        assertEquals(2, WebviewManager.getInstance().getInstances().size());
        assertEquals("http://example.com/b", loaded());

        // A page that finishes loading is loaded once.
        Loads loads = new Loads();
        QEventBus.getEventBus().register(loads);
        shadowOf(tab()).performSuccessfulPageLoadClientCallbacks();
        WebviewManager.getInstance().getCurrent().loadUrl("http://example.com/c");
        run(1000);
        QEventBus.getEventBus().unregister(loads);
        assertEquals(1, loads.urls.size());

        // Back and forward in the tab's history.
        shadowOf(tab()).pushEntryToHistory("http://example.com/b");
        shadowOf(tab()).pushEntryToHistory("http://example.com/c");
        click(R.id.nav_pre);
        assertEquals("http://example.com/b", tab().getOriginalUrl());
        click(R.id.nav_next);
        assertEquals("http://example.com/c", tab().getOriginalUrl());

        // Tabs: new, switch, close.
        click(R.id.tabs_img);
        assertTrue(activity.getCurrentFragment() instanceof WebviewTabsFragment);
        click(R.id.img_new_tab);
        EditText input = ((BrowserSearchViewEdit) activity.findViewById(R.id.searchView)).getEditText();
        input.setText("otters");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(300);
        assertEquals(3, WebviewManager.getInstance().getInstances().size());
        click(R.id.tabs_img);
        ListView list = (ListView) activity.findViewById(R.id.lst_tabs);
        list.performItemClick(null, 0, 0);
        run(300);
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals("http://example.com/a", loaded());
        click(R.id.tabs_img);
        list.getAdapter().getView(2, null, list).findViewById(R.id.img_close).performClick();
        run(1000);
        assertEquals(2, WebviewManager.getInstance().getInstances().size());
        activity.onBackPressed();
        run(300);

        // Night mode, no-image mode, a favourite, favourites and history.
        clickMenuItem(R.string.night_mode);
        assertEquals(1, AppSettings.getThemeId());
        assertEquals(Color.BLACK, shadowOf(tab()).getBackgroundColor());
        clickMenuItem(R.string.night_mode);
        assertEquals(0, AppSettings.getThemeId());
        assertEquals(Color.WHITE, shadowOf(tab()).getBackgroundColor());
        boolean blocked = AppSettings.isImageBlockMode();
        clickMenuItem(R.string.img_block_mode_no);
        assertEquals(!blocked, AppSettings.isImageBlockMode());
        assertEquals(!blocked, tab().getSettings().getBlockNetworkImage());
        clickMenuItem(R.string.img_block_mode_no);
        assertEquals(blocked, tab().getSettings().getBlockNetworkImage());
        clickMenuItem(R.string.menu_addlike);
        final String added = activity.getString(R.string.add_favorite_sucess);
        until(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        final List<String> favourites = new ArrayList<String>();
        DBFrontendObserver observer = new DBFrontendObserver() {
            @Override
            public void onGetAllFavorites(int token, List<FavoriteBean> all) {
                for (FavoriteBean bean : all) {
                    favourites.add(bean.url);
                }
            }
        };
        DBFrontendManager.getInstance().addObserver(observer);
        DBFrontendManager.getInstance().getAllFavorites(DBFrontendManager.getInstance().requestToken());
        until(() -> !favourites.isEmpty());
        DBFrontendManager.getInstance().removeObserver(observer);
        assertTrue(favourites.contains("http://example.com/a"));
        // The manager keeps its database for the whole run.
        DBFrontendManager.getInstance().removeFavorite(0, "http://example.com/a");
        run(300);

        clickMenuItem(R.string.favorites_and_history);
        assertEquals(FavoritesAndHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Home, then a double back exits after the confirm.
        click(R.id.nav_home);
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(WebviewManager.getInstance().getInstances().isEmpty());
    }

    @Test
    public void aTopicLinkAddsTheTopicAndSwitchesHomeToIt() throws Exception {
        launch(new Intent().putExtra("url", "http://example.com/a"));
        deliver(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("subscribe://show_topic/name=Science&pluginTag=webview"
                + "&init_params=http://m.science.example/&soft=3&find=http://m.science.example/find"
                + "&shortcutIcon=&shortcutIconUrl=&shortcutIconTargerPath="))));
        until(() -> QihooApplication.getInstance().getTopicInfo() != null);

        SQLiteDatabase db = new FragmentPluginsDBHelper(activity).getReadableDatabase();
        FragmentTopicInfo topic = DatabaseQuery.queryFirst(db, FragmentTopicInfo.class, "name=?", new String[]{"Science"});
        db.close();
        assertNotNull(topic);
        assertEquals("webview", topic.pluginTag);
        assertEquals(3, topic.soft);
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        assertEquals("Science", QihooApplication.getInstance().getTopicInfo().name);
        assertEquals("Science", ((TextView) activity.findViewById(R.id.plugins_title)).getText().toString());
    }

    @Test
    public void aFailedPageReloadsAndItsBackButtonExitsKillingThePluginProcessAfterAPluginUpdate() throws Exception {
        launch(new Intent().putExtra("url", "http://example.com/a"));
        ActivityManager.RunningAppProcessInfo plugin = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName() + ":plugin", 4242, null);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(plugin));
        // As PluginUpdateFilter announces an installed update.
        activity.sendBroadcast(new Intent(activity.getString(R.string.action_for_plugins_updated)).setPackage(activity.getPackageName()));

        shadowOf(tab()).getWebViewClient().onReceivedError(tab(), -2, "net::ERR_NAME_NOT_RESOLVED", "http://example.com/a");
        View error = WebviewManager.getInstance().getCurrent().getBrowserWebView().findViewById(R.id.browser_webview_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Refresh loads the failed address again.
        Loads loads = new Loads();
        QEventBus.getEventBus().register(loads);
        click(R.id.search_refresh_btn);
        QEventBus.getEventBus().unregister(loads);
        assertEquals(List.of("http://example.com/a"), loads.urls);

        // The page came from outside and has no history: its back button leaves the app.
        error.findViewById(R.id.browser_webview_error_back).performClick();
        run(300);
        assertTrue(activity.isFinishing());
        until(() -> ShadowProcess.wasKilled(4242));
        assertTrue(ShadowProcess.wasKilled(4242));
    }

    @Test
    public void backFromAPageWithNoHistoryItsCloseOrAnEmptySearchLinkGoHomeWhereTheMenuExits() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Opened from inside the app, as the history list opens a page.
        Intent page = new Intent().putExtra("url", "http://example.com/a").putExtra("intent_from_where", "intent_from_self");
        deliver(page);
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        activity.onBackPressed();
        run(300);
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        assertFalse(activity.isFinishing());

        // The page closes itself.
        deliver(page);
        ((JsHistory) shadowOf(tab()).getJavascriptInterface("HistoryMethod")).invoke(HistoryMethod.close.ordinal(), "");
        run(300);
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);

        // A search link without words.
        deliver(page);
        deliver(resolved(new Intent(Intent.ACTION_VIEW, Uri.parse("msoapp_subscribe://search?query="))));
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);

        // The web menu's exit item.
        FromStart.menu(activity, R.string.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAPageSearchedInTheQuickSearchScreenOverTheBrowserGoesHome() throws Exception {
        launch(new Intent().putExtra("url", "http://example.com/a"));
        // The quick search screen comes over the browser, and its search opens the page in it.
        QuickSearchActivity quick = Robolectric.buildActivity(QuickSearchActivity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(quick, QuickSearchActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        controller.pause();
        run(600);
        quick.search("otters");
        controller.resume();
        deliver(shadowOf(quick).getNextStartedActivity());
        assertTrue(loaded(), loaded().contains("otters"));

        activity.onBackPressed();
        run(300);
        assertTrue(activity.getCurrentFragment() instanceof MainFragment);
        assertFalse(activity.isFinishing());
    }
}
