/*
 * Volley StringRequest for a short URL. Its form parameters carry a fixed source tag, the long URL
 * and a token. The token is ShareResourceFetcher.md5 of a fixed prefix, the share id and a fixed
 * suffix, joined in that order.
 */
package com.qihoo.haosou.view.searchview;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ShortUrlRequest extends StringRequest {
    final ShareResourceFetcher owner;
    final String shareId;
    final String url;

    ShortUrlRequest(ShareResourceFetcher paramItem, int paramInt, String paramString1, Response.Listener paramListener, Response.ErrorListener paramErrorListener, String paramString2, String paramString3) {
        // The method, endpoint and both listeners go straight to StringRequest; shareId and url
        // are kept only for getParams.
        super(paramInt, paramString1, paramListener, paramErrorListener);
        this.owner = paramItem;
        shareId = paramString2;
        url = paramString3;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> localHashMap = new HashMap<>();
        localHashMap.put("src", "mso");
        localHashMap.put("token", ShareResourceFetcher.md5("short_YOUR_SECRET_KEY" + shareId + "_url"));
        localHashMap.put("url", url);
        return localHashMap;
    }
}
