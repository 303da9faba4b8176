/*
 * Jump policy enabled only on API level 14 or higher. InstalledApps and JavascriptInject use it to
 * decide whether to add the reader package entry.
 */
package com.qihoo.haosou.jump;

import android.os.Build;

import java.util.regex.Pattern;

public class NovelUrlPolicy extends JumpPolicy {
    private Pattern novelUrlPattern = Pattern.compile("^qnovel://(detail|search|shelf|home|reader)(\\/(.*))?");

    @Override
    public boolean getEnabled() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
