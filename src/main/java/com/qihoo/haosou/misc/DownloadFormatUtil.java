/*
 * Formatting helpers for download and search views. They pick an icon URL from a file's suffix,
 * render a byte count with a binary unit, and build a search-box hint. The two icon arrays are
 * read from resources once and then kept in static fields.
 */
package com.qihoo.haosou.misc;

import android.content.Context;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.SearchType;

import java.text.DecimalFormat;

public class DownloadFormatUtil {

    private static String[] downloadIcons = null;
    private static String[] downloadIconUrls = null;
    private static DecimalFormat sizeFormat = new DecimalFormat("#.0");

    public static String getDownloadIconUrl(Context context, String filePath) {
        LogUtil2.log("download filePath = " + filePath);
        // The two arrays are matched by index, so download_icon_url needs at least as many entries
        // as download_icon.
        if (downloadIcons == null || downloadIcons.length == 0) {
            downloadIcons = context.getResources()
                    .getStringArray(R.array.download_icon);
        }
        if (downloadIconUrls == null || downloadIconUrls.length == 0) {
            downloadIconUrls = context.getResources().getStringArray(
                    R.array.download_icon_url);
        }
        // The loop stops before the last suffix, and that entry's URL is the fallback for any path
        // that matches nothing else. For example, with three suffixes only the first two are
        // tested.
        for (int index = 0; index < downloadIcons.length - 1; index++) {
            if (filePath.toLowerCase().endsWith(downloadIcons[index])) {
                return downloadIconUrls[index];
            }
        }
        return downloadIconUrls[downloadIcons.length - 1];
    }

    public static String formatFileSize(float fileS) {
        String fileSizeString = "";
        // Values near zero count as an unknown size. Example: 1536 is below 1024 squared, so it
        // prints 1536/1024 = 1.5 as "1.5KB". The byte branch prints the raw float, so 512 becomes
        // "512.0Byte".
        if (fileS < 0.00001f) {
            fileSizeString = "未知大小";
        } else if (fileS < 1024) {
            fileSizeString = fileS + "Byte";
        } else if (fileS < Math.pow(1024, 2)) {
            fileSizeString = sizeFormat.format(fileS / 1024) + "KB";
        } else if (fileS < Math.pow(1024, 3)) {
            fileSizeString = sizeFormat.format(fileS / Math.pow(1024, 2))
                    + "MB";
        } else if (fileS < Math.pow(1024, 4)) {
            fileSizeString = sizeFormat.format(fileS / Math.pow(1024, 3))
                    + "GB";
        } else {
            fileSizeString = sizeFormat.format(fileS / Math.pow(1024, 4))
                    + "TB";
        }
        return fileSizeString;
    }

    /**
     * The map search type gets a fixed hint, and every other name gets the prefix followed by that
     * name.
     */
    public static String getSearchHint(String name){
        if(name.equals(SearchType.Map.getLabel()))
            return "搜地点、找商户、查公交";
        else
            return "搜" + name;
    }
}
