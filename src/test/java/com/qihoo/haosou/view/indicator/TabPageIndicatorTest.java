package com.qihoo.haosou.view.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history / favourites tab strip over its pager, as FavoritesAndHistoryActivity binds it. */
@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    @Test
    public void tabsFollowThePagesAndATapTurnsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_Daylight);
        final String[] titles = {"History", "Favourites"};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator);
        root.addView(pager);
        activity.setContentView(root);

        indicator.setViewPager(pager);
        final List<Integer> clicked = new ArrayList<Integer>();
        indicator.setOnTabSelectedListener(new TabClickedListener() {
            @Override
            public void onTabClicked(int index) {
                clicked.add(index);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Favourites", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("[1]", clicked.toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Turning the pager (a swipe) selects the page's tab.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }
}
