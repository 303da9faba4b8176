package com.qihoo.qplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Two local fragments of 3 s and 5 s, lengths unknown to the source, played as one 8 s video. */
@RunWith(RobolectricTestRunner.class)
public class QihooMediaPlayerTest {
    private static final String PART1 = "/sdcard/video/part1.mp4";
    private static final String PART2 = "/sdcard/video/part2.mp4";

    private static IVideoSource twoFragments(final String second, Integer... known) {
        final List<Integer> given = new ArrayList<Integer>(Arrays.asList(known));
        return new IVideoSource() {
            final Map<String, String> header = new HashMap<String, String>();
            List<Integer> lengths = given;

            @Override public List<String> getUrls() { return Arrays.asList(PART1, second); }
            @Override public void updateVideoLength(List<Integer> l) { lengths = l; }
            @Override public List<Integer> getVideoLength() { return lengths; }
            @Override public Map<String, String> getHeader() { return header; }
        };
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTwoFragmentsAsOneTimeline() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PART1), new MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PART2), new MediaInfo(5000, 0));
        final List<String> events = new ArrayList<String>();
        QihooMediaPlayer player = new QihooMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek " + mp.getCurrentPosition()));
        player.setOnCompletionListener(mp -> events.add("completed"));

        player.setDataSource(twoFragments(PART2));
        player.prepareAsync();
        // The fragment lengths are probed on a worker thread.
        for (int i = 0; i < 200 && !events.contains("prepared"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("prepared"), events);
        assertEquals(8000, player.getDuration());

        player.start();
        run(2000);
        assertEquals(2000, player.getCurrentPosition());
        run(2000);
        assertEquals("the second fragment plays on from the first one's end", 4000, player.getCurrentPosition());

        player.pause();
        run(1000);
        assertEquals(4000, player.getCurrentPosition());
        assertEquals(QihooMediaPlayer.States.Paused, player.getState());

        player.seekTo(1500);
        run(10);
        assertEquals("seek 1500", events.get(events.size() - 1));
        assertEquals(1500, player.getCurrentPosition());
        run(1000);
        assertEquals("still paused after the seek", 1500, player.getCurrentPosition());

        player.start();
        run(6500);
        assertEquals("completed", events.get(events.size() - 1));
        assertEquals(QihooMediaPlayer.States.PlaybackCompleted, player.getState());
        assertEquals(8000, player.getCurrentPosition());
        assertTrue(!player.isPlaying());
        player.release();
    }

    @Test
    public void aFragmentThatNeverOpensStopsPlaybackAfterRetries() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PART1), new MediaInfo(3000, 0));
        final List<String> events = new ArrayList<String>();
        QihooMediaPlayer player = new QihooMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what));
        player.setDataSource(twoFragments("/sdcard/video/missing.mp4", 3000, 5000));
        player.prepareAsync();
        run(10);
        player.start();
        run(1000);
        assertEquals(Arrays.asList("prepared", "error " + QihooMediaPlayer.ERROR_REQUEST_FAILED), events);
        assertEquals(QihooMediaPlayer.States.Error, player.getState());
        assertTrue(!player.isPlaying());
    }

    @Test
    public void aRemoteVideoOffTheResolverHostPlaysDirectly() throws Exception {
        String clip = "http://cdn.video.example/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new MediaInfo(4000, 0));
        final List<String> events = new ArrayList<String>();
        QihooMediaPlayer player = new QihooMediaPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(mp -> events.add("prepared"));
        // A link straight to a file on an ordinary web server opens as it is, as one fragment.
        player.setDataSource(clip);
        player.prepareAsync();
        for (int i = 0; i < 200 && !events.contains("prepared"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("prepared"), events);
        assertEquals(4000, player.getDuration());
        player.start();
        run(1000);
        assertEquals(1000, player.getCurrentPosition());
        player.release();
    }
}
