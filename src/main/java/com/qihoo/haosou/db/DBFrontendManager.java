package com.qihoo.haosou.db;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.haosou._public.b.AppConfig;
import com.qihoo.haosou.bean.FavoriteBean;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the favourite requests on one background thread, in the order they are made, over
 * FavouriteDBHelper, and hands each result to every observer on the main thread with the token
 * the caller passed.
 */
public class DBFrontendManager {
    private static DBFrontendManager instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DBFrontendObserver> observers = new CopyOnWriteArrayList<DBFrontendObserver>();
    private final AtomicInteger lastToken = new AtomicInteger();
    private FavouriteDBHelper favourites;

    public static synchronized DBFrontendManager getInstance() {
        if (instance == null) {
            instance = new DBFrontendManager();
        }
        return instance;
    }

    /** A new token, different from every one given before. */
    public int requestToken() {
        return lastToken.incrementAndGet();
    }

    public void addObserver(DBFrontendObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DBFrontendObserver observer) {
        observers.remove(observer);
    }

    public void getAllFavorites(final int token) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final List<FavoriteBean> list = favourites().queryAll();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DBFrontendObserver observer : observers) {
                            observer.onGetAllFavorites(token, list);
                        }
                    }
                });
            }
        });
    }

    public void addFavorite(final int token, String url, String title, String originalUrl) {
        final FavoriteBean bean = new FavoriteBean();
        bean.url = url;
        bean.title = title;
        bean.originalUrl = originalUrl;
        bean.time = new Date();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean succeed = favourites().addFavourite(bean);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DBFrontendObserver observer : observers) {
                            observer.onAddFavorite(token, bean, succeed);
                        }
                    }
                });
            }
        });
    }

    public void removeFavorite(final int token, final String url) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean succeed = favourites().removeFavourite(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DBFrontendObserver observer : observers) {
                            observer.onRemoveFavorite(token, url, succeed);
                        }
                    }
                });
            }
        });
    }

    /** Made on the worker thread at first use, from the application context. */
    private FavouriteDBHelper favourites() {
        if (favourites == null) {
            favourites = new FavouriteDBHelper(AppConfig.getContext());
        }
        return favourites;
    }
}
