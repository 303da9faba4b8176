package com.qihoo.haosou._public.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.testing.LocalServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** An icon loaded into a view through the app's image loader, as the app-info and wallpaper screens load theirs. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void anIconReachesTheViewThroughTheGivenRequestClass() throws Exception {
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        AppConfig.setUserAgent("msearch-test");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (LocalServer server = LocalServer.start("imgcdn.example")) {
            server.respond("/icons/", 200, "image/png", png.toByteArray());
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            ImageLoader loader = HttpManager.getInstance().getImageLoader();
            loader.get(server.url("/icons/app.png"), ImageLoader.getImageListener(view, 0, 0), 0, 0, MSearchImageRequest.class);
            long end = System.currentTimeMillis() + 10000;
            while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(3, bitmap.getWidth());
            assertEquals("msearch-test", server.requests().get(0).header("User-Agent"));
            assertTrue(loader.isCached(server.url("/icons/app.png"), 0, 0));
        }
    }
}
