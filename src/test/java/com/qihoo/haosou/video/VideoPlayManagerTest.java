package com.qihoo.haosou.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.http.base.HttpUtils;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.dialog.ProgressDialog2;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** A video link on the search results, from the start: the browser with the results page, the net config naming the site. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayManagerTest {
    private static final String RESULTS = "http://m.search.example/s?q=";
    private static final String FILM = "/sdcard/video/film.mp4";

    private final FromStart start = new FromStart();
    private LocalServer config, site, xstm, stats, fails;

    @Before
    public void setUp() throws Exception {
        config = LocalServer.start("api.app.m.searchhub.example").respond("/mhtml/test_hs_mso_net_config.js", 200, "application/javascript",
                "{\"video_websites\": [{\"pattern\": \"http://video\\\\.site\\\\.example/v/.*\", \"website\": \"site\", \"need_pre_crack\": true}]}");
        site = LocalServer.start("video.site.example").respond("/v/", (request, exchange) -> {
            exchange.getResponseHeaders().set("Location", site.url(request.uri.replace(".html", "-hd.html")));
            LocalServer.send(exchange, 302, null, new byte[0]);
        });
        // The resolver knows the film's pages only.
        xstm = LocalServer.start("xstm.stream.example").respond("/movie/site", (request, exchange) -> {
            boolean film = request.uri.contains("?url=http://video.site.example/v/film-hd.html&");
            LocalServer.send(exchange, film ? 200 : 404, "application/json",
                    (film ? "{\"videos\": [{\"url\": \"" + FILM + "\", \"duration\": 3}]}" : "").getBytes());
        });
        stats = LocalServer.start("stats.search.example").respond("/", 200, "text/plain", "");
        fails = LocalServer.start("m.search.example").respond("/", 200, "text/html", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILM), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        start.close();
        for (LocalServer server : new LocalServer[] {config, site, xstm, stats, fails}) {
            server.close();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The browser with the results page, the net config in, the player attached (500 ms on); returns the page's tab. */
    private WebviewInstance results(String query) throws InterruptedException {
        start.open(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(RESULTS + query)));
        until(() -> {
            MsoConfig c = QihooApplication.getInstance().getConfig();
            return c != null && c.getVideo_websites() != null;
        });
        // Android 14 refuses a receiver of the app's own broadcasts that does not say whether it is exported.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        return WebviewManager.getInstance().getCurrent();
    }

    private static String report(LocalServer server, String path) {
        for (LocalServer.Request r : server.requests()) {
            if (r.uri.startsWith(path)) return r.uri;
        }
        return null;
    }

    @Test
    public void offWifiALinkAsksThenPlaysAndReportsAndAFailedLinkIsLeftToThePageForAnHour() throws Exception {
        File libs = RuntimeEnvironment.getApplication().getDir("player_so", Context.MODE_PRIVATE);
        assertTrue(new File(libs, "libplayer.so").createNewFile());
        WebviewInstance tab = results("film");

        String link = "http://video.site.example/v/film.html";
        assertTrue("the link is played, not loaded", tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), link));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(tab.getContext().getString(R.string.video_note_for_network_state),
                ((TextView) prompt.findViewById(R.id.textView_title)).getText().toString());
        prompt.findViewById(R.id.button_ensure).performClick();
        until(() -> report(stats, "/mso_app/video.htm") != null);
        String played = report(stats, "/mso_app/video.htm");
        assertTrue(played, played.contains("&query=film&play_url=" + URLEncoder.encode(link, "UTF-8") + "&play=true&reason=&loc=SEARCH_RESULT"));
        assertEquals("the redirect was followed: the resolver got the page it points to", 2, xstm.requests().size());

        // A page the resolver cannot open: both reports go out, and the page keeps the link for an hour.
        String broken = "http://video.site.example/v/broken.html";
        assertTrue(tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), broken));
        until(() -> report(fails, "/videofail") != null);
        assertTrue(report(fails, "/videofail").contains("&log=" + URLEncoder.encode(broken, "UTF-8")));
        until(() -> stats.requests().size() >= 2);
        assertEquals(2, stats.requests().size());
        assertTrue(stats.requests().get(1).uri.contains("&play=false&reason=&loc=SEARCH_RESULT"));
        // The results page hides its play button.
        until(() -> Shadows.shadowOf(tab.getRealWebview()).getLastLoadedUrl().contains("'_qihoo_yingshi_play_btn'"));
        tab.loadUrl(RESULTS + "film");
        assertFalse("failed within the hour", tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), broken));
        assertTrue(tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), link));
        // Cancelled at the prompt, the request ends.
        until(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
    }

    @Test
    public void onWifiAMissingPlayerLibraryIsAskedForDownloadedWithARetryUnpackedAndTheVideoPlays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("lib/libqhplayer.so"));
            zip.write(new byte[20000]);
        }
        final byte[] zip = bytes.toByteArray();
        try (LocalServer streaming = LocalServer.start("api.streaming.example")) {
            // The player server names the zip for the CPU type asked, behind the MD5 of its answer.
            streaming.respond("/playerdownload/", (request, exchange) -> {
                String type = Uri.parse(request.uri).getQueryParameter("so_type");
                String json = "{\"data\": {\"data\": {\"url\": \"" + streaming.url("/player/" + type + ".zip") + "\"}}}";
                LocalServer.send(exchange, 200, "application/json", (HttpUtils.MD5Encode(json) + json).getBytes("UTF-8"));
            });
            // The first try is refused; the retry gets the zip.
            streaming.respond("/player/", (request, exchange) -> LocalServer.send(exchange,
                    streaming.requests().size() == 2 ? 503 : 200, "application/zip", zip));
            // Another query: Volley holds back a request while an equal one of an earlier test awaits its answer.
            WebviewInstance tab = results("movie");
            assertTrue(tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), "http://video.site.example/v/film.html"));
            until(() -> report(stats, "/mso_app/video.htm") != null);
            assertTrue(report(stats, "/mso_app/video.htm").contains("&query=movie&"));
            assertTrue(report(stats, "/mso_app/video.htm").contains("&play=true&reason=&loc=SEARCH_RESULT"));

            Uri asked = Uri.parse(streaming.requests().get(0).uri);
            assertEquals("/playerdownload/", asked.getPath());
            assertEquals("2.0.2", asked.getQueryParameter("so_ver"));
            assertTrue(Arrays.asList("arm-v6", "arm-v7", "arm-v7-neon").contains(asked.getQueryParameter("so_type")));
            assertEquals(3, streaming.requests().size());
            File libs = RuntimeEnvironment.getApplication().getDir("player_so", Context.MODE_PRIVATE);
            assertEquals(20000, new File(libs, "libqhplayer.so").length());
            assertFalse("the zip is gone", Arrays.asList(RuntimeEnvironment.getApplication().getFilesDir().list()).toString().contains(".zip"));
            Dialog progress = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
            assertTrue(progress instanceof ProgressDialog2);
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void aLinkWhoseSiteAnswersOnlyAfterTheTimeoutIsReportedOnceAndNotPlayed() throws Exception {
        // The site holds back its answer for this page.
        CountDownLatch answer = new CountDownLatch(1);
        site.respond("/v/slow", (request, exchange) -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                return;
            }
            exchange.getResponseHeaders().set("Location", site.url("/v/slow-hd.html"));
            LocalServer.send(exchange, 302, null, new byte[0]);
        });
        WebviewInstance tab = results("slow");
        String link = "http://video.site.example/v/slow.html";
        assertTrue(tab.getWebViewClient().shouldOverrideUrlLoading(tab.getRealWebview(), link));
        assertTrue(site.awaitRequests(1, 5000));

        // After 15 s without an answer the play is reported as timed out.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        until(() -> report(stats, "/mso_app/video.htm") != null);
        assertTrue(report(stats, "/mso_app/video.htm").contains("&play=false&reason=timeout&loc=SEARCH_RESULT"));

        // The site's late answer neither sends the page to the resolver nor reports or asks again.
        answer.countDown();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, xstm.requests().size());
        assertEquals(1, stats.requests().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
