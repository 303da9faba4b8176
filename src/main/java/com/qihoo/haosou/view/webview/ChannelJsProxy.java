package com.qihoo.haosou.view.webview;

import com.qihoo.haosou.view.searchview.SearchType;

/**
 * The search type the channel header of the pages shows: set when a search or a page load starts,
 * read by InjectJsType.
 */
public class ChannelJsProxy {
    private static volatile SearchType searchType = SearchType.Others;

    public static void setSearchType(SearchType type) {
        searchType = type == null ? SearchType.Others : type;
    }

    static SearchType getSearchType() {
        return searchType;
    }
}
