/*
 * Bundles a search query with its input tag, type, tab-open mode and home mode. The four-argument
 * constructor delegates with HomeMode.home. Both constructors end up assigning every field, so the
 * initial values of inputTag and type are always replaced.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.TabOpenMode;

public class SearchEntry {
    public String query;
    public String inputTag = "msearch_app_index_input";
    public int type = 0;
    public TabOpenMode view;
    public HomeMode source;

    public SearchEntry(String query, String tag, int type, TabOpenMode v) {
        this(query, tag, type, v, HomeMode.home);
    }

    public SearchEntry(String query, String tag, int type, TabOpenMode v, HomeMode mode) {
        this.query = query;
        this.inputTag = tag;
        this.type = type;
        this.view = v;
        this.source = mode;
    }
}
