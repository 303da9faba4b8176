package com.qihoo.haosou.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.haosou._public._interface.Interface_define.BOOL_VALUE;
import com.qihoo.haosou._public._interface.Interface_define.Cmd_Action;
import com.qihoo.haosou._public.db.MsgInfoDbHelper;
import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.App;
import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.download.DownloadService;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.searchview.QuickSearchViewEdit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The content screens, each reached as a user reaches it: the browser's web menu, an intent, or the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ActivityController<BrowserActivity> browser;
    /** The screens a test opened, closed after it. */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    private ServiceController<DownloadService> downloads;

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Leaves nothing for the next test in this sandbox: the image loader's batched answers (posted to the
     * main looper, which is cleared after each test) are delivered, and the screens and downloads are closed.
     */
    @After
    public void close() throws Exception {
        run(2000);
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        if (browser != null) browser.pause().stop().destroy();
        DownloadManager.getInstance().release();
    }

    /** Hands DownloadService the commands DownloadManager sent it, as the system would. */
    private void runDownloadCommands() {
        Intent command;
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!DownloadService.class.getName().equals(command.getComponent().getClassName())) continue;
            downloads = downloads == null ? Robolectric.buildService(DownloadService.class, command).create() : downloads.withIntent(command);
            downloads.startCommand(0, 1);
        }
    }

    /** Waits for condition, letting the main looper's clock run (the image loader answers in batches, 100 ms apart). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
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

    /** Rows of the inbox's table, read past its provider (whose query drops selection arguments). */
    private static int rows(String where, String... args) {
        try (SQLiteDatabase db = new MsgInfoDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor c = db.query("msginfotable", null, where, args, null, null, null)) {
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

    private static void agree() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        MsgInfoActivity inbox = open(MsgInfoActivity.class, open);
        ListView list = (ListView) inbox.findViewById(R.id.msginfo_list);
        assertEquals(3, list.getCount());
        assertEquals(0, rows("title=?", "stale"));

        // Delete one, after the confirm.
        View row = list.getAdapter().getView(position(list, "weather"), null, list);
        row.findViewById(R.id.msginfo_del).performClick();
        confirm();
        assertEquals(0, rows("title=?", "weather"));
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
        assertEquals(1, rows("title=? and read=?", "news", "1"));
        assertTrue(inbox.isFinishing());

        // Delete all, after the confirm: the empty view shows.
        MsgInfoActivity again = open(MsgInfoActivity.class, open);
        again.findViewById(R.id.msginfo_clean_btn).performClick();
        confirm();
        assertEquals(0, rows(null));
        assertEquals(View.VISIBLE, again.findViewById(R.id.msginfo_empty).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.msginfo_list).getVisibility());
    }

    @Test
    public void downloadsStartPauseResumeOpenDelete() throws Exception {
        byte[] pdf = new byte[200000];
        new Random(5).nextBytes(pdf);
        CountDownLatch paused = new CountDownLatch(1);
        try (LocalServer server = LocalServer.start("m.appmarket.example")) {
            server.respond("/files/", (request, exchange) -> {
                String range = request.header("Range");
                if (range == null) {
                    exchange.sendResponseHeaders(200, pdf.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(pdf, 0, 100000);
                        out.flush();
                        paused.await(10, TimeUnit.SECONDS);
                        out.write(pdf, 100000, 100000);
                    } catch (IOException | InterruptedException e) {
                        // the app hung up
                    }
                } else {
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    LocalServer.send(exchange, 206, "application/pdf", Arrays.copyOfRange(pdf, from, pdf.length));
                }
            });
            // A page in the web window offers files; the user agrees to each.
            WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("url", server.url("/page")));
            DownloadListener offer = shadowOf(web.webView.getWebview()).getDownloadListener();
            offer.onDownloadStart("mailto:someone", "", "", "text/plain", 0);
            agree();
            assertEquals(0, DownloadManager.getInstance().getDownloadCount());
            String url = server.url("/files/report.pdf");
            offer.onDownloadStart(url, "", "", "application/pdf", 0);
            agree();
            DownloadBean bean = DownloadManager.getInstance().findByUrl(url);
            runDownloadCommands();
            await(() -> new File(bean.filePath).length() >= 100000);

            Intent open = openFromMenu(R.string.download_manager);
            DownloadActivity screen = open(DownloadActivity.class, open);
            run(200);
            ListView list = (ListView) screen.findViewById(R.id.download_list);
            assertEquals(1, list.getCount());

            // Tapping the running row pauses it, tapping again resumes it to the end.
            list.getAdapter().getView(0, null, list).performClick();
            runDownloadCommands();
            paused.countDown();
            await(() -> bean.downloadState == DownloadState.Pause);
            TextView state = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.download_item_progress);
            assertEquals(screen.getString(R.string.download_paused), state.getText().toString());
            list.getAdapter().getView(0, null, list).performClick();
            runDownloadCommands();
            await(() -> bean.downloadState == DownloadState.Complete);
            assertArrayEquals(pdf, Files.readAllBytes(new File(bean.filePath).toPath()));

            // The finished row opens the file in a viewer.
            View row = list.getAdapter().getView(0, null, list);
            row.performClick();
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());

            // Delete, with its file, after the confirm: the list empties.
            row.findViewById(R.id.download_item_cancel).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_checkbox).performClick();
            confirm();
            run(100);
            assertFalse(new File(bean.filePath).exists());
            assertEquals(0, list.getCount());
        }
    }

    @Test
    public void favouritesAndHistoryListOpenDeleteClear() throws Exception {
        SearchHistoryDBHelper visits = new SearchHistoryDBHelper(RuntimeEnvironment.getApplication());
        visits.onEventBackgroundThread(new TitleSubtitle("Weather", "http://m.search.example/weather"));
        visits.onEventBackgroundThread(new TitleSubtitle("News", "http://m.search.example/news?src=home"));
        DBFrontendManager favourites = DBFrontendManager.getInstance();
        favourites.addFavorite(0, "http://m.search.example/maps", "Maps", "http://m.search.example/maps");
        favourites.addFavorite(0, "http://m.search.example/music", "Music", "http://m.search.example/music");

        Intent open = openFromMenu(R.string.favorites_and_history);
        FavoritesAndHistoryActivity screen = open(FavoritesAndHistoryActivity.class, open);
        View historyList = screen.findViewById(R.id.history_List);
        await(() -> historyList.getVisibility() == View.VISIBLE);

        // History: today's two visits, newest first; a tap opens it in the browser.
        ExpandableListView history = (ExpandableListView) screen.findViewById(R.id.history_expandableListView);
        ExpandableListAdapter visited = history.getExpandableListAdapter();
        assertEquals(2, visited.getChildrenCount(0));
        View news = visited.getChildView(0, 0, false, null, history);
        View weather = visited.getChildView(0, 1, false, null, history);
        assertEquals("News", ((TextView) news.findViewById(R.id.search_his_title)).getText().toString());
        news.performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("http://m.search.example/news?src=home", browse.getStringExtra("url"));
        assertEquals("home", browse.getStringExtra("src"));

        // Delete one after the confirm, then clear the rest.
        news.findViewById(R.id.arrow_down).performClick();
        confirm();
        await(() -> history.getExpandableListAdapter() != visited && history.getExpandableListAdapter().getChildrenCount(0) == 1);
        // A row shown before the delete now points past the list: tapping it opens nothing.
        weather.performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.clean_his_btn).performClick();
        confirm();
        View empty = screen.findViewById(R.id.history_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        int[] left = {0};
        visits.QueryVisitHistory((date, bean) -> left[0]++);
        assertEquals(0, left[0]);

        // Favourites, on the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator_favorites_and_history)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ListView saved = (ListView) screen.findViewById(R.id.favourite_listview);
        await(() -> saved.getCount() == 2);
        int maps = "Maps".equals(((FavoriteBean) saved.getItemAtPosition(0)).title) ? 0 : 1;
        View row = saved.getAdapter().getView(maps, null, saved);
        row.performClick();
        assertEquals("http://m.search.example/maps", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        row.findViewById(R.id.favorite_list_delete).performClick();
        confirm();
        await(() -> saved.getCount() == 1);
        assertEquals("Music", ((FavoriteBean) saved.getItemAtPosition(0)).title);
        saved.getAdapter().getView(0, null, saved).findViewById(R.id.favorite_list_delete).performClick();
        confirm();
        await(() -> saved.getCount() == 0);
    }

    @Test
    public void appInfoFromTheAppInfoServer() throws Exception {
        byte[] apk = new byte[200000];
        CountDownLatch half = new CountDownLatch(1);
        try (LocalServer api = LocalServer.start("api.app.m.searchhub.example");
             LocalServer images = LocalServer.start("img.search.example");
             LocalServer market = LocalServer.start("m.appmarket.example")) {
            market.respond("/apps/", (request, exchange) -> {
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk, 0, 100000);
                    out.flush();
                    half.await(10, TimeUnit.SECONDS);
                    out.write(apk, 100000, 100000);
                } catch (IOException | InterruptedException e) {
                    // the app hung up
                }
            });
            // The developer's name is blank: the page says it is unknown.
            api.respond("/api/search/appinfo", 200, "application/json", "{\"errno\":0,\"data\":{"
                    + "\"soft_snap_url\":\"" + images.url("/snap/1.png") + "," + images.url("/snap/2.png") + "\","
                    + "\"version_name\":\"2.1\",\"update_time\":\"2016-03-01 10:00:00\",\"soft_corp_name\":\"\","
                    + "\"soft_brief\":\"Blocks that fall.\"}}");
            images.respond("/", 200, "image/png", png(40, 60));
            App app = new App();
            app.id = "3021";
            app.name = "Blocks";
            app.apkid = "com.example.blocks";
            app.logo_url = images.url("/logo.png");
            app.down_url = "http://m.appmarket.example/apps/blocks.apk";
            app.single_word = "A puzzle";

            AppInfoActivity screen = open(AppInfoActivity.class, new Intent().putExtra("app_bean", app));
            assertEquals("Blocks", text(screen, R.id.back));
            assertEquals("A puzzle", text(screen, R.id.app_describtion));
            LinearLayout snaps = (LinearLayout) screen.findViewById(R.id.snap_layout);
            await(() -> snaps.getChildCount() == 4 && text(screen, R.id.detal).length() > 0);
            assertTrue(api.requests().stream().anyMatch(r -> r.uri.equals("/api/search/appinfo?src=test&q=3021")));
            assertEquals(screen.getString(R.string.version_label) + "2.1", text(screen, R.id.version));
            assertEquals(screen.getString(R.string.update_label) + "2016-03-01", text(screen, R.id.update));
            assertEquals(screen.getString(R.string.author_label) + screen.getString(R.string.author_unkown), text(screen, R.id.auther));
            assertEquals("Blocks that fall.", text(screen, R.id.detal));
            ImageView shot = (ImageView) snaps.getChildAt(0);
            await(() -> shot.getDrawable() instanceof BitmapDrawable && images.requests().size() >= 3);
            assertTrue(images.requests().stream().anyMatch(r -> r.uri.equals("/logo.png")));

            // The card's button starts the download and becomes cancel; the card shows its progress (the first
            // broadcast, before the size is known, too), then the finished download offers setup.
            TextView status = (TextView) screen.findViewById(R.id.app_status);
            assertEquals(screen.getString(R.string.download), status.getText().toString());
            status.performClick();
            assertEquals(screen.getString(R.string.cancel), status.getText().toString());
            assertEquals(app.down_url, DownloadManager.getInstance().getDownloadingBean(app.down_url).url);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progerss_container).getVisibility());
            runDownloadCommands();
            ProgressBar progress = (ProgressBar) screen.findViewById(R.id.download_progress);
            await(() -> progress.getProgress() > 0);
            assertTrue(progress.getProgress() <= 50);
            half.countDown();
            await(() -> screen.getString(R.string.setup).equals(status.getText().toString()));
            assertEquals(View.GONE, screen.findViewById(R.id.progerss_container).getVisibility());
            assertEquals(apk.length, new File(DownloadManager.getInstance().getFinishedBean(app.down_url).filePath).length());
        }
    }

    @Test
    public void wallpaperBrowseDownloadSet() throws Exception {
        try (LocalServer images = LocalServer.start("img.search.example")) {
            images.respond("/wallpaper/", 200, "image/png", png(64, 40));
            String json = "{\"index\":\"1\",\"list\":["
                    + "{\"url\":\"" + images.url("/wallpaper/sea.png") + "\",\"title\":\"Sea\"},"
                    + "{\"url\":\"" + images.url("/wallpaper/hills.png") + "\",\"title\":\"Hills\"},"
                    + "{\"url\":\"\",\"title\":\"Blank\"}]}";
            WallpaperDetailsActivity screen = open(WallpaperDetailsActivity.class, new Intent().putExtra("json", json));
            shadowOf(Looper.getMainLooper()).idle();

            // Browse: the list opens at its index; the title follows the selection.
            Gallery gallery = (Gallery) screen.findViewById(R.id.gallery_view);
            assertEquals(3, gallery.getCount());
            assertEquals("Hills", text(screen, R.id.back));
            gallery.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Sea", text(screen, R.id.back));

            // Preview shows the big image in place of the gallery; back returns to the gallery.
            screen.findViewById(R.id.wallpaper_details_preview_btn).performClick();
            await(() -> gallery.getVisibility() == View.GONE);
            assertTrue(((ImageView) screen.findViewById(R.id.big_image_view)).getDrawable() instanceof BitmapDrawable);
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(View.VISIBLE, gallery.getVisibility());
            assertFalse(screen.isFinishing());

            // Download: a wallpaper with no address starts nothing; this one downloads, with its toasts.
            gallery.setSelection(2);
            screen.findViewById(R.id.wallpaper_details_delete_or_download_btn).performClick();
            assertEquals(0, DownloadManager.getInstance().getDownloadCount());
            gallery.setSelection(0);
            screen.findViewById(R.id.wallpaper_details_delete_or_download_btn).performClick();
            runDownloadCommands();
            DownloadBean bean = DownloadManager.getInstance().findByUrl(images.url("/wallpaper/sea.png"));
            await(() -> bean.downloadState == DownloadState.Complete);
            assertTrue(new File(bean.filePath).length() > 0);
            assertEquals(screen.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());

            // Set as wallpaper.
            screen.findViewById(R.id.wallpaper_details_setting_btn).performClick();
            await(() -> screen.getString(R.string.wallpaper_details_setting_success).equals(ShadowToast.getTextOfLatestToast()));
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(64, wallpaper.getWidth());
        }
        // Opened without a list, the screen shows an empty gallery.
        WallpaperDetailsActivity empty = open(WallpaperDetailsActivity.class, new Intent());
        assertEquals(0, ((Gallery) empty.findViewById(R.id.gallery_view)).getCount());
    }

    /** Hears the diagnosis reports the screen is sent. */
    public static class Reports {
        final List<String> texts = new CopyOnWriteArrayList<String>();

        public void onEvent(DiagnoseEvent event) {
            texts.add(event.text);
        }
    }

    @Test
    public void networkDiagnosisFromTheDebugRow() throws Exception {
        boolean sdcard = new File("/sdcard").exists();
        SettingVersionActivity about = open(SettingVersionActivity.class, new Intent());
        View diagnose = about.findViewById(R.id.setting_btn_net_diagnose);
        assertEquals(View.GONE, diagnose.getVisibility());
        for (int i = 0; i < 5; i++) about.findViewById(R.id.textview_appversion).performClick();
        await(() -> diagnose.getVisibility() == View.VISIBLE);
        diagnose.performClick();
        Intent open = shadowOf(about).getNextStartedActivity();

        Reports reports = new Reports();
        QEventBus.getEventBus().register(reports);
        try {
            // The screen diagnoses its host (here on the loopback). The network-info and external-IP checks
            // fail on their blanked strings, in the task's own error path; nslookup, ping and the trace
            // still report, each as it ends, and the screen shows the latest report.
            ActivityController<NetworkDiagnoseActivity> screen = Robolectric.buildActivity(NetworkDiagnoseActivity.class, open).setup();
            await(() -> reports.texts.size() >= 2);
            assertEquals(reports.texts.get(reports.texts.size() - 1), text(screen.get(), R.id.diagnose_content));
            screen.pause().stop().destroy();
        } finally {
            QEventBus.getEventBus().unregister(reports);
            FromStart.relockDebugRows(sdcard);
        }
    }

    /** An incoming SMS as the radio delivers it: a GSM SMS-DELIVER PDU with its text in UCS-2. */
    private static Intent sms(String from, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[] {0x61, 0x30, 0x21, 0x01, 0x00, 0x00, 0x00});
        pdu.write(body.length);
        pdu.writeBytes(body);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void webWindowFillsInTheSmsCode() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.setting_btn_feedback).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        WebViewActivity web = open(WebViewActivity.class, open);
        ShadowWebView page = shadowOf(web.webView.getWebview());
        assertEquals(SearchUrls.FEEDBACK_URL, page.getLastLoadedUrl());

        // A message without the code's keyword fills nothing in; one with it hands its code to the page.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms("10690001", "Your parcel 7731 is here"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchUrls.FEEDBACK_URL, page.getLastLoadedUrl());
        String keyword = web.codePattern.replace(".*", "").replace("([0-9]{4})", "");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms("10690001", keyword + " 2468"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.fillCodeText(\"2468\")", page.getLastLoadedUrl());
    }

    @Test
    public void quickSearchToResults() throws Exception {
        QueryHistoryTask.loadHistory(RuntimeEnvironment.getApplication());
        QueryHistoryTask.addHistory(RuntimeEnvironment.getApplication(), "news");
        QueryHistoryTask.addHistory(RuntimeEnvironment.getApplication(), "maps");
        // The quick-search bar in the notification shade opens the screen.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        push.withIntent(new Intent(RuntimeEnvironment.getApplication(), PushService.class)
                .setAction(Cmd_Action.ACT_CMD_SET_QUICK_SEARCH_BAR.getName())
                .putExtra("switch", BOOL_VALUE.GetAction(true).getName())).startCommand(0, 1);
        Notification bar = shadowOf(push.get()).getLastForegroundNotification();
        Intent open = shadowOf(bar.contentIntent).getSavedIntent();
        push.destroy();
        QuickSearchActivity screen = open(QuickSearchActivity.class, open);

        // The empty box suggests the past searches first.
        ListView suggestions = (ListView) screen.findViewById(R.id.quick_suggestion_listview);
        await(() -> suggestions.getAdapter().getCount() >= 2);
        assertEquals("maps", ((TextModel) suggestions.getAdapter().getItem(0)).text);
        assertEquals("news", ((TextModel) suggestions.getAdapter().getItem(1)).text);

        // Searching blanks only clears the box.
        EditText box = ((QuickSearchViewEdit) screen.findViewById(R.id.quick_search_view)).getEditText();
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("", box.getText().toString());
        assertFalse(screen.isFinishing());

        box.setText("weather today");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(screen.isFinishing());
        // The results page goes to the browser, which loads a url extra (BrowserActivityTest).
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals("notify_so", results.getStringExtra("from"));
        assertTrue(results.getStringExtra("url").startsWith("http://m.search.example/s?q=weather+today&src=msearch_app_notify_input&"));

        assertEquals(BrowserActivity.class.getName(), results.getComponent().getClassName());
    }
}
