package com.qihoo.haosou.core;

import android.os.AsyncTask;

/**
 * A task whose doInBackground runs off the main thread; start it with execute().
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {
}
