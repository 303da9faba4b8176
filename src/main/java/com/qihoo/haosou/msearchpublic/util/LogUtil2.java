package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.io.File;

/**
 * The app's logging. Debug and info lines are written only while debug logging is on (a debuggable
 * build, or switched on at run time); warnings and errors always. After startFileLogging every line
 * also goes to that file.
 */
public class LogUtil2 {
    private static final String TAG = "MSO_APP";

    public static boolean sDebug = false;
    /** The query-log switch of the version screen. */
    public static boolean queryLogEnabled = false;
    private static Writer fileLog;

    /** Debug logging starts on in a debuggable build. */
    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isDebugEnabled() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Appends every later line to the file at path; its folder is made if missing. */
    public static synchronized void startFileLogging(String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Writer next = new FileWriter(file, true);
            if (fileLog != null) {
                try {
                    fileLog.close();
                } catch (IOException ignored) {
                }
            }
            fileLog = next;
        } catch (IOException e) {
            Log.e(TAG, "file logging not started: " + path, e);
        }
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        if (priority < Log.WARN && !sDebug) {
            return;
        }
        String text = t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t);
        Log.println(priority, tag, text);
        synchronized (LogUtil2.class) {
            if (fileLog != null) {
                try {
                    fileLog.write(System.currentTimeMillis() + " " + tag + ": " + text + "\n");
                    fileLog.flush();
                } catch (IOException e) {
                    fileLog = null;
                }
            }
        }
    }

    public static void log(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void log(Throwable t) { print(Log.DEBUG, TAG, "", t); }
    public static void logDebug(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void logMessage(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void logWithTag(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logTag(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void debug(String msg) { print(Log.DEBUG, TAG, msg, null); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void c(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void info(String msg) { print(Log.INFO, TAG, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void warn(String msg) { print(Log.WARN, TAG, msg, null); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void error(String msg) { print(Log.ERROR, TAG, msg, null); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void e(CharSequence msg) { print(Log.ERROR, TAG, String.valueOf(msg), null); }
    public static void logError(String msg) { print(Log.ERROR, TAG, msg, null); }
    public static void logError(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void logException(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void printException(Throwable t) { print(Log.ERROR, TAG, "", t); }
    public static void printStackTrace(Throwable t) { print(Log.ERROR, TAG, "", t); }

    /** A failed check is logged as an error with the caller's stack; the caller goes on. */
    public static void assertTrue(boolean condition) {
        assertTrue(condition, "assertion failed");
    }

    public static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            print(Log.ERROR, TAG, msg, new AssertionError(msg));
        }
    }
}
