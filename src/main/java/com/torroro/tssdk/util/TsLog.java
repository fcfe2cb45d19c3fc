/*
 * Static logging wrapper over android.util.Log that filters messages by one global level, using
 * the tag TSSDK unless a tag is given.
 */
package com.torroro.tssdk.util;

import android.util.Log;

public class TsLog {

    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_VERBOSE = 5;
    /**
     * A message prints when this level is at least the message's own level. The default of 5
     * enables all of them. At 4 (LEVEL_ERROR), d, i, w and e print but v does not. At 1 only d
     * prints, and 0 silences everything.
     */
    private static int logLevel = LEVEL_VERBOSE;
    /**
     * debugI ignores the level and depends only on this flag, which is on by default.
     */
    static boolean debugEnabled = true;

    public static void d(String msg) {
        if (getLogLevel() >= LEVEL_DEBUG)
            Log.d("TSSDK", msg);
    }


    public static void debugI(String msg) {
        if (debugEnabled)
            Log.i("TSSDK", msg);
    }

    public static void e(String msg) {
        if (getLogLevel() >= LEVEL_ERROR)
            Log.e("TSSDK", msg);
    }

    public static void e(String tag, String msg) {
        if (getLogLevel() >= LEVEL_ERROR)
            Log.e(tag, msg);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void i(String msg) {
        if (getLogLevel() >= LEVEL_INFO)
            Log.i("TSSDK", msg);
    }

    public static void i(String tag, String msg) {
        if (getLogLevel() >= LEVEL_INFO)
            Log.i(tag, msg);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String msg) {
        if (getLogLevel() >= LEVEL_VERBOSE)
            Log.v("TSSDK", msg);
    }

    public static void w(String msg) {
        if (getLogLevel() >= LEVEL_WARN)
            Log.w("TSSDK", msg);
    }
}
