package com.qihoo.haosou.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.model.TitleSubtitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Visit history: pages recorded from the bus, listed by day, one deleted, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDBHelperTest {

    private static List<String> list(SearchHistoryDBHelper helper, final List<HistorySearchBean> beans) {
        final List<String> rows = new ArrayList<String>();
        beans.clear();
        helper.QueryVisitHistory(new SearchHistoryDBHelper.QueryListener() {
            @Override
            public void OnQuery(SearchHistoryDBHelper.HistoryDate date, HistorySearchBean history) {
                rows.add(date + " " + history.displayName + " " + history.url);
                beans.add(history);
            }
        });
        return rows;
    }

    @Test
    public void recordsVisitsListsThemByDayDeletesOneAndClears() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As QihooApplication does at start-up.
        SearchHistoryDBHelper helper = new SearchHistoryDBHelper(context);
        QEventBus.getEventBus().register(helper);
        try {
            // As WebviewInstance posts each finished page: title, then URL.
            QEventBus.getEventBus().post(new TitleSubtitle("Old", "http://a.example/"));
            QEventBus.getEventBus().post(new TitleSubtitle("B", "http://b.example/"));
            QEventBus.getEventBus().post(new TitleSubtitle("A again", "http://a.example/"));
            List<HistorySearchBean> beans = new ArrayList<HistorySearchBean>();
            long end = System.currentTimeMillis() + 5000;
            while (!list(helper, beans).toString().contains("A again") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            QEventBus.getEventBus().unregister(helper);
        }

        // A day passes for one page, two for the other.
        long day = 24L * 3600 * 1000;
        new DatabaseHelper(context).getWritableDatabase().execSQL("update HistorySearchBean set time = time - ? where url = ?",
                new Object[] {day, "http://a.example/"});
        new DatabaseHelper(context).getWritableDatabase().execSQL("update HistorySearchBean set time = time - ? where url = ?",
                new Object[] {2 * day, "http://b.example/"});

        List<HistorySearchBean> beans = new ArrayList<HistorySearchBean>();
        assertEquals("[Yesterday A again http://a.example/, Earlier B http://b.example/]", list(helper, beans).toString());

        helper.remove(beans.get(0));
        assertEquals("[Earlier B http://b.example/]", list(helper, beans).toString());

        // A page without a title is listed by its URL.
        helper.onEventBackgroundThread(new TitleSubtitle(null, "http://c.example/"));
        assertEquals("[Today http://c.example/ http://c.example/, Earlier B http://b.example/]", list(helper, beans).toString());

        helper.cleanAllHistory();
        assertEquals("[]", list(helper, beans).toString());
    }
}
