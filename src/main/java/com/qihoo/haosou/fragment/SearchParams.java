/*
 * Holds one search request: the query text, search type, tab open mode and source home mode,
 * stored as passed without checks.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;

public class SearchParams
{
    public String query;
    public SearchType type;
    public TabOpenMode mode;
    public HomeMode source;
    
    public SearchParams(String q, SearchType t, TabOpenMode m, HomeMode s)
    {
        query = q;
        type = t;
        mode = m;
        source = s;
    }
}
