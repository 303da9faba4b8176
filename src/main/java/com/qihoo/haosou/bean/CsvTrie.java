/*
 * Loads a name,host list from an asset CSV into memory at construction and answers keyword lookups
 * against it. Each kept row becomes a three-element array of name, host and a main host label.
 * addUrlSuggestions scans those rows in file order and appends matches to the caller's list as
 * FavouriteItem objects. No tree is built: each lookup is a linear scan over every row.
 */
package com.qihoo.haosou.bean;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.qihoo.haosou.core.view.BaseModel;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.sugess.FavouriteItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CsvTrie {
    /**
     * Parsed rows, each {name, host, label}; calling loadCsvListFromFile again appends to this
     * list rather than replacing it.
     */
    ArrayList<String[]> csvList = new ArrayList<String[]>();
    ArrayList<FavouriteItem> sugList = new ArrayList<FavouriteItem>();
    /**
     * The cap counts everything already in items, not only matches added by addUrlSuggestions.
     */
    private final int URL_SUG_MAX = 5;

    public CsvTrie(Context context, String filePath) {
        loadCsvListFromFile(context, filePath);
    }

    /**
     * Reads the asset line by line; an error while opening or reading is logged and keeps the rows
     * parsed so far. It returns silently if resources or the asset manager are null.
     */
    public void loadCsvListFromFile(Context context, String filePath) {
        LogUtil2.log("time1=" + System.currentTimeMillis());
        Resources res = context.getResources();
        if (res == null) {
            return;
        }

        AssetManager am = res.getAssets();
        if (am == null) {
            return;
        }
        BufferedReader reader = null;
        InputStreamReader localInputStreamReader = null;

        try {
            localInputStreamReader = new InputStreamReader(am.open(filePath));
            reader = new BufferedReader(localInputStreamReader);
            // Counts every line read, skipped ones included, so the log can compare it with the
            // number of rows kept.
            int line = 0;
            while (true) {
                String lineText = reader.readLine();
                if (null == lineText) {
                    break;
                }
                line++;
                String[] piece = new String[3];
                String[] strings = lineText.split(","); // expected: name,host

                // Rows must split into exactly two fields: "a,b,c" is dropped, and so is "name,"
                // because split discards trailing empty strings.
                if (strings == null || strings.length != 2) {
                    continue;
                }
                piece[0] = strings[0];
                piece[1] = strings[1];
                strings = piece[1].split("[.]");// main label of the host, skipping a leading subdomain
                // A host without any dot yields fewer than two labels and the row is dropped.
                if (strings == null || strings.length < 2) {
                    continue;
                }
                if (strings.length == 2) {
                    piece[2] = strings[0];
                } else {
                    piece[2] = strings[1];
                }
                csvList.add(piece);
            }
            LogUtil2.log("time2=" + System.currentTimeMillis());
            LogUtil2.log("line=" + line + " size=" + csvList.size());
        } catch (Exception e) {
            LogUtil2.logError(e);
        } finally {
            // Closes both wrappers; the null checks cover a failure in am.open before either
            // reader was created.
            try {
                if (localInputStreamReader != null)
                    localInputStreamReader.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test on the name or the label, never on the full
     * host; an empty keyword or no loaded rows adds nothing.
     */
    @SuppressWarnings("rawtypes")
    public void addUrlSuggestions(List<BaseModel> items, String keyword) {
        if (TextUtils.isEmpty(keyword) || csvList.size() <= 0) {
            return;
        }
        for (int i = 0; i < csvList.size(); i++) {
            String[] piece = csvList.get(i);
            if (piece.length != 3) {
                continue;
            }
            if (piece[0].contains(keyword) || piece[2].contains(keyword)) {
                items.add(new FavouriteItem(piece[0], piece[1], piece[2]));
                // Example: with 3 items already in the list, at most 2 matches are added before
                // the loop stops at 5.
                if (items.size() == URL_SUG_MAX) {
                    break;
                }
            }
        }
    }

}
