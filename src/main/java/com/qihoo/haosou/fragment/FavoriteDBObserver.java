/*
 * Keeps the floating search fragment's favorites list in step with the database. Adding or
 * removing a favorite asks the DBFrontendManager to reload all favorites under the fragment's
 * observerToken. The reload result reaches the adapter only when its token matches that same
 * token.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;

import java.util.List;

class FavoriteDBObserver extends DBFrontendObserver
{
    final SearchFloatFragment fragment;
    
    FavoriteDBObserver(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onGetAllFavorites(int token, List<FavoriteBean> favoriteList)
    {
        // Replies that carry any other token are dropped, so they never replace the adapter's
        // items.
        if (token != fragment.observerToken)
            return;
        // The new list goes to the adapter first, and only then is the list view told to redraw.
        fragment.favouriteAdapter.setItems(favoriteList);
        fragment.favouriteAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onRemoveFavorite(int token, String url, boolean succeed)
    {
        // Neither the url nor the succeed flag is checked; a full reload is requested either way.
        DBFrontendManager.getInstance().getAllFavorites(fragment.observerToken);
    }
    
    @Override
    public void onAddFavorite(int token, FavoriteBean bean, boolean succeed)
    {
        DBFrontendManager.getInstance().getAllFavorites(fragment.observerToken);
    }
}
