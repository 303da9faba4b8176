package com.qihoo.haosou.manager;

import android.content.Context;

/** Holds the application context for the life of the process. */
public class AppContextManager {
    private static final AppContextManager INSTANCE = new AppContextManager();

    private Context context;

    public static AppContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
