/*
 * Database observer for the favourites fragment that drops any callback whose token differs from
 * the fragment's token. A full favourites result replaces the adapter items and redraws them, and
 * a removal starts another getAllFavorites query with the same token, whose result returns through
 * onGetAllFavorites.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;

import java.util.List;

class FavouriteObserver extends DBFrontendObserver {

	final FavouriteFragment fragment;
	
	FavouriteObserver(FavouriteFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
    public void onGetAllFavorites(int token, List<FavoriteBean> listFavorite) {
        if (token != fragment.token) {
            return;
        }
        fragment.adapter.setItems(listFavorite);
        fragment.adapter.notifyDataSetChanged();
    }

	@Override
    public void onRemoveFavorite(int token, String url, boolean succeed) {
        if (token != fragment.token) {
            return;
        }
        DBFrontendManager.getInstance().getAllFavorites(fragment.token);
    }
}
