package com.qihoo.haosou.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.db.DownloadDBHelper;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.testing.FromStart;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * A download as the download list runs it: DownloadHelper starts it, DownloadManager pauses,
 * resumes and deletes it, DownloadService fetches it and tells the app through brocast_download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;
    private final List<String> events = new ArrayList<String>();
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.setContext(app);
        DownloadManager.getInstance().release();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadBean bean = intent.getParcelableExtra("id_bean");
                events.add(intent.getStringExtra("conmmand_download") + " " + bean.downloadState);
            }
        }, new IntentFilter("brocast_download"));
    }

    @After
    public void tearDown() {
        DownloadManager.getInstance().release();
    }

    /** Hands the service the command DownloadManager sent. */
    private void runCommand() {
        Intent command = Shadows.shadowOf(app).getNextStartedService();
        service = service == null ? Robolectric.buildService(DownloadService.class, command).create() : service.withIntent(command);
        service.startCommand(0, 1);
    }

    @Test
    public void downloadPausedResumedFinishedAndDeleted() throws Exception {
        byte[] apk = new byte[200000];
        new Random(3).nextBytes(apk);
        CountDownLatch paused = new CountDownLatch(1);
        try (LocalServer server = LocalServer.start("m.appmarket.example")) {
            server.respond("/apps/", (request, exchange) -> {
                String range = request.header("Range");
                if (range == null) {
                    exchange.sendResponseHeaders(200, apk.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(apk, 0, 100000);
                        out.flush();
                        paused.await(10, TimeUnit.SECONDS);
                        out.write(apk, 100000, 100000);
                    } catch (IOException | InterruptedException e) {
                        // the app hung up
                    }
                } else {
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    LocalServer.send(exchange, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
                }
            });
            DownloadManager manager = DownloadManager.getInstance();
            assertTrue(DownloadHelper.startDownload(app, server.url("/apps/game.apk"), "", "", "", 0, null));
            DownloadBean bean = manager.getDownloadingBean(server.url("/apps/game.apk"));
            assertEquals("game.apk", bean.fileName);
            runCommand();
            FromStart.await(() -> new File(bean.filePath).length() >= 100000 && events.size() >= 2);
            assertTrue(manager.hasNewDownloads());
            assertEquals(Arrays.asList("start_download Pending", "loading_download Progress"), events.subList(0, 2));

            manager.pauseDownload(bean);
            runCommand();
            paused.countDown();
            FromStart.await(() -> events.contains("stop_download Pause"));
            long kept = new File(bean.filePath).length();
            assertTrue(kept >= 100000 && kept < apk.length);

            manager.startDownload(bean);
            runCommand();
            FromStart.await(() -> events.contains("success_download Complete"));
            assertEquals("bytes=" + kept + "-", server.requests().get(1).header("Range"));
            assertArrayEquals(apk, Files.readAllBytes(new File(bean.filePath).toPath()));
            assertEquals(apk.length, bean.count);
            assertEquals(bean, manager.getFinishedBean(server.url("/apps/game.apk")));
            assertEquals(bean.filePath, new DownloadDBHelper(app).getCompletedDownloads().get(0).filePath);

            assertTrue(manager.deleteDownload(bean, true));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(new File(bean.filePath).exists());
            assertEquals(0, manager.getDownloadCount());
            assertTrue(new DownloadDBHelper(app).getAllDownloads().isEmpty());
            assertEquals("delete_download Complete", events.get(events.size() - 1));
        }
    }

    /** A file the server does not have fails for good: Error, not a resumable pause. */
    @Test
    public void aMissingFileEndsInError() throws Exception {
        try (LocalServer server = LocalServer.start("m.appmarket.example")) {
            server.respond("/apps/", 404, "text/plain", "gone");
            assertTrue(DownloadHelper.startDownload(app, server.url("/apps/old.apk"), "", "", "", 0, null));
            DownloadBean bean = DownloadManager.getInstance().findByUrl(server.url("/apps/old.apk"));
            runCommand();
            FromStart.await(() -> events.contains("stop_download Error"));
            assertFalse(new File(bean.filePath).exists());
            assertNull(DownloadManager.getInstance().getFinishedBean(bean.url));
        }
    }
}
