/*
 * Volley success callback for count requests that notifies the listener only for requests sent in
 * the auto-start mode.
 */
package com.qihoo.haosou.core.net;

import com.android.volley.Response;
import com.qihoo.haosou._public._interface._ICountListener;

class CountResponseListener
	implements Response.Listener<String>
{
	  final int mode;
	  final _ICountListener listener;
	  final FloatCountRequester outer;
	  final String requestUrl;

	  CountResponseListener(FloatCountRequester outer, int mode, _ICountListener listener, String requestUrl)
	  {
	    this.outer = outer;
	    this.mode = mode;
	    this.listener = listener;
	    this.requestUrl = requestUrl;
	  }

	  public void onResponse(String response)
	  {
	    handleResponse(response);
	  }

	  /**
	   * The body is never inspected; only the mode is compared with the requester's autoStartType.
	   * Float-window requests (mode 0) never notify, even with a listener set.
	   */
	  public void handleResponse(String response)
	  {
	    if (this.mode == this.outer.autoStartType)
	      if (this.listener != null)
	        this.listener.OnFinished(this.requestUrl, true);
	  }
}
