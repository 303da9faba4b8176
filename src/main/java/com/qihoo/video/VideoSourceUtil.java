/*
 * Maps a vendor name to a drawable resource id for its source icon, filling a static lookup table
 * on the first call.
 */
package com.qihoo.video;

import com.qihoo.resources.DrawableRes;

import java.util.HashMap;
import java.util.Locale;

public class VideoSourceUtil {

    private static HashMap<String, Integer> iconMap = new HashMap<String, Integer>();

    /**
     * Returns -1 for a null vendor, DrawableRes.other for an unknown one, else the mapped id;
     * matching ignores case because keys are lowercase and the input is lowercased with the
     * default locale.
     */
    public static int getVideoSourceResouceId(String vendor){
        int resId = -1;
        if (iconMap.isEmpty()) {
            iconMap.put("cntv", DrawableRes.cntv);
            iconMap.put("sohu", DrawableRes.sohu);
            iconMap.put("baofen", DrawableRes.baofen);
            iconMap.put("funshion", DrawableRes.funshion);
            // Several alias spellings share one drawable, so different keys can return the same
            // id.
            iconMap.put("fengxing", DrawableRes.funshion);
            iconMap.put("qiyi", DrawableRes.iqiyi);
            iconMap.put("iqiyi", DrawableRes.iqiyi);
            iconMap.put("letv", DrawableRes.letv);
            iconMap.put("leshi", DrawableRes.letv);
            iconMap.put("m1905", DrawableRes.m1905);
            iconMap.put("pptv", DrawableRes.pptv);
            iconMap.put("tencent", DrawableRes.tencent);
            iconMap.put("tudou", DrawableRes.tudou);
            iconMap.put("xunlei", DrawableRes.xunlei);
            iconMap.put("taomi", DrawableRes.taomi);
            iconMap.put("kumi", DrawableRes.kumi);
            iconMap.put("pps", DrawableRes.pps);
            iconMap.put("youku", DrawableRes.youku);
            iconMap.put("56com", DrawableRes.icon_56);
        }

        if (vendor != null) {
            String low = vendor.toLowerCase(Locale.getDefault());
            if (iconMap.containsKey(low))
                resId = iconMap.get(low);
            else
                resId = DrawableRes.other;
        }
        return resId;
    }
}
