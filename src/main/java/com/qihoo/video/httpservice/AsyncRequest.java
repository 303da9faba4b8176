package com.qihoo.video.httpservice;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * A request run on a pool thread whose result goes to an OnRecivedDataListener on the main thread,
 * unless the task was cancelled or the activity it was made for is finishing.
 */
public abstract class AsyncRequest extends AsyncTask<Object, Object, Object> {

	public interface OnRecivedDataListener {
		void OnRecivedData(AsyncRequest request, Object data);
	}

	private final Activity activity;
	private OnRecivedDataListener listener;

	public AsyncRequest(Activity activity, String callbackIdentifier, String groupIdentifier) {
		this.activity = activity;
	}

	@Override
	protected abstract Object doInBackground(Object... params);

	public void setOnRecivedDataListener(OnRecivedDataListener listener) {
		this.listener = listener;
	}

	public AsyncTask<Object, Object, Object> executeOnPoolExecutor(Object... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener != null && (activity == null || !activity.isFinishing())) {
			listener.OnRecivedData(this, result);
		}
	}
}
