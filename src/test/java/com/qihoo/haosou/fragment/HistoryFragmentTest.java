package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.FavoritesAndHistoryActivity;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DatabaseHelper;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.model.TitleSubtitle;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** History in day groups (open, delete one, clear) and favourites (open, delete) in their activity. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /** Group titles with their rows, as the list shows them. */
    private static List<String> groups(HistoryFragment history) {
        ExpandableListAdapter adapter = history.historyListView.getExpandableListAdapter();
        List<String> shown = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            shown.add(((TextView) adapter.getGroupView(g, false, null, history.historyListView)
                    .findViewById(R.id.history_item_group_title)).getText().toString());
            for (int c = 0; c < history.getHistoryList(g).size(); c++) shown.add(history.getHistoryList(g).get(c).displayName);
        }
        return shown;
    }

    private static View row(HistoryFragment history, int group, int child) {
        return history.historyListView.getExpandableListAdapter().getChildView(group, child, false, null, history.historyListView);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
    }

    @Test
    public void historyByDayOpensDeletesAndClearsFavouritesOpenAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pages visited today, yesterday and last week; the web view posts each as a TitleSubtitle.
        SearchHistoryDBHelper visits = new SearchHistoryDBHelper(app);
        visits.onEventBackgroundThread(new TitleSubtitle("Week", "http://m.search.example/week"));
        visits.onEventBackgroundThread(new TitleSubtitle("Yesterday", "http://m.search.example/yesterday"));
        visits.onEventBackgroundThread(new TitleSubtitle("Today", "http://m.search.example/s?q=today&src=home_input"));
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        db.execSQL("update HistorySearchBean set time = time - ? where url like ?", new Object[] {24L * 3600 * 1000, "%yesterday"});
        db.execSQL("update HistorySearchBean set time = time - ? where url like ?", new Object[] {7 * 24L * 3600 * 1000, "%week"});
        DBFrontendManager.getInstance().addFavorite(DBFrontendManager.getInstance().requestToken(),
                "http://m.search.example/fav", "Favourite", "http://m.search.example/fav");
        QueryHistoryTask.addHistory(app, "typed words");

        ActivityController<FavoritesAndHistoryActivity> controller = Robolectric.buildActivity(FavoritesAndHistoryActivity.class).setup();
        FavoritesAndHistoryActivity activity = controller.get();
        HistoryFragment history = (HistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        FromStart.await(() -> history.historyListView.getExpandableListAdapter() != null && groups(history).size() == 6);
        assertEquals("[Today (1), Today, Yesterday (1), Yesterday, Earlier (1), Week]", groups(history).toString());

        // A row opens its page in the browser, with the search source it carries.
        row(history, 0, 0).performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.search.example/s?q=today&src=home_input", opened.getStringExtra("url"));
        assertEquals("home_input", opened.getStringExtra("src"));
        assertEquals("intent_from_self", opened.getStringExtra("intent_from_where"));

        // Its delete icon removes it after confirmation; a second dialog opened for the same row then deletes nothing.
        row(history, 1, 0).findViewById(R.id.arrow_down).performClick();
        row(history, 1, 0).findViewById(R.id.arrow_down).performClick();
        confirm();
        FromStart.await(() -> groups(history).size() == 5);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        dialogs.get(dialogs.size() - 2).findViewById(R.id.button_ensure).performClick();
        Thread.sleep(500);
        FromStart.idle();
        assertEquals("[Today (1), Today, Yesterday (0), Earlier (1), Week]", groups(history).toString());

        // Clear, with the typed search words too.
        history.getView().findViewById(R.id.clean_his_btn).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_checkbox)).setChecked(true);
        confirm();
        FromStart.await(() -> history.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("[Today (0), Yesterday (0), Earlier (0)]", groups(history).toString());
        assertTrue(QueryHistoryTask.getHistory().isEmpty());

        // Turning the screen rebuilds the activity from its saved state, favourites page included.
        controller.recreate();
        // Favourites: a row opens its page; its delete icon removes it after confirmation.
        FavouriteFragment favourites = (FavouriteFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
        FromStart.await(() -> favourites.adapter.getCount() == 1);
        View favourite = favourites.adapter.getView(0, null, null);
        favourite.performClick();
        opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.search.example/fav", opened.getStringExtra("url"));
        favourite.findViewById(R.id.favorite_list_delete).performClick();
        confirm();
        FromStart.await(() -> favourites.adapter.getCount() == 0);
        controller.destroy();
    }
}
