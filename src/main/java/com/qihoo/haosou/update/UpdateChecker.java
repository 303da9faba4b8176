package com.qihoo.haosou.update;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.MsoConfig;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.core.net.HttpRequester;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/**
 * Talks to the servers at start (on a background thread): check() fetches the net config and hands
 * it to the application; check(String[]) reports an install or an open.
 */
public class UpdateChecker {

    public void check() {
        Object json = new HttpRequester().getSync(SearchUrls.NET_CONFIG_TEST_URL);
        if (json != null) {
            try {
                MsoConfig config = new Gson().fromJson((String) json, MsoConfig.class);
                if (config != null) {
                    QihooApplication.getInstance().setConfig(config, true);
                }
            } catch (JsonSyntaxException e) {
                LogUtil2.error(e);
            }
        }
    }

    /** paras: {type ("first_install" or "open"), the previous version code}. */
    public static void check(String[] paras) {
        new HttpRequester().getSync(SearchUrls.buildMonitorUrl(paras));
    }
}
