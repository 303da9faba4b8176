package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.haosou.testing.FromStart;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dynamics feed: each subscribed topic's news from the push server, listed by topic, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /** Two news items for the topic the request names, as the push server answers. */
    private static String news(String uri) throws java.io.UnsupportedEncodingException {
        String topic = URLDecoder.decode(uri.substring(uri.indexOf("&topic=") + 7), "UTF-8");
        long now = System.currentTimeMillis() / 1000;
        StringBuilder json = new StringBuilder("{\"status\":\"0\",\"data\":[");
        for (int i = 1; i <= 2; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(topic).append('-').append(i)
                    .append("\",\"module\":\"mod_notifybar\",\"time\":\"").append(now - i)
                    .append("\",\"msg\":{\"NotificationBarContent\":{\"title\":\"").append(topic).append(" news ").append(i)
                    .append("\",\"snippet\":\"More about ").append(topic).append("\",\"link\":\"http://m.search.example/news/")
                    .append(i).append("\",\"topic\":\"").append(topic).append("\"}}}");
        }
        return json.append("]}").toString();
    }

    private static List<String> stored(Application app, String topic) {
        List<String> ids = new ArrayList<String>();
        Cursor c = new FragmentPluginsDBHelper(app).getReadableDatabase()
                .rawQuery("select id from DynamicDDLData where topic=? order by id", new String[] {topic});
        while (c.moveToNext()) ids.add(c.getString(0));
        c.close();
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fetchesEachTopicsNewsListsOpensAndDeletes() throws Exception {
        try (LocalServer push = LocalServer.start("push.example")) {
            // The other topic's answer is not JSON, and comes after Films' answer.
            CountDownLatch filmsAnswered = new CountDownLatch(1);
            CountDownLatch otherAnswered = new CountDownLatch(1);
            push.respond("/dynamic", (request, exchange) -> {
                if (request.uri.endsWith("&topic=Films")) {
                    LocalServer.send(exchange, 200, "application/json", news(request.uri).getBytes(StandardCharsets.UTF_8));
                    filmsAnswered.countDown();
                    return;
                }
                try {
                    filmsAnswered.await(10, TimeUnit.SECONDS);
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                LocalServer.send(exchange, 200, "text/html", "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
                otherAnswered.countDown();
            });
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(PluginFragmentTest.FILMS))).setup();
            BrowserActivity activity = controller.get();
            MainFragment main = (MainFragment) activity.getCurrentFragment();
            PluginFragment plugin = (PluginFragment) main.getCurrentFragment();
            FromStart.await(() -> plugin.getChildFragmentManager().findFragmentByTag("Films") != null
                    && QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null);

            main.showFragment(activity.getString(R.string.main_fragment_activities_name));
            FromStart.idle();
            DynamicFragment feed = (DynamicFragment) main.getCurrentFragment();
            ListView list = (ListView) feed.getView().findViewById(R.id.xListViewContainer);
            FromStart.await(() -> stored(app, "Films").size() == 2);
            assertTrue(push.requests().get(0).uri, push.requests().get(0).uri.matches("/dynamic\\?query=.*&type=0&time=\\d+&count=5&topic=.+"));

            // One row per topic: its newest item and the unread count.
            FromStart.idle();
            assertEquals(2, list.getAdapter().getCount());
            int films = feed.indexOfTopic("Films");
            View topicRow = list.getAdapter().getView(films, null, list);
            assertEquals("Films", text(topicRow, R.id.title));
            assertEquals("Films news 1", text(topicRow, R.id.subTitle));
            assertEquals("2", text(topicRow, R.id.number));
            FromStart.await(() -> otherAnswered.getCount() == 0);
            long settled = System.currentTimeMillis() + 1000;
            FromStart.await(() -> System.currentTimeMillis() > settled);
            View other = list.getAdapter().getView(1 - films, null, list);
            assertEquals("", text(other, R.id.subTitle));
            assertTrue(other.findViewById(R.id.number).getVisibility() != View.VISIBLE);

            // The topic's items; the delete icon removes the second.
            list.performItemClick(topicRow, films, films);
            FromStart.idle();
            assertEquals("Films", text(feed.getView(), R.id.titleBar));
            assertEquals(2, list.getAdapter().getCount());
            list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
            FromStart.idle();
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("[Films-1]", stored(app, "Films").toString());

            // Opening an item shows its page in the browser and removes it from storage.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            FromStart.idle();
            assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
            assertEquals("http://m.search.example/news/1", WebviewManager.getInstance().getCurrent().getRealWebview().getUrl());
            assertEquals("[]", stored(app, "Films").toString());
            controller.destroy();

            // An item stored without its time: the next feed asks for the topic's news anew and lists the answer.
            new FragmentPluginsDBHelper(app).getWritableDatabase().execSQL("insert into DynamicDDLData (id, topic, title, isDelete) values (?, ?, ?, ?)",
                    new Object[] {"Films-0", "Films", "Films news 0", 0});
            int asked = push.requests().size();
            ActivityController<BrowserActivity> again = Robolectric.buildActivity(BrowserActivity.class).setup();
            MainFragment home = (MainFragment) again.get().getCurrentFragment();
            home.showFragment(activity.getString(R.string.main_fragment_activities_name));
            FromStart.idle();
            DynamicFragment next = (DynamicFragment) home.getCurrentFragment();
            ListView rows = (ListView) next.getView().findViewById(R.id.xListViewContainer);
            FromStart.await(() -> push.requests().subList(asked, push.requests().size()).stream().anyMatch(r -> r.uri.endsWith("&count=5&topic=Films")));
            FromStart.await(() -> "Films news 1".equals(text(rows.getAdapter().getView(next.indexOfTopic("Films"), null, rows), R.id.subTitle)));
            again.destroy();
        }
    }
}
