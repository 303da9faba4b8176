/*
 * Runs in the background to fetch stream information for a video address. doInBackground accepts
 * either positional arguments or one VideoRequestUtils.VideoRequestParams, uses "normal" when the
 * quality key is empty, and passes address, key and action to Requests.requestXstm. The player SDK
 * value read from the arguments is stored for getPlayerSDK, and setObject/getObject carry a caller
 * object with the request.
 */
package com.qihoo.video;

import android.app.Activity;
import android.text.TextUtils;

import com.qihoo.qplayer.util.MyLog;
import com.qihoo.video.httpservice.AsyncRequest;

public class StreamUrlRequest extends AsyncRequest {

    public StreamUrlRequest(Activity activity, String callbackIdentifier,
            String groupIdentifier) {
        super(activity, callbackIdentifier, groupIdentifier);
    }

    /**
     * Caller-supplied payload; this class only stores and returns it.
     */
    private Object obj = null;
    private int playerSDK = 0;

    public int getPlayerSDK() {
        return playerSDK;
    }

    public void setObject(Object _obj) {
        obj = _obj;
    }

    public Object getObject() {
        return obj;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object result = null;
        String url = null;
        String key = null;
        String act = null;
        String zsParams = null;
        String source = "player_sdk";
        // Positional form: url, then quality key, then optional action (default "play"), player
        // SDK integer, source and extra params, each read only when its index exists.
        if (params.length >= 2) {
            url = (String) params[0];
            key = (String) params[1];
            act = (params.length >= 3) ? (String) params[2] : "play";
            try {
                // A null fourth argument gives 0; a non-Integer one throws ClassCastException,
                // which is caught below and also yields 0.
                playerSDK = (params.length >= 4) ? ((Integer) (params[3] == null ? 0
                        : params[3])).intValue() : 0;
            } catch (Exception e) {
                playerSDK = 0;
            }

            source = (params.length >= 5) ? (String) params[4]
                    : "player_sdk";
            zsParams = (params.length >= 6) ? (String) params[5] : null;
        } else if (params.length == 1
                && params[0] instanceof VideoRequestUtils.VideoRequestParams) {
            VideoRequestUtils.VideoRequestParams requestParmas = (VideoRequestUtils.VideoRequestParams) params[0];
            url = requestParmas.getXstmUrl();
            key = requestParmas.getQualityKey();
            playerSDK = requestParmas.getPlayerSDK();
            act = requestParmas.getAction();
            source = requestParmas.getRequestSource();
            zsParams = requestParmas.getZsParams();
        }

        if (TextUtils.isEmpty(key))
            key = "normal";

        // Any other argument shape leaves url null, so the task returns null without making a
        // request.
        if (url != null) {
            MyLog.i("jy", url);
            MyLog.i("jy", "StreamUrlRequest "+key+" act = "+act);
            MyLog.d("meng","StreamUrlRequest "+source+" zsParams = " + zsParams);
            XstmInfo info = Requests.requestXstm(url, key, act);
            // A cancelled task discards the fetched info and returns null.
            if (!isCancelled())
                result = info;
        }
        return result;
    }


}
