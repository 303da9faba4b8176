package com.qihoo.haosou.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The words the user searched for, newest first, each once. Kept in memory for the suggestion
 * lists and saved as a JSON array in the "query_history" preferences.
 */
public class QueryHistoryTask {
    private static final String PREFS = "query_history";
    private static final String KEY = "history";

    private static final List<String> history = new ArrayList<String>();
    private static boolean loaded = false;

    /** A copy of the words, newest first; empty until loadHistory has run. */
    public static synchronized List<String> getHistory() {
        return new ArrayList<String>(history);
    }

    public static synchronized void loadHistory(Context context) {
        history.clear();
        try {
            JSONArray words = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < words.length(); i++) {
                history.add(words.getString(i));
            }
        } catch (JSONException e) {
            LogUtil2.logException(e);
        }
        loaded = true;
    }

    /** An empty word (a page that is no search) is not kept. */
    public static synchronized void addHistory(Context context, String word) {
        if (word == null || TextUtils.isEmpty(word.trim())) {
            return;
        }
        word = word.trim();
        if (!loaded) {
            loadHistory(context);
        }
        history.remove(word);
        history.add(0, word);
        save(context);
    }

    public static synchronized void removeHistory(Context context, String word) {
        if (!loaded) {
            loadHistory(context);
        }
        history.remove(word);
        save(context);
    }

    public static synchronized void clearHistory(Context context) {
        history.clear();
        loaded = true;
        save(context);
    }

    private static void save(Context context) {
        prefs(context).edit().putString(KEY, new JSONArray(history).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
