/*
 * Captures a query, an integer index, a tab-open mode and a home mode in public fields. Unlike
 * SearchRequest, every value must be passed, and no mode is filled in by default.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.TabOpenMode;

public class ViewState {
    public String query;
    public int index;
    public TabOpenMode view;
    public HomeMode source;

    public ViewState(String query, int index, TabOpenMode v, HomeMode source) {
        this.query = query;
        this.index = index;
        this.view = v;
        this.source = source;
    }
}
