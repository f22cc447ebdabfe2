/*
 * A small stand-in for the maker's commons library, which no registry here serves: device
 * facts read off the context.
 */
package com.oblelix.android.commons.util.device;

import android.content.Context;
import android.content.res.Configuration;

public final class AndroidUtil {

    /**
     * True where the screen's size class is large or bigger.
     */
    public static boolean isTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
