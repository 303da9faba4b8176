package com.qihoo.haosou.subscribe.v_yuletoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The night-mode job: when the theme changes, the search screen and the browser restyle themselves by
 * reading the theme by position (getColor(1), getResourceId(53) ...), while other views read the same values
 * by attribute name. aapt orders a styleable's attributes by their ids, so a position that no longer holds
 * its attribute restyles those screens with the wrong colours and backgrounds; this fails then.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeStyleableTest {
    private static final int[][] POSITION_AND_ATTR = {
            {1, R.attr.cardTextColor}, {15, R.attr.mainBg}, {38, R.attr.searchTypeFocusColor},
            {42, R.attr.menuBarBg}, {43, R.attr.menuBarSelector}, {53, R.attr.sugListBg},
            {56, R.attr.sugLabelBg}, {57, R.attr.sugLabelSelector}};

    @Test
    public void positionsTheViewsReadHoldTheNamedAttributes() {
        Resources.Theme theme = RuntimeEnvironment.getApplication().getResources().newTheme();
        theme.applyStyle(R.style.Theme_Daylight, true);
        TypedArray a = theme.obtainStyledAttributes(ThemeStyleable.nightTheme);
        for (int[] pair : POSITION_AND_ATTR) {
            TypedValue byName = new TypedValue();
            assertTrue(theme.resolveAttribute(pair[1], byName, true));
            TypedValue byPosition = new TypedValue();
            assertTrue("position " + pair[0], a.getValue(pair[0], byPosition));
            assertEquals("position " + pair[0], byName.data, byPosition.data);
            assertEquals("position " + pair[0], byName.resourceId, byPosition.resourceId);
        }
        // Menu bar icons, the list divider and the icons' alpha are read by position only.
        assertNotEquals(0, a.getResourceId(45, 0));
        assertNotNull(a.getDrawable(19));
        assertTrue(a.getFloat(58, 0f) > 0f);
        a.recycle();
    }
}
