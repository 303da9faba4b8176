package com.qihoo.haosou.db;

import com.qihoo.haosou.bean.FavoriteBean;

import java.util.List;

/**
 * Hears the results of DBFrontendManager's requests, on the main thread. Each result carries the
 * token of the request; observers override only what they need.
 */
public class DBFrontendObserver {

    public void onGetAllFavorites(int token, List<FavoriteBean> favorites) {
    }

    public void onAddFavorite(int token, FavoriteBean favorite, boolean succeed) {
    }

    public void onRemoveFavorite(int token, String url, boolean succeed) {
    }
}
