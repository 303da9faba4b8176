/*
 * Fetches query suggestions from a remote suggest service over a synchronous HTTP request.
 * fetchSuggestWords URL-encodes the keyword, requests the endpoint and strips the callback wrapper
 * from the reply. It then parses the remaining JSON object's "word" array into strings.
 * getSuggestions wraps each string in a FlaggedTextModel.
 */
package com.qihoo.haosou.view.sugess.adapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo.haosou.core.net.HttpRequester;
import com.qihoo.haosou.core.view.FlaggedTextModel;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class SuggestFetcher {
    /**
     * Synchronized on the class, so concurrent callers of this method make their network requests
     * one at a time. It returns an empty list when nothing is fetched or parsed.
     */
    public static synchronized List< FlaggedTextModel > getSuggestions(String keyword) {
        List< FlaggedTextModel > results = new ArrayList< FlaggedTextModel >();
        List< String > suggests = fetchSuggestWords(keyword);
        for (String str : suggests) {
            results.add(new FlaggedTextModel(str));
        }
        return results;
    }

    public static List< String > fetchSuggestWords(String keyword) {
        List< String > results = new ArrayList<>();
        String q;
        try {
            q = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil2.log(e);
            // Fallback encoding escapes only spaces, for example "a b" becomes "a%20b", and leaves
            // other characters as they are.
            q = keyword.replaceAll(" ", "%20");
        }
        String url = "http://sug.search.example/suggest/word?encodein=utf-8&encodeout=utf-8&format=sjson&word=" + q;
        Object buffer = new HttpRequester().getSync(url);
        if (buffer != null) {
            // A null response skips parsing and returns the empty list.
            String sugsStr = buffer.toString();
            // The reply has the form suggest_so({...}); so removing the prefix and the ");" suffix
            // leaves plain JSON for JSONObject.
            sugsStr = sugsStr.replace("suggest_so(", "");
            sugsStr = sugsStr.replace(");", "");
            try {
                JSONObject obj = new JSONObject(sugsStr);
                JSONArray array = obj.getJSONArray("word");
                for (int i = 0; i < array.length(); i++) {
                    results.add(array.getString(i));
                }
            } catch (JSONException e) {
                LogUtil2.log(e);
            }
        }

        return results;
    }

}
