package com.qihoo.haosou.db;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.bean.FavoriteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Favourites: added, listed and removed through DBFrontendManager, heard by an observer on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DBFrontendManagerTest {

    private final List<String> heard = new ArrayList<String>();

    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (heard.size() < count && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, heard.size());
    }

    @Test
    public void addsListsAndRemovesFavourites() throws Exception {
        // As QihooApplication does at start-up.
        AppConfig.setContext(RuntimeEnvironment.getApplication());
        DBFrontendManager manager = DBFrontendManager.getInstance();
        final int token = manager.requestToken();
        DBFrontendObserver observer = new DBFrontendObserver() {
            @Override
            public void onGetAllFavorites(int t, List<FavoriteBean> favorites) {
                StringBuilder s = new StringBuilder("all " + t + ":");
                for (FavoriteBean bean : favorites) {
                    s.append(' ').append(bean.title).append('=').append(bean.url).append(bean.time != null ? "" : " (no time)");
                }
                heard.add(s.toString());
            }

            @Override
            public void onAddFavorite(int t, FavoriteBean favorite, boolean succeed) {
                heard.add("add " + t + " " + favorite.url + " " + succeed);
            }

            @Override
            public void onRemoveFavorite(int t, String url, boolean succeed) {
                heard.add("remove " + t + " " + url + " " + succeed);
            }
        };
        manager.addObserver(observer);
        try {
            manager.addFavorite(token, "http://a.example/", "A", "http://a.example/orig");
            manager.addFavorite(token, "http://b.example/", "B", null);
            manager.getAllFavorites(token);
            await(3);
            assertEquals("add " + token + " http://a.example/ true", heard.get(0));
            assertEquals("all " + token + ": A=http://a.example/ B=http://b.example/", heard.get(2));

            manager.removeFavorite(token, "http://a.example/");
            manager.getAllFavorites(token);
            await(5);
            assertEquals("remove " + token + " http://a.example/ true", heard.get(3));
            assertEquals("all " + token + ": B=http://b.example/", heard.get(4));
        } finally {
            manager.removeObserver(observer);
        }
    }

    @Test
    public void keepsAFavouritesFaviconThroughListingAndRetitling() throws Exception {
        // The store behind DBFrontendManager; a page's icon is kept with its favourite.
        FavouriteDBHelper favourites = new FavouriteDBHelper(RuntimeEnvironment.getApplication());
        FavoriteBean bean = new FavoriteBean();
        bean.url = "http://c.example/";
        bean.title = "C";
        bean.favicon = "http://c.example/favicon.ico";
        favourites.addFavourite(bean);

        FavoriteBean listed = favourites.queryAll().get(0);
        assertEquals("http://c.example/favicon.ico", listed.favicon);
        listed.title = "C renamed";
        favourites.updateFavourite(listed);
        FavoriteBean retitled = favourites.queryAll().get(0);
        assertEquals("C renamed", retitled.title);
        assertEquals("http://c.example/favicon.ico", retitled.favicon);
    }
}
