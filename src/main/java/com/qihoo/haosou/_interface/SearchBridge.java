/*
 * Contract for a component exposing its current query, search type and settable string parameters.
 */
package com.qihoo.haosou._interface;

import com.qihoo.haosou.view.searchview.SearchType;

public interface SearchBridge {

    String getQuery();
    SearchType getSearchView();
    void setParam(String type, String value);
}
