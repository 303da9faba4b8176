/*
 * Dialog content with three check boxes that choose what stored data to wipe: entries held by the
 * search history database helper, the query history, and all WebView cookies. Each row gets a
 * click listener built with this view. cleanChecked reads the boxes and calls the matching static
 * cleaner, and callers can also invoke those cleaners directly. hasCleanSelection reports whether
 * anything is selected, and it ignores the cookie box when that row is hidden.
 */
package com.qihoo.haosou.view.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class ClearHistoryView extends LinearLayout {
    CheckBox webHistoryCheck;
    CheckBox searchHistoryCheck;
    CheckBox cookiesCheck;

    public ClearHistoryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view itself, so the lookups below search its children
        // and must follow this call.
        inflate(getContext(), R.layout.dialog_his_clean, this);
        webHistoryCheck = (CheckBox) findViewById(R.id.setting_check_clean_webhis);
        searchHistoryCheck = (CheckBox) findViewById(R.id.setting_check_clean_searchhis);
        cookiesCheck = (CheckBox) findViewById(R.id.setting_check_clean_cookies);

        // Whole rows receive click listeners, not only the boxes, and each listener is given this
        // view.
        findViewById(R.id.setting_clean_web_history).setOnClickListener(new WebHistoryItemClickListener(this));
        findViewById(R.id.setting_clean_search_history).setOnClickListener(new SearchHistoryItemClickListener(this));
        findViewById(R.id.setting_privacy_clean_cookies).setOnClickListener(new CookiesItemClickListener(this));
    }

    /**
     * Each box is checked on its own, and with none checked nothing is cleared. The web-history
     * box runs cleanWebHistory and the search-history box runs cleanSearchData.
     */
    public void cleanChecked() {
        if (getWebCleanChecked()) {
            ClearHistoryView.cleanWebHistory();
        }
        if (getSearchCleanChecked()) {
            ClearHistoryView.cleanSearchData();
        }
        if (getCookiesChecked()) {
            ClearHistoryView.cleanCookies();
        }
    }

    public static void cleanWebHistory() {
        // A new helper is built on the application context on every call.
        SearchHistoryDBHelper searchHistoryDBHelper = new SearchHistoryDBHelper(QihooApplication.getInstance());
        searchHistoryDBHelper.cleanAllHistory();
    }


    public static void cleanSearchData() {
        QueryHistoryTask.clearHistory(QihooApplication.getInstance());
    }

    public static void cleanCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every cookie held by the WebView CookieManager, not only those of one site.
        cookieManager.removeAllCookie();
    }

    public void setWebCleanChecked(boolean checked) {
        webHistoryCheck.setChecked(checked);
    }

    public boolean getWebCleanChecked() {
        return webHistoryCheck.isChecked();
    }

    public void setSearchCleanChecked(boolean checked) {
        searchHistoryCheck.setChecked(checked);
    }

    public boolean getSearchCleanChecked() {
        return searchHistoryCheck.isChecked();
    }

    public boolean getCookiesChecked() {
        return cookiesCheck.isChecked();
    }

    public boolean hasCleanSelection() {
        // When the cookie row is not visible, its box does not count, so the result depends only
        // on options the user can see. With nothing counted checked it returns false.
        if (findViewById(R.id.setting_privacy_clean_cookies).getVisibility() == View.VISIBLE) {
            return getWebCleanChecked() || getSearchCleanChecked() || getCookiesChecked();
        } else {
            return getWebCleanChecked() || getSearchCleanChecked();
        }
    }

}
