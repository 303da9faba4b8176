package com.qihoo.haosou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.bean.App;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** An app's detail page, as a search result's app hands it over in the app_bean extra. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    @After
    public void release() {
        DownloadManager.getInstance().release();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsScreenshotsAndDownloadFromTheAppInfoServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        try (LocalServer api = LocalServer.start("api.app.m.searchhub.example");
             LocalServer images = LocalServer.start("img.search.example")) {
            // The developer's name is blank: the page says it is unknown.
            api.respond("/api/search/appinfo", 200, "application/json", "{\"errno\":0,\"data\":{"
                    + "\"soft_snap_url\":\"" + images.url("/snap/1.png") + "," + images.url("/snap/2.png") + "\","
                    + "\"version_name\":\"2.1\",\"update_time\":\"2016-03-01 10:00:00\",\"soft_corp_name\":\"\","
                    + "\"soft_brief\":\"Blocks that fall.\"}}");
            images.respond("/", 200, "image/png", png.toByteArray());
            App app = new App();
            app.id = "3021";
            app.name = "Blocks";
            app.apkid = "com.example.blocks";
            app.logo_url = images.url("/logo.png");
            app.down_url = "http://m.appmarket.example/apps/blocks.apk";
            app.single_word = "A puzzle";

            AppInfoActivity screen = Robolectric.buildActivity(AppInfoActivity.class,
                    new Intent().putExtra("app_bean", app)).setup().get();
            assertEquals("Blocks", text(screen, R.id.back));
            assertEquals("A puzzle", text(screen, R.id.app_describtion));
            LinearLayout snaps = (LinearLayout) screen.findViewById(R.id.snap_layout);
            await(() -> snaps.getChildCount() == 4 && text(screen, R.id.detal).length() > 0);
            assertTrue(api.requests().get(0).uri.startsWith("/api/search/appinfo?src=test&q=3021"));
            assertEquals(screen.getString(R.string.version_label) + "2.1", text(screen, R.id.version));
            assertEquals(screen.getString(R.string.update_label) + "2016-03-01", text(screen, R.id.update));
            assertEquals(screen.getString(R.string.author_label) + screen.getString(R.string.author_unkown), text(screen, R.id.auther));
            assertEquals("Blocks that fall.", text(screen, R.id.detal));
            ImageView shot = (ImageView) snaps.getChildAt(0);
            await(() -> shot.getDrawable() instanceof BitmapDrawable && images.requests().size() >= 3);
            assertTrue(images.requests().stream().anyMatch(r -> r.uri.equals("/logo.png")));

            // The card's button starts the download and becomes cancel.
            TextView status = (TextView) screen.findViewById(R.id.app_status);
            assertEquals(screen.getString(R.string.download), status.getText().toString());
            status.performClick();
            assertEquals(screen.getString(R.string.cancel), status.getText().toString());
            assertEquals(app.down_url, DownloadManager.getInstance().getDownloadingBean(app.down_url).url);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progerss_container).getVisibility());
        }
    }
}
