package com.qihoo.haosou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.qihoo.haosou.UpdateEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.view.FlaggedTextModel;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou.json.SearchHintJson;
import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.LocalServer;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewManager;
import com.qihoo.haosou.testing.FromStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search screen: typed text brings history and server suggestions; a submit searches; a blank query searches the hint. */
@RunWith(RobolectricTestRunner.class)
public class SearchFloatFragmentTest {

    /** Opens the search screen as the app's search bars do. */
    static SearchFloatFragment open(BrowserActivity activity) {
        QEventBus.getEventBus().post(new ViewState("", SearchType.WebPage.ordinal(), TabOpenMode.currTab, HomeMode.keep));
        FromStart.idle();
        return (SearchFloatFragment) activity.getCurrentFragment();
    }

    private static List<String> rows(SearchFloatFragment search) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < search.suggestAdapter.getCount(); i++) {
            Object row = search.suggestAdapter.getItem(i);
            if (row instanceof TextModel) rows.add("history:" + ((TextModel) row).text);
            if (row instanceof FlaggedTextModel) rows.add("server:" + ((FlaggedTextModel) row).text);
        }
        return rows;
    }

    @Test
    public void typingSuggestsFromHistoryAndServerSubmitSearchesBlankSearchesTheHint() throws Exception {
        try (LocalServer sug = LocalServer.start("sug.search.example")) {
            sug.respond("/suggest/word", 200, "text/javascript", "suggest_so({\"word\":[\"weather\",\"weapon\"]});");
            ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
            BrowserActivity activity = controller.get();
            FromStart.await(() -> QEventBus.getEventBus().getStickyEvent(UpdateEvent.class) != null);
            QueryHistoryTask.clearHistory(activity);
            QueryHistoryTask.addHistory(activity, "weather in Paris");

            SearchFloatFragment search = open(activity);
            search.searchEdit.getEditText().setText("wea");
            FromStart.await(() -> rows(search).size() == 3 && search.suggestLabel.findViewById(R.id.sug_suglabel) != null
                    && ((android.view.ViewGroup) search.suggestLabel.findViewById(R.id.sug_suglabel)).getChildCount() == 3);
            assertEquals("[history:weather in Paris, server:weather, server:weapon]", rows(search).toString());
            assertTrue(sug.requests().get(0).uri, sug.requests().get(0).uri.endsWith("&word=wea"));

            // The search button searches the typed text in the browser.
            search.searchEdit.getEditText().setText("weather");
            search.searchEdit.findViewById(R.id.search_btn).performClick();
            FromStart.idle();
            assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
            String url = WebviewManager.getInstance().getCurrent().getRealWebview().getUrl();
            assertTrue(url, url.contains("q=weather&"));

            // A blank query searches the hint word instead.
            SearchFloatFragment again = open(activity);
            again.hintJson = new Gson().fromJson("{\"result\":{\"key\":\"sunrise\"}}", SearchHintJson.class);
            again.searchEdit.getEditText().setText(" ");
            again.searchEdit.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            FromStart.idle();
            assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
            url = WebviewManager.getInstance().getCurrent().getRealWebview().getUrl();
            assertTrue(url, url.contains("q=sunrise&"));
            controller.destroy();
        }
    }
}
