/*
 * Shows the user's favorites in a list backed by FavoriteAdapter. onCreate takes a token from the
 * DBFrontendManager singleton, registers a FavouriteObserver and asks for all favorites under that
 * token. onDestroy removes the observer, and onCreateView builds the list only once and then
 * reuses it.
 */
package com.qihoo.haosou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;
import com.qihoo.haosou.favorites.FavoriteAdapter;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class FavouriteFragment extends Fragment {
    private Context context;
    private View rootView;
    private ListView listView;
    FavoriteAdapter adapter;
    private DBFrontendObserver observer;
    /**
     * Token from requestToken, used for the favorites request and given to the adapter as its
     * type.
     */
    int token;

    public FavouriteFragment() {
    }

    public FavouriteFragment(final Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = DBFrontendManager.getInstance().requestToken();
        observer = new FavouriteObserver(this);
        DBFrontendManager.getInstance().addObserver(observer);
        DBFrontendManager.getInstance().getAllFavorites(token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept, so later calls return the same view and adapter instead of inflating
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
            listView = (ListView) rootView.findViewById(R.id.favourite_listview);
            listView.setEmptyView(rootView.findViewById(R.id.favourite_empty));
            // Uses the context passed to the constructor when there is one, otherwise the hosting
            // activity.
            adapter = new FavoriteAdapter(context != null ? context : getActivity());
            adapter.setType(token);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        DBFrontendManager.getInstance().removeObserver(observer);
        super.onDestroy();
    }
}
