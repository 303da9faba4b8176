package com.qihoo.haosou.core.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.qihoo.haosou.core.http.ResponseCallback;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.sugess.adapter.SuggestFetcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * HttpRequester's GET (the suggestion fetch, over android-all's copies of a few org.apache.http
 * classes, which Robolectric loads first) and its file download.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return zipped.toByteArray();
    }

    @Test
    public void suggestionsComeFromAGzippedGet() throws Exception {
        byte[] body = gzip("suggest_so({\"word\":[\"ab c\",\"abd\"]});");
        try (LocalServer server = LocalServer.start("sug.search.example")) {
            server.respond("/suggest/", (request, exchange) -> {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                LocalServer.send(exchange, 200, "text/javascript", body);
            });
            assertEquals(Arrays.asList("ab c", "abd"), SuggestFetcher.fetchSuggestWords("ab"));
            LocalServer.Request request = server.requests().get(0);
            assertTrue(request.uri, request.uri.endsWith("&word=ab"));
            assertEquals("gzip", request.header("Accept-Encoding"));
        }
    }

    @Test
    public void aDroppedConnectionIsTriedOnceMore() throws Exception {
        try (LocalServer server = LocalServer.start("sug.search.example")) {
            server.respond("/suggest/", (request, exchange) -> {
                if (server.requests().size() == 1) {
                    exchange.close();
                } else {
                    LocalServer.send(exchange, 200, "text/javascript", "suggest_so({\"word\":[\"x\"]});".getBytes(StandardCharsets.UTF_8));
                }
            });
            assertEquals(Arrays.asList("x"), SuggestFetcher.fetchSuggestWords("x"));
            assertEquals(2, server.requests().size());
        }
    }

    /** A partial file is finished with a Range request for what it lacks. */
    @Test
    public void aDownloadContinuesThePartialFile() throws Exception {
        byte[] whole = new byte[50000];
        new Random(7).nextBytes(whole);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "part.bin");
        Files.write(target.toPath(), Arrays.copyOf(whole, 20000));
        try (LocalServer server = LocalServer.start("m.appmarket.example")) {
            server.respond("/files/", (request, exchange) -> {
                int from = Integer.parseInt(request.header("Range").replaceAll("\\D", ""));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (whole.length - 1) + "/" + whole.length);
                LocalServer.send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(whole, from, whole.length));
            });
            final File[] done = new File[1];
            final long[] loaded = new long[2];
            new HttpRequester().downloadFile(server.url("/files/part.bin"), target.getPath(), true, new ResponseCallback<File>() {
                @Override
                public void onLoading(long count, long current, long interval) {
                    loaded[0] = count;
                    loaded[1] = current;
                }

                @Override
                public void onSuccess(File file) {
                    done[0] = file;
                }
            });
            long end = System.currentTimeMillis() + 10000;
            while (done[0] == null && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(target, done[0]);
            assertEquals("bytes=20000-", server.requests().get(0).header("Range"));
            assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
            assertEquals(50000, loaded[0]);
            assertEquals(50000, loaded[1]);
        }
    }
}
