package com.qihoo.haosou.core.net;

import android.content.Context;

import com.qihoo360.launcher.util.PinyinUtil;

public class TextUtil {
    /** An app label without surrounding blanks (no-break spaces included) or control characters. */
    public static String cleanLabel(String label) {
        return label.replaceAll("[\\p{Cntrl}\\u200b\\ufeff]", "").replace('\u00a0', ' ').trim();
    }

    /** The first letter of each word of the name's pinyin, lower-cased: 微信 gives "wx", QQ音乐 "qyy". */
    public static String toIndexKey(Context context, String name) {
        StringBuilder key = new StringBuilder();
        for (String syllable : PinyinUtil.toPinyin(context, name).split(" ")) {
            if (syllable.length() > 0) {
                key.append(syllable.charAt(0));
            }
        }
        return key.toString().toLowerCase();
    }
}
