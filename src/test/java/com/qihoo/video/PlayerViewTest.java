package com.qihoo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo.qplayer.QihooMediaPlayer;
import com.qihoo.resources.IdRes;
import com.qihoo.video.model.PlayerInfo;
import com.qihoo.video.model.VideoWebSite;
import com.qihoo.video.model.WebsiteInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player controls over a QihooMediaPlayer, wired as the player screen wires them: a one-minute
 * episode (of 10) with two sources.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {
    private static final String EPISODE = "/sdcard/video/episode1.mp4";

    private final List<String> calls = new ArrayList<String>();
    private PlayerView view;
    private QihooMediaPlayer player;
    private WebsiteInfo youku;
    private WebsiteInfo tudou;

    private static WebsiteInfo site(String key, String name, String qualityKey, String quality) {
        WebsiteInfo info = new WebsiteInfo();
        info.setWebsiteKey(key);
        info.setWebsiteName(name);
        info.setQualityKey(qualityKey);
        info.setQualityName(quality);
        info.setUpdatedInfo(10);
        return info;
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(10);
    }

    @Before
    public void playEpisode() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EPISODE), new MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PlayerView(activity);
        activity.setContentView(view);
        youku = site("youku", "Youku", "high", "HD");
        tudou = site("tudou", "Tudou", "normal", "SD");
        VideoWebSite sites = new VideoWebSite(new ArrayList<WebsiteInfo>(Arrays.asList(youku, tudou)));
        sites.setSelectedIndex(0);
        view.setPlayerData(new PlayerInfo(sites, false, "Youku", 0, 2, "A <b>series</b>"));
        view.setPlayViewListener(new IPlayerViewListener() {
            @Override public void playVideo(int index) { calls.add("play " + index); }
            @Override public void changeQualityVideo(WebsiteInfo from, WebsiteInfo to) {
                calls.add("quality " + from.getWebsiteNameAndQuality() + " > " + to.getWebsiteNameAndQuality());
            }
            @Override public void finishPlayer() { calls.add("finish"); }
        });

        player = new QihooMediaPlayer(activity);
        view.setMediaPlayer(player);
        player.setOnPreparedListener(mp -> {
            view.setDuration(mp.getDuration());
            view.hidePrepareView();
            view.start();
        });
        player.setOnPositionChangeListener((mp, position) -> view.updatePlayProgress(position));
        view.showPrepareView();
        player.setDataSource(EPISODE);
        player.prepareAsync();
        run(100);
        assertTrue(player.isPlaying());
        assertEquals("A series", ((TextView) view.findViewById(IdRes.playervideotitle)).getText().toString());
        assertEquals("01:00", ((TextView) view.findViewById(IdRes.playertotalplaytime)).getText().toString());
    }

    @Test
    public void playButtonPausesAndResumes() {
        run(2000);
        assertEquals("00:02", ((TextView) view.findViewById(IdRes.playercurrentplaytime)).getText().toString());
        view.findViewById(IdRes.playerplaybutton).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(IdRes.pauseImage).getVisibility());
        int paused = player.getCurrentPosition();
        run(1000);
        assertEquals(paused, player.getCurrentPosition());

        view.findViewById(IdRes.pauseImage).performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, view.findViewById(IdRes.pauseImage).getVisibility());
    }

    @Test
    public void unpluggingTheHeadsetPausesAndPluggingItInDoesNot() {
        run(1000);
        // Plugging a headset in leaves the episode playing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        run(10);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, view.findViewById(IdRes.pauseImage).getVisibility());

        // Unplugging it pauses the episode and the controls show it paused.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        run(10);
        assertFalse(player.isPlaying());
        assertFalse(((CheckBox) view.findViewById(IdRes.playerplaybutton)).isChecked());
        assertEquals(View.VISIBLE, view.findViewById(IdRes.pauseImage).getVisibility());
        int paused = player.getCurrentPosition();
        run(1000);
        assertEquals(paused, player.getCurrentPosition());
    }

    @Test
    public void draggingTheProgressBarSeeks() {
        SeekBar bar = (SeekBar) view.findViewById(IdRes.playerplayprogressseekbar);
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int target = bar.getProgress();
        assertTrue("near the middle: " + target, target > 20000 && target < 40000);
        run(1000);
        assertEquals(target + 1000, player.getCurrentPosition(), 50);
        assertEquals(target + 1000, bar.getProgress(), 500);
    }

    @Test
    public void sourcePopupSwitchesTheSource() {
        touch(view, 10, view.getHeight() / 2f);
        CheckBox quality = (CheckBox) view.findViewById(IdRes.selectedQuality);
        assertEquals("Youku-HD", quality.getText().toString());
        quality.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Arrays.asList("quality Youku-HD > Tudou-SD"), calls);
        assertEquals("Tudou-SD", quality.getText().toString());
        assertFalse(popup.isShowing());
        assertEquals("the old source stops", QihooMediaPlayer.States.Idle, player.getState());
        assertEquals(View.VISIBLE, view.findViewById(IdRes.loadingPage).getVisibility());
    }

    @Test
    public void episodeListPlaysAnotherEpisode() {
        touch(view, 10, view.getHeight() / 2f);
        view.findViewById(IdRes.playerbuttonAnthology).performClick();
        ListView episodes = (ListView) view.findViewById(IdRes.anthology_list);
        assertEquals(View.VISIBLE, episodes.getVisibility());
        assertEquals(10, episodes.getAdapter().getCount());

        run(10);
        episodes.performItemClick(episodes.getChildAt(3), 3, 3);
        assertEquals(Arrays.asList("play 3"), calls);
        assertEquals(QihooMediaPlayer.States.Idle, player.getState());
    }
}
