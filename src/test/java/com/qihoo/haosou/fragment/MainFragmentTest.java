package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.MenuItemView;
import com.qihoo.haosou.testing.FromStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home shell: its bottom tabs switch the child pages, "more" opens the web menu, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private static View tab(MainFragment main, String name) {
        LinearLayout bar = (LinearLayout) main.getView().findViewById(R.id.main_fragments_menubar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((MenuItemView) bar.getChildAt(i)).getName().equals(name)) return bar.getChildAt(i);
        }
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void bottomTabsSwitchPagesMoreOpensTheWebMenuAndBackTwiceExits() {
        // A browser that was closed before takes its handlers off the bus (ActivityDestroyedEvent
        // is its teardown).
        Robolectric.buildActivity(BrowserActivity.class).setup().destroy();
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        FromStart.idle();
        MainFragment main = (MainFragment) activity.getCurrentFragment();
        assertTrue(main.getCurrentFragment() instanceof PluginFragment);

        String[][] tabs = {{activity.getString(R.string.main_fragment_find_name), MainFindFragment.class.getName()},
                {activity.getString(R.string.main_fragment_activities_name), DynamicFragment.class.getName()},
                {activity.getString(R.string.main_fragment_home_name), PluginFragment.class.getName()}};
        for (String[] t : tabs) {
            tab(main, t[0]).performClick();
            FromStart.idle();
            Fragment shown = main.getCurrentFragment();
            assertEquals(t[1], shown.getClass().getName());
            assertTrue(shown.isVisible());
            assertTrue(tab(main, t[0]).isSelected());
        }

        tab(main, activity.getString(R.string.main_fragment_more_name)).performClick();
        FromStart.idle();
        View webMenu = main.getView().findViewById(R.id.web_menu_pop_grid);
        assertEquals(View.VISIBLE, ((View) webMenu.getParent()).getVisibility());
        // The home page stays selected under the menu.
        assertTrue(tab(main, activity.getString(R.string.main_fragment_home_name)).isSelected());

        // Back closes the menu first, then asks for a second press, then exits.
        activity.onBackPressed();
        FromStart.idle();
        assertEquals(View.GONE, ((View) webMenu.getParent()).getVisibility());
        activity.onBackPressed();
        FromStart.idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        FromStart.idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
