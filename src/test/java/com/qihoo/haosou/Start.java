package com.qihoo.haosou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.qihoo.haosou.activity.BaseActivity;
import com.qihoo.haosou.view.searchview.WebviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app in Robolectric: boots QihooApplication from the manifest, starts an activity
 * (BrowserActivity with the launcher intent unless told otherwise), runs the main looper through
 * the delayed startup work, saves a picture of the screen and names the resumed activity.
 * Input, as -D properties: start.activity (class name), start.url (extra url), start.query
 * (extra query), start.data (a data URI, with ACTION_VIEW), start.wait (ms, default 5000),
 * start.png (default target/start.png). Not part of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.qihoo.haosou.activity.BrowserActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("start.data") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("start.data")));
        }
        if (System.getProperty("start.url") != null) {
            intent.putExtra("url", System.getProperty("start.url"));
        }
        if (System.getProperty("start.query") != null) {
            intent.putExtra("query", System.getProperty("start.query"));
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();

        // The delayed startup work: main-looper tasks up to start.wait ms, with time for the
        // background threads they start.
        long wait = Long.parseLong(System.getProperty("start.wait", "5000"));
        for (long t = 0; t < wait; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println((activity.isFinishing() ? "finished: " : "resumed: ") + activity.getClass().getName()
                + (activity instanceof BaseActivity && ((BaseActivity) activity).getCurrentFragment() != null
                ? " showing " + ((BaseActivity) activity).getCurrentFragment().getClass().getName() : ""));
        if (WebviewManager.getInstance().getCurrent() != null) {
            System.out.println("page: " + shadowOf(WebviewManager.getInstance().getCurrent().getRealWebview()).getLastLoadedUrl());
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
