package com.qihoo.haosou.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows leave the list by a sideways swipe, or by delete(position) as the tab switcher's close icon does. */
@RunWith(RobolectricTestRunner.class)
public class EnhancedListViewTest {
    private EnhancedListView list;
    private ArrayAdapter<String> adapter;
    private final List<Integer> dismissed = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EnhancedListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("a", "b", "c")));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.setListener(new DismissCallback() {
            @Override
            public DismissResult onDismiss(EnhancedListView listView, int position) {
                dismissed.add(position);
                adapter.remove(adapter.getItem(position));
                return null;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void swipingARowSidewaysDismissesIt() {
        float y = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 40; x <= 320; x += 40) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, 320, y);
        settle();

        assertEquals(Arrays.asList(1), dismissed);
        assertEquals(2, list.getCount());
        assertEquals(0f, list.getChildAt(1).getTranslationX(), 0f);

        // A short or mostly vertical move leaves the rows alone.
        touch(MotionEvent.ACTION_DOWN, 20, y);
        touch(MotionEvent.ACTION_MOVE, 60, y + 100);
        touch(MotionEvent.ACTION_UP, 60, y + 100);
        settle();
        assertEquals(Arrays.asList(1), dismissed);
    }

    @Test
    public void deleteSlidesTheRowOutThenDismissesIt() {
        list.delete(2);
        assertEquals(0, dismissed.size());
        settle();
        assertEquals(Arrays.asList(2), dismissed);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
    }
}
