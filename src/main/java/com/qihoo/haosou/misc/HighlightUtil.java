package com.qihoo.haosou.misc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

/**
 * Search-screen helpers: keyword highlights in suggestion rows, the soft keyboard around a search,
 * the status-bar panel for screens opened from the quick-search notification, and one progress
 * message at a time.
 */
public class HighlightUtil {
    private static ProgressDialog message;

    /** Colours every occurrence of keyword (ignoring case) in the view's text. */
    public static void highlight(TextView view, String keyword, int color) {
        highlight(view, keyword, null, color);
    }

    /** Colours every occurrence of keyword and of extra (ignoring case) in the view's text. */
    public static void highlight(TextView view, String keyword, String extra, int color) {
        CharSequence text = view.getText();
        SpannableString span = new SpannableString(text);
        String lower = text.toString().toLowerCase();
        for (String word : new String[] { keyword, extra }) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            String w = word.toLowerCase();
            for (int i = lower.indexOf(w); i >= 0; i = lower.indexOf(w, i + w.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + w.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(span);
    }

    /** Hides the soft keyboard of the activity. */
    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Before a search leaves the screen: the keyboard goes away. */
    public static void prepareSearch(Activity activity) {
        hide(activity);
    }

    /** Before a picked favourite opens: the keyboard of the screen it was picked on goes away. */
    public static void prepare(Context context) {
        if (context instanceof Activity) {
            hide((Activity) context);
        }
    }

    /**
     * A screen opened from a button of the quick-search notification closes the notification panel,
     * which stays open otherwise on older systems. Where the system refuses, the refusal is logged.
     */
    public static void handleQuickSearchLaunch(Activity activity) {
        try {
            Object statusBar = activity.getSystemService("statusbar");
            statusBar.getClass().getMethod(Build.VERSION.SDK_INT >= 17 ? "collapsePanels" : "collapse").invoke(statusBar);
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
    }

    public static void onQuickSearch(Activity activity) {
        handleQuickSearchLaunch(activity);
    }

    public static void show(Activity activity) {
        handleQuickSearchLaunch(activity);
    }

    public static void highlight(Activity activity) {
        handleQuickSearchLaunch(activity);
    }

    /** Shows a progress message (one at a time) until hide(). */
    public static void showMessage(Activity activity, int resId) {
        hide();
        message = ProgressDialog.show(activity, null, activity.getString(resId), true, true);
    }

    public static void hide() {
        if (message != null) {
            message.dismiss();
            message = null;
        }
    }
}
