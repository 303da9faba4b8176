/*
 * Holder for how to open a search: the query or URL, the result type, a TabOpenMode and a
 * HomeMode. Every field is public and can be changed.
 */
package com.qihoo.haosou.view.searchview;

public class SearchOpenParams {
    /**
     * 搜索关键词（或url）
     */
    public String query;
    /**
     * 搜索类型（网页、新闻、应用等）
     */
    public SearchType type;
    /**
     * 打开页面的方式
     */
    public TabOpenMode openMode;
    /**
     * 在主页打开的方式
     */
    public HomeMode tabPolicy;

    /**
     * 打开搜索结果的参数
     */
    public SearchOpenParams(String query, TabOpenMode openMode, HomeMode tabPolicy ) {
        // This form leaves type null, so code that reads type must allow for null.
        this(query, null, openMode, tabPolicy);
    }

    public SearchOpenParams(String query, SearchType type,  TabOpenMode openMode, HomeMode tabPolicy) {
        this.query = query;
        this.type = type;
        this.openMode = openMode;
        this.tabPolicy = tabPolicy;
    }
}
