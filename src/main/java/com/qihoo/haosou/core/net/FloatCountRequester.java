/*
 * Sends fire-and-forget statistics GET requests through the shared Volley queue from HttpManager.
 * The float-window methods build their query strings from user info plus their own arguments and
 * pass no listener. sendAutoStartCount also adds configuration, network type and phone model, and
 * reports the outcome through CountResponseListener or CountErrorListener.
 */
package com.qihoo.haosou.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou._public._interface._ICountListener;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.NetworkUtils;

public class FloatCountRequester {
    private final String floatWindowUrl = "http://count.example/mso_czapp/floatwindow.htm?";
    private final String autoStartUrl = "http://count.example/mso_czapp/autostart.htm?";
    private final String phoneTypeParam = "&phone_type=";
    private final String configParam = "&configuration=";
    private final String networkParam = "&network_type=";
    private final String stateParam = "&state=";
    private final String queryParam = "&q=";
    private final String appParam = "&app=";

    /**
     * Mode tags passed to sendRequest; CountResponseListener compares against autoStartType to
     * decide whether to notify.
     */
    private int floatType = 0;
    int autoStartType = 1;

    /**
     * Used only by sendFloatCountUrl; the other senders take their own Context.
     */
    Context context;

    public FloatCountRequester(Context context) {
        this.context = context;
    }

    /**
     * Values are joined without encoding, and a null query, app or configuration appears as the
     * text "null". A null or empty state becomes "&state=".
     */
    public void sendFloatCount(Context context, String state, String query, String app, String configuration) {
        String statedata = state;
        if (TextUtils.isEmpty(state)) {
            statedata = "";
        }
        String params = UrlCount.getUserInfoParam(context) + "&state=" + statedata + "&configuration=" + configuration
                + "&q=" + query + "&app=" + app;

        sendRequest("http://count.example/mso_czapp/floatwindow.htm?" + params, floatType, null);
    }

    /**
     * The key is appended unchanged, so it must carry its own leading "&" and encoding; a null
     * context sends nothing.
     */
    public void sendFloatCountUrl(String key) {
        if (this.context != null) {
            sendRequest("http://count.example/mso_czapp/floatwindow.htm?" + UrlCount.getUserInfoParam(this.context) + key,
                    floatType, null);
        }
    }

    /**
     * Queues the request without blocking; the outcome reaches the listener, if any, on Volley's
     * callback.
     */
    private void sendRequest(String requestUrl, final int mode, final _ICountListener listener) {
        LogUtil2.log("=========sendCount url=" + requestUrl);

        StringRequest sr = new StringRequest(Request.Method.GET, requestUrl, new CountResponseListener(this, mode,
                listener, requestUrl), new CountErrorListener(this, listener));

        HttpManager.getInstance().addToRequestQueue(sr);
    }

    /**
     * Failures while building the parameters or queuing are reported as ("", false), the same as a
     * network error.
     */
    public void sendAutoStartCount(Context context, String key, _ICountListener listener) {
        String params = "";
        try {
            params = UrlCount.getUserInfoParam(context) + "&configuration=" + UrlCount.getConfigId(context)
                    + "&network_type=" + NetworkUtils.getNetworkTypeName(context) + "&phone_type=" + getPhoneModel()
                    + key;
            sendRequest("http://count.example/mso_czapp/autostart.htm?" + params, autoStartType, listener);
        }
        catch (Exception e) {
            if (listener != null)
                listener.OnFinished("", false);
        }
    }

    /**
     * Strips spaces so the model fits in a URL value, e.g. "A B C" becomes "ABC".
     */
    public String getPhoneModel() {
        String model = Build.MODEL;
        return model.replace(" ", "");
    }
}
