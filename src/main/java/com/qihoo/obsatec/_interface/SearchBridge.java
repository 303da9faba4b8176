package com.qihoo.obsatec._interface;

import com.qihoo.obsatec.view.searchview.SearchType;

/**
 * Exposes the current query and search type, and accepts string parameters.
 */
public interface SearchBridge {

    String getQuery();
    SearchType getSearchView();
    void setParam(String type, String value);
}
