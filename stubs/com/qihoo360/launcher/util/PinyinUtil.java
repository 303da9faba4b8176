package com.qihoo360.launcher.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for PinyinUtil of the launcher's utility library, which can't be had: it turns Chinese
 * text into pinyin through pinyin4j.
 */
public class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Each Chinese character becomes its (first) pinyin syllable, set off by spaces; other text is
     * kept: "QQ音乐" gives "QQ yin yue".
     */
    public static String toPinyin(Context context, String text) {
        StringBuilder sb = new StringBuilder();
        boolean lastWasSyllable = false;
        for (char c : text.toCharArray()) {
            String[] syllables = null;
            try {
                syllables = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (syllables != null && syllables.length > 0) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(syllables[0]);
                lastWasSyllable = true;
            } else {
                if (lastWasSyllable && c != ' ') {
                    sb.append(' ');
                }
                sb.append(c);
                lastWasSyllable = false;
            }
        }
        return sb.toString();
    }
}
