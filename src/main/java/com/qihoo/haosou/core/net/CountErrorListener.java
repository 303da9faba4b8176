/*
 * Volley error callback for count requests that reports a failed request with an empty URL.
 */
package com.qihoo.haosou.core.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou._public._interface._ICountListener;

class CountErrorListener
	implements Response.ErrorListener
{
	final FloatCountRequester outer;
	final _ICountListener listener;

	CountErrorListener(FloatCountRequester outer, _ICountListener listener)
	{
	  this.outer = outer;
	  this.listener = listener;
	}

	/**
	 * A null listener is allowed and makes the failure silent.
	 */
	public void onErrorResponse(VolleyError error)
	{
	  if (this.listener != null)
	    this.listener.OnFinished("", false);
	}
}
