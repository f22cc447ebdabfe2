/*
 * Keeps one static Context, set by init and read by getContext; before init runs, getContext
 * returns null, and a later init replaces it.
 */
package com.oblelix.android.hermes.frame.base;

import android.content.Context;

/**
 * Holds the application context, so code without a page can reach it.
 */
public class AppContextUtil {

    private static Context sContext;

    /**
     * Called once at app start with the application.
     */
    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
