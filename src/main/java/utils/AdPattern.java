package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.haosou.msearchpublic.util.ConfigFileReader;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Ad blocking: the on/off and tips settings, the number of requests blocked this calendar month,
 * and the patterns. initAdPatterns reads them from the asset conf/ad_patterns.txt: one regular
 * expression a line, lines starting with # skipped. A url is an ad when blocking is on and any
 * pattern is found in it.
 */
public class AdPattern {
    private static volatile List<Pattern> patterns = Collections.emptyList();

    private final Context context;
    private final SharedPreferences prefs;

    private AdPattern(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("ad_pattern", Context.MODE_PRIVATE);
    }

    /**
     * The settings and count are the app's, whatever context asks; the patterns are shared.
     */
    public static AdPattern get(Context context) {
        return new AdPattern(context.getApplicationContext());
    }

    public void initAdPatterns() {
        String text = new ConfigFileReader(context).readAssetFile("conf/ad_patterns.txt");
        List<Pattern> loaded = new ArrayList<Pattern>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                try {
                    loaded.add(Pattern.compile(line));
                } catch (PatternSyntaxException e) {
                    LogUtil2.logException(e);
                }
            }
        }
        patterns = loaded;
    }

    public boolean isAd(String url) {
        if (!GetAdBlockOn()) {
            return false;
        }
        for (Pattern pattern : patterns) {
            if (pattern.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    public boolean GetAdBlockOn() {
        return prefs.getBoolean("ad_block_on", true);
    }

    public void setAdBlockOn(boolean on) {
        prefs.edit().putBoolean("ad_block_on", on).apply();
    }

    public boolean GetAdFilterTipOn() {
        return prefs.getBoolean("ad_filter_tips_on", true);
    }

    public void SetAdFilterTipsOn(boolean on) {
        prefs.edit().putBoolean("ad_filter_tips_on", on).apply();
    }

    /**
     * A count kept for an earlier month reads as 0.
     */
    public int GetThisMonthFilterCount() {
        if (prefs.getInt("ad_filter_month", 0) != thisMonth()) {
            return 0;
        }
        return prefs.getInt("ad_filter_count", 0);
    }

    public void addFilterCount() {
        synchronized (AdPattern.class) {
            prefs.edit().putInt("ad_filter_count", GetThisMonthFilterCount() + 1)
                    .putInt("ad_filter_month", thisMonth()).apply();
        }
    }

    private static int thisMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
    }
}
