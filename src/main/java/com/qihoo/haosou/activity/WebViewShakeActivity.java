/*
 * A web view screen that, while resumed, listens for shakes and can send a draw request built from
 * the app's banner configuration. onResume creates a fresh ShakeDetector wired to a
 * ShakeRefreshListener and onPause unregisters and drops it, so shakes are detected only between
 * those calls. sendShakeDrawRequest builds a device ui string, a timestamp and a digest token from
 * the device id, stores a page url in shakeUrl and queues a GET request whose response and error
 * go to ShakeResponseListener and ShakeErrorListener.
 */
package com.qihoo.haosou.activity;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.json.HomeCardConf;
import com.qihoo.haosou.misc.ShakeDetector;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

public class WebViewShakeActivity extends WebViewActivity {

    private ShakeDetector shakeDetector = null;
    /**
     * Millisecond timestamp of the last request, used both as the ts parameter and as input to its
     * token.
     */
    private long requestTime = 0;
    /**
     * Empty until a request is built; then holds the page url, while the request itself goes to a
     * separate fixed endpoint.
     */
    String shakeUrl = "";

    @Override
    public void onResume() {
        LogUtil2.log("yyy", "onResume = ");
        // A new detector per resume pairs with the unregister and null in onPause.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new ShakeRefreshListener(this));
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil2.log("yyy", "onPause = ");
        if (shakeDetector != null) {
            shakeDetector.unregister();
            shakeDetector = null;
        }
        super.onPause();
    }

    /**
     * pageLoading is set even when no banner is configured; the request goes out only when the banner
     * id is 3.
     */
    protected void sendShakeDrawRequest() {
        LogUtil2.log("yyy", "DoShakeMethod ----------------------");
        pageLoading = true;
        HomeCardConf banners = QihooApplication.getInstance().getHomeCardConf();
        if (banners == null || banners.getBanner() == null) {
            return;
        }
        HomeCardConf.BannerCard shakeCard = banners.getBanner();
        if (shakeCard.getId() == 3) {   //摇一摇
            String url = shakeCard.getUrl();
            // ua starts as the generic ui version and is replaced by the first vendor property
            // present, checked miui, then emotionui, then smartisan; a miui value V12 gives
            // miui/V12.
            String ua = DeviceInfo.getUiVersion();
            String miUi = DeviceInfo.getSystemProperty("ro.miui.ui.version.name");
            String emotionUi = DeviceInfo.getSystemProperty("ro.build.version.emui");
            String smartisanTag = DeviceInfo.getSystemProperty("ro.smartisan.version");

            if (!TextUtils.isEmpty(miUi)) {
                ua = "miui/" + miUi;
            } else if (!TextUtils.isEmpty(emotionUi)) {
                ua = "emotionui/" + emotionUi;
            } else if (!TextUtils.isEmpty(smartisanTag)) {
                ua = "smartisan/" + smartisanTag;
            }
            // One requestTime feeds both ts and tk, so the token matches the timestamp sent with
            // it.
            requestTime = System.currentTimeMillis();
            shakeUrl = url + "?wid=" + getWid() + "&ts=" + requestTime + "&tk=" + buildToken(requestTime, "search_choujiang") + "&src=mso_banner&uiver=" + ua;

            // cz=yes is added to both the page url and the request url only when the chongzhi tip
            // has been shown.
            if (AppSettings.isChongzhiTipShown()) {
                shakeUrl += "&cz=yes";
            }
            if (AppSettings.isChongzhiTipShown()) {
                url = "http://api.draw.example/active/choujiang/draw?wid=" + getWid() + "&ts=" + requestTime + "&tk=" + buildToken(requestTime, "search_choujiang") + "&src=mso_banner&uiver=" + ua + "&cz=yes";
            } else {
                url = "http://api.draw.example/active/choujiang/draw?wid=" + getWid() + "&ts=" + requestTime + "&tk=" + buildToken(requestTime, "search_choujiang") + "&src=mso_banner&uiver=" + ua;
            }
            // Volley delivers the result asynchronously to the listeners; this method returns once
            // the request is queued.
            StringRequest request = new StringRequest(Request.Method.GET, url, new ShakeResponseListener(this), new ShakeErrorListener(this));
            HttpManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * The token is the digest of wid, the timestamp as decimal text and appName concatenated; ts
     * 1000 with search_choujiang digests wid followed by 1000search_choujiang. An empty wid or
     * appName gives an empty token.
     */
    public String buildToken(Long ts, String appName) {
        String token = "";
        String wid = getWid();
        String dateline = ts + "";
        if (!TextUtils.isEmpty(wid) && !TextUtils.isEmpty(appName)) {
            token += wid + dateline + appName;
            token = DeviceInfo.digest(token);
        } else {
            token = "";
        }
        return token;
    }

    /**
     * Device id used for the wid parameter and inside the token.
     */
    public String getWid() {
        return DeviceInfo.getWid(QihooApplication.getInstance());
    }
}
