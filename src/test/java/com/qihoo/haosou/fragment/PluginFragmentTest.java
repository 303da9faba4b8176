package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.FragmentPluginInfo;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.model.TitleHolder;
import com.qihoo.haosou.plugin.bridge.IHomeService;
import com.qihoo.haosou.plugin.bridge.PluginInterfaceTag;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.plugin.PluginApk;
import com.qihoo.plugin.core.PluginManager;
import com.qihoo.haosou.testing.FromStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The home page's topic picker: web-view topics show their page, links go to the browser, other topics show the page their plugin's home service gives. */
@RunWith(RobolectricTestRunner.class)
public class PluginFragmentTest {
    public static final String FILMS = "subscribe://show_topic/name=Films&pluginTag=webview&init_params=http://m.search.example/films"
            + "&soft=1&find=&shortcutIcon=&shortcutIconUrl=&shortcutIconTargerPath=";

    /** Writes down the titles the topic loader answers with. */
    public static class Titles {
        public final List<String> seen = new ArrayList<String>();

        public void onEventMainThread(TitleHolder holder) {
            seen.add(holder.getText());
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The page a comics topic gets from its plugin. */
    public static class ComicsPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getActivity());
        }
    }

    static final List<String> asked = new ArrayList<String>();

    /** The comics plugin's application: when loaded, it registers its home service as plugins do. */
    public static class ComicsPlugin extends Application {
        @Override
        public void onCreate() {
            PluginManager.getInstance().getHostContext().register("comics_" + PluginInterfaceTag.HOME_SERVICE,
                    (IHomeService) (name, initParams) -> {
                        asked.add(name + " " + initParams);
                        return new ComicsPage();
                    });
        }
    }

    private static WebView page(PluginFragment plugin, String topic) {
        PluginWebviewFragment f = (PluginWebviewFragment) plugin.getChildFragmentManager().findFragmentByTag(topic);
        assertNotNull(topic, f);
        assertTrue(topic, f.isVisible());
        return f.mBrowserView.getWebview();
    }

    @Test
    public void pickerSwitchesWebviewTopicsCoversTheShellAndLinksOpenTheBrowser() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(FILMS))).setup();
        BrowserActivity activity = controller.get();
        MainFragment main = (MainFragment) activity.getCurrentFragment();
        PluginFragment plugin = (PluginFragment) main.getCurrentFragment();
        // The subscribed topic is chosen once the topic list is back from the application.
        FromStart.await(() -> plugin.getChildFragmentManager().findFragmentByTag("Films") != null);
        assertEquals("Films", plugin.titleView.getText().toString());
        assertEquals("http://m.search.example/films", Shadows.shadowOf(page(plugin, "Films")).getLastLoadedUrl());

        // The title opens the picker, which covers the shell; a tap on the cover closes both.
        View cover = main.getView().findViewById(R.id.coverView);
        plugin.titleView.performClick();
        FromStart.idle();
        ListView topics = (ListView) plugin.getView().findViewById(R.id.web_menu_pop_grid);
        View picker = (View) topics.getParent();
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        FromStart.idle();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, picker.getVisibility());

        // Picking the built-in topic shows its search page.
        plugin.titleView.performClick();
        FromStart.idle();
        String builtIn = null;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            String name = ((TextView) topics.getAdapter().getView(i, null, topics).findViewById(R.id.web_popup_grid_title)).getText().toString();
            if (!name.equals("Films")) {
                builtIn = name;
                topics.performItemClick(null, i, i);
            }
        }
        FromStart.idle();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(builtIn, plugin.titleView.getText().toString());
        WebView page = page(plugin, builtIn);
        assertEquals(String.format("http://m.search.example/s?q=%s&src=home_input&srcg=home&cs_app_home=1", builtIn),
                Shadows.shadowOf(page).getLastLoadedUrl());
        assertFalse(plugin.getChildFragmentManager().findFragmentByTag("Films").isVisible());

        // A web topic whose value is no URL searches for it, a bare % included.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FILMS.replace("Films&pluginTag=webview&init_params=http://m.search.example/films",
                "Deals&pluginTag=webview&init_params=50%off"))));
        FromStart.await(() -> plugin.getChildFragmentManager().findFragmentByTag("Deals") != null);
        assertEquals("http://m.search.example/s?q=50%off&src=home_input&srcg=home&cs_app_home=1",
                Shadows.shadowOf(page(plugin, "Deals")).getLastLoadedUrl());

        // A topic served by a plugin that is not installed is answered with a title instead of a page.
        Titles titles = new Titles();
        QEventBus.getEventBus().register(titles);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FILMS.replace("Films&pluginTag=webview", "Novels&pluginTag=reader"))));
        FromStart.idle();
        QEventBus.getEventBus().unregister(titles);
        assertEquals("Novels", plugin.titleView.getText().toString());
        assertNull(plugin.getChildFragmentManager().findFragmentByTag("Novels"));
        assertFalse(titles.seen.isEmpty() || titles.seen.get(0).isEmpty());

        // A link on the topic page opens in the browser.
        String link = "http://m.search.example/s?q=film+news";
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        FromStart.idle();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals(link, WebviewManager.getInstance().getCurrent().getRealWebview().getUrl());
        controller.destroy();
    }

    @Test
    public void aPluginTopicShowsThePageOfThePluginsHomeService() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        PluginFragment plugin = (PluginFragment) ((MainFragment) controller.get().getCurrentFragment()).getCurrentFragment();
        FromStart.await(() -> plugin.topics != null);
        FragmentPluginInfo comics = new FragmentPluginInfo();
        comics.name = "comics";
        comics.targetFilePath = PluginApk.build(tmp.getRoot(), PluginApk.DEMO.replace(".DemoApp", ComicsPlugin.class.getName())).getPath();
        SQLiteDatabase db = new FragmentPluginsDBHelper(controller.get()).getWritableDatabase();
        DatabaseQuery.insert(db, FragmentPluginInfo.class, comics);
        db.close();

        // The first topic loads the plugin; the second finds it loaded.
        for (String topic : new String[] {"Manga", "Strips"}) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FILMS.replace("Films&pluginTag=webview&init_params=http://m.search.example/films",
                    topic + "&pluginTag=comics&init_params=" + topic + "-shelf"))));
            FromStart.idle();
            assertEquals(topic + " " + topic + "-shelf", asked.get(asked.size() - 1));
            Fragment shown = plugin.getChildFragmentManager().findFragmentByTag(topic);
            assertTrue(topic, shown instanceof ComicsPage && shown.isVisible());
            assertEquals(topic, plugin.titleView.getText().toString());
        }
        controller.destroy();
    }

    @Test
    public void aTurnedScreenShowsTheWebviewTopicPageAgain() throws Exception {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(FILMS))).setup();
        PluginFragment before = (PluginFragment) ((MainFragment) controller.get().getCurrentFragment()).getCurrentFragment();
        FromStart.await(() -> before.getChildFragmentManager().findFragmentByTag("Films") != null);

        // Turning the screen rebuilds the topic page, which loads the topic's address again.
        controller.recreate();
        FromStart.idle();
        PluginFragment plugin = (PluginFragment) ((MainFragment) controller.get().getCurrentFragment()).getCurrentFragment();
        assertEquals("http://m.search.example/films", Shadows.shadowOf(page(plugin, "Films")).getLastLoadedUrl());
        controller.destroy();
    }
}
