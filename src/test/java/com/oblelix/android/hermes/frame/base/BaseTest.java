/*
 * Tests three base helpers: PageManager finishing all registered activities or all but one class,
 * HermesLogger's level filter, and Priority.valueOf's fallback for unknown values.
 */
package com.oblelix.android.hermes.frame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    public static class SubActivity extends Activity {
    }

    /**
     * Creates the activity, then registers it with the shared PageManager singleton.
     */
    private static Activity register(Class<? extends Activity> clazz) {
        Activity activity = Robolectric.buildActivity(clazz).create().get();
        PageManager.INSTANCE.registerActivity(activity);
        return activity;
    }

    @Test
    public void pageManagerFinishesRegisteredActivities() {
        Activity first = register(Activity.class);
        Activity second = register(SubActivity.class);
        PageManager.INSTANCE.destroy();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());

        Activity kept = register(Activity.class);
        Activity sub = register(SubActivity.class);
        // SubActivity extends Activity, yet only sub finishes, so the exception matches the exact
        // class and not its subclasses.
        PageManager.INSTANCE.destroyExcept(Activity.class);
        assertFalse(kept.isFinishing());
        assertTrue(sub.isFinishing());
    }

    private static List<String> printed() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.tag + ":" + item.msg);
        }
        // Cleared after reading, so each assertion sees only the lines printed since the previous
        // call.
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void loggerDropsLevelsBelowTheDebugLevel() {
        try {
            ShadowLog.clear();
            HermesLogger.D.print("d");
            HermesLogger.E.print("e");
            // The tags show D prints under Normal and E under Error.
            assertEquals(List.of("Normal:d", "Error:e"), printed());

            // With the level set to E, every D call is dropped whatever its argument, and an
            // exception prints as its toString.
            HermesLogger.setDebug(HermesLogger.E);
            HermesLogger.D.print("d");
            HermesLogger.D.print(this, "d");
            HermesLogger.D.print(new Exception("d"));
            HermesLogger.E.print(new Exception("e"));
            assertEquals(List.of("Error:java.lang.Exception: e"), printed());

            // null restores the default level, which lets D through again.
            HermesLogger.setDebug(null);
            HermesLogger.D.print("d");
            assertEquals(List.of("Normal:d"), printed());
        } finally {
            // The level is static, so it is reset here so that it can't leak into other tests.
            HermesLogger.setDebug(null);
        }
    }

    @Test
    public void priorityFallsBackToNormalOutOfRange() {
        // Only values inside the enum's range map to a constant; -1 and 9 fall back to NORMAL.
        assertEquals(Priority.IMMEDIATE, Priority.valueOf(3));
        assertEquals(Priority.NORMAL, Priority.valueOf(-1));
        assertEquals(Priority.NORMAL, Priority.valueOf(9));
    }
}
