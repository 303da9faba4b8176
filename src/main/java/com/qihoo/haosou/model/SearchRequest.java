/*
 * Bundles a query with a tab-open mode and a home mode. The two-argument constructor delegates
 * with HomeMode.home as the mode.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.TabOpenMode;

public class SearchRequest {
    public String query;
    public TabOpenMode view;
    public HomeMode source;

    public SearchRequest(String query, TabOpenMode v) {
        this(query, v, HomeMode.home);
    }

    public SearchRequest(String query, TabOpenMode v, HomeMode mode) {
        this.query = query;
        this.view = v;
        this.source = mode;
    }
}
