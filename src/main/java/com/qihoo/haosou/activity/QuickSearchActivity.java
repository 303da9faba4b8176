/*
 * A search box with a suggestion list; once a non-blank query is submitted, it builds a search
 * URL, opens BrowserActivity and finishes itself. onCreate picks the day theme and list background
 * from AppSettings, wires the search view and list to listener classes that call back into this
 * activity, starts history loading and runs the suggestion filter once. Theme changes arrive later
 * on the theme_event bus and only swap the list background. handleQuery, search and openBrowser
 * form the submit path, and query is the state they share.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.msearchpublic.global.GlobalState;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.QuickSearchViewEdit;
import com.qihoo.haosou.view.sugess.adapter.SuggestAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QuickSearchActivity extends Activity {

    QuickSearchViewEdit searchView;
    ListView suggestionList;
    SuggestAdapter suggestionAdapter;
    String query = "";
    public String typeKey = "type";
    private final String inputKey = "msearch_app_notify_input";
    private final String voiceKey = "msearch_app_notify_voice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QEventBus.getEventBus("theme_event").register(this);
        //如果原主题为白天，则设置quick_msearch_corner
        int resId = 0;
        // setTheme is called before setContentView so the day theme applies to the inflated
        // layout.
        if (AppSettings.getThemeId() == 0) {
            this.setTheme(R.style.Theme_Daylight);
            resId = R.drawable.quick_msearch_corner;
        }
        setContentView(R.layout.activity_quick_search);
        searchView = (QuickSearchViewEdit) findViewById(R.id.quick_search_view);
        suggestionList = (ListView) findViewById(R.id.quick_suggestion_listview);
        suggestionList.setBackgroundResource(resId);//resId为0时设置背景为透明
        suggestionAdapter = new SuggestAdapter(this);
        suggestionAdapter.setQuickSearchMode(true);
        suggestionList.setAdapter(suggestionAdapter);
        searchView.setButtonVoiceVisiable(true);
        suggestionList.setVisibility(View.VISIBLE);
        bindListeners();
        searchView.setDelegateTextWatcher(new QuickSearchTextWatcher(this));
        searchView.initInput();
        QueryHistoryTask.loadHistory(this);
        // Runs the suggestion filter once with an empty string, right after history loading is
        // started, so the list has content before any typing.
        suggestionAdapter.getFilter().filter("");
    }

    /**
     * Receives theme changes from the theme_event bus. Value 0 gives the corner drawable; any
     * other value gives resource 0, which clears the list background. A null holder is ignored.
     */
    public void onEventMainThread(IntHolder mode) {
        if(mode != null) {
            int resId = 0;
            if (mode.value == 0) {
                this.setTheme(R.style.Theme_Daylight);
                resId = R.drawable.quick_msearch_corner;
            }
            suggestionList.setBackgroundResource(resId);
        }
    }

    /**
     * A query that is blank after trimming, such as "   ", only empties the edit text; anything
     * else goes on to search.
     */
    public void handleQuery(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            searchView.getEditText().setText("");
        } else {
            this.search(query);
        }
    }

    private void bindListeners() {
        searchView.setOnEdittextClickListener(new QuickSearchClickListener(this));
        searchView.setPasteAction(new SearchButtonVisibleListener(this));
        searchView.getVoiceImageView().setOnClickListener(new QuickSearchVoiceClickListener(this));
        searchView.setCancelButtonClickListener(new QuickSearchCloseClickListener(this));
        searchView.setOnEditorActionListener(new QuickSearchEditorActionListener(this));
        searchView.setOnSearchListener(new QuickSearchListener(this));
        suggestionList.setOnScrollListener(new QuickSearchScrollListener(this));
        suggestionList.setOnTouchListener(new QuickSearchTouchListener(this));
    }

    /**
     * Stores the query for openBrowser, hides the suggestions and opens the browser tagged with
     * the input key.
     */
    public void search(String query) {
        this.query = query;
        HighlightUtil.prepareSearch(this);
        suggestionList.setVisibility(View.GONE);
        openBrowser(inputKey);
    }

    /**
     * Does nothing for an empty query. Otherwise it trims the query and UTF-8 encodes it, so " a b
     * " becomes "a+b"; if encoding throws, the trimmed text is used unencoded.
     */
    private void openBrowser(String key){
        if (!TextUtils.isEmpty(query)) {
            String encodedQuery = query.trim();
            try {
                encodedQuery = URLEncoder.encode(encodedQuery, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil2.printException(e);
            }

            // The combined host and path format takes two arguments, the encoded query and the
            // source key. User info, the configuration id and the top app name are then appended
            // as further parameters.
            String webPageUrl = String.format(GlobalState.SEARCH_HOST + GlobalState.SEARCH_PATH_FORMAT, encodedQuery, key);
            webPageUrl += UrlCount.getUserInfoParam(QihooApplication.getInstance());
            int requestId = UrlCount.getConfigId(QihooApplication.getInstance());
            webPageUrl += "&configuration=" + requestId;
            String app = UrlCount.getTopAppName(this);
            webPageUrl += "&app=" + app;
            Intent intent = new Intent(this, BrowserActivity.class);
            // The intent carries NEW_TASK, and the finish() call that follows removes this screen,
            // so going back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", webPageUrl);
            intent.putExtra("from", "notify_so");
            startActivity(intent);
            finish();
        }
    }
    

    @Override
    protected void onDestroy() {
        QEventBus.getEventBus("theme_event").unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a quick_search extra equal to "quick_search" triggers the launch handling; any
        // exception here is logged, not thrown.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String speedMode = intent.getStringExtra("quick_search");
                if (!TextUtils.isEmpty(speedMode)) {
                    if (speedMode.equals("quick_search")) {
                        HighlightUtil.handleQuickSearchLaunch(this);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.printException(e);
        }
    }
}
