/*
 * Two-level logger: setDebug fixes one shared threshold, and each constant's print methods write
 * to Log.d under its tag only when that constant's level reaches the threshold.
 */
package com.oblelix.android.hermes.frame.base;

import android.util.Log;

/**
 * Level based logger; messages below the configured debug level are dropped.
 */
public enum HermesLogger {
    D(1, "Normal"),
    E(2, "Error");

    private int mLevel;
    private String mTag;

    HermesLogger(int level, String tag) {
        this.mLevel = level;
        this.mTag = tag;
    }

    /**
     * Starts at 0, so until setDebug is called both D and E print; setDebug(E) raises it to 2 and
     * D (level 1) is dropped.
     */
    private static int sDebugLevel;

    public static void setDebug(HermesLogger logger) {
        if (logger == null) {
            sDebugLevel = 0;
            return;
        }
        sDebugLevel = logger.mLevel;
    }

    public void print(String msg) {
        if (mLevel < sDebugLevel) {
            return;
        }
        Log.d(mTag, msg);
    }

    public void print(Object obj, String msg) {
        if (mLevel < sDebugLevel) {
            return;
        }
        Log.d(mTag, obj.toString() + " " + msg);
    }

    public void print(Throwable e) {
        if (mLevel < sDebugLevel) {
            return;
        }
        Log.d(mTag, e.toString());
    }

}
