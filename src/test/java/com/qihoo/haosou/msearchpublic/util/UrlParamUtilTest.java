package com.qihoo.haosou.msearchpublic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** The URL rules the intent handlers, the share links and the download check rest on. */
public class UrlParamUtilTest {

    @Test
    public void tellsUrlsFromQueries() {
        assertTrue(UrlParamUtil.isUrl("HTTPS://m.search.example/s?q=1"));
        assertFalse(UrlParamUtil.isUrl("weather beijing"));
        assertFalse(UrlParamUtil.isUrl("m.search.example"));
        assertFalse(UrlParamUtil.isUrl(null));
        assertTrue(UrlParamUtil.isUrl("http://intranet/x"));
        assertFalse(UrlParamUtil.isValidUrl("http://intranet/x"));
        assertTrue(UrlParamUtil.isValidUrl("http://m.search.example:8080/a?b=c#d"));
        assertFalse(UrlParamUtil.isValidUrl("msoapp_subscribe://loadurl"));
    }

    @Test
    public void readsAndEditsTheQuery() {
        String url = "http://m.search.example/dl/app.apk?src=a&q=%E4%B8%AD&flag&src=b#top";
        assertEquals("/dl/app.apk", UrlParamUtil.getPath(url));
        assertEquals("", UrlParamUtil.getPath("http://m.search.example?x=1"));
        Map<String, String> params = UrlParamUtil.parseParams(url);
        assertEquals("b", params.get("src"));
        assertEquals("%E4%B8%AD", params.get("q"));
        assertEquals("", params.get("flag"));
        assertEquals(3, params.size());

        assertEquals("http://m.search.example/?a=1&src=m+so#top",
                UrlParamUtil.addParam("http://m.search.example/?a=1#top", "src", "m so"));
        assertEquals("http://m.search.example/s?src=m_so_share_weibo&q=x&source=1",
                UrlParamUtil.setParam("http://m.search.example/s?src=old&q=x&source=1", "src", "m_so_share_weibo"));
        assertEquals("http://m.search.example/s?src=w",
                UrlParamUtil.setParam("http://m.search.example/s", "src", "w"));
    }
}
