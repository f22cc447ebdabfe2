/*
 * Single registry of activities held through weak references in insertion order, so registering
 * does not keep an activity alive; destroy or destroyExcept later finish whichever are still
 * reachable.
 */
package com.oblelix.android.hermes.frame.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps weak references to registered activities so they can be finished together.
 */
public enum PageManager {
    INSTANCE;
    private Set<WeakReference<Activity>> mCollection = new LinkedHashSet<WeakReference<Activity>>();

    public void registerActivity(Activity activity) {
        mCollection.add(new WeakReference<Activity>(activity));
    }

    /**
     * References whose activity was already collected are skipped, and entries stay in the set
     * after their activity is finished.
     */
    public void destroy() {
        for (WeakReference<Activity> activityRef : mCollection) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void destroyExcept(Class<? extends Activity> clazz) {
        for (WeakReference<Activity> activityRef : mCollection) {
            Activity activity = activityRef.get();
            // Exact class match, so a subclass of clazz is still finished.
            if (activity != null && !activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }
}
