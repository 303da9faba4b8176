package com.qihoo.haosou.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu bar's tab button shows how many tabs are open. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextviewTest {
    @Test
    public void setTextShowsTheNumberNotAStringResource() {
        ImageTextview view = new ImageTextview(RuntimeEnvironment.getApplication());
        view.setText(3);
        assertEquals("3", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
