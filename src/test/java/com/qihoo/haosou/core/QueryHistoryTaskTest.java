package com.qihoo.haosou.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search words: recorded newest first and once each, one removed, all cleared, kept across a reload. */
@RunWith(RobolectricTestRunner.class)
public class QueryHistoryTaskTest {

    @Test
    public void recordsSearchWordsRemovesOneAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        QueryHistoryTask.loadHistory(context);
        QueryHistoryTask.addHistory(context, "weather");
        QueryHistoryTask.addHistory(context, "news");
        // A page that is no search gives an empty word (SearchType.extractQuery).
        QueryHistoryTask.addHistory(context, "");
        QueryHistoryTask.addHistory(context, "weather");
        QueryHistoryTask.addHistory(context, "maps");
        assertEquals("[maps, weather, news]", QueryHistoryTask.getHistory().toString());

        QueryHistoryTask.removeHistory(context, "weather");
        QueryHistoryTask.loadHistory(context);
        assertEquals("[maps, news]", QueryHistoryTask.getHistory().toString());

        QueryHistoryTask.clearHistory(context);
        QueryHistoryTask.loadHistory(context);
        assertEquals("[]", QueryHistoryTask.getHistory().toString());
    }
}
