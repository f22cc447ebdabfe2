/*
 * A small stand-in for the maker's commons library, which no registry here serves: a logger
 * over android.util.Log.
 */
package com.oblelix.android.commons.util;

import android.util.Log;

public final class Ln {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
