/*
 * Drives the example from start to finish under Robolectric and asserts on the last list the
 * loader logged.
 */
package com.oblelix.android.hermes.frame.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.activeandroid.content.ContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Runs the example as a device would: the app starts, ActiveAndroid's provider is installed as
 * the app's manifest would declare it, NotesActivity opens, and the list it logs is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRunner {

    @Test
    public void run() throws InterruptedException {
        // Installed by hand before the activity starts, with the package name as authority,
        // because the loader queries ActiveAndroid's provider.
        Robolectric.setupContentProvider(ContentProvider.class,
                RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(NotesActivity.class).setup();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Normal");
        // The loader delivers asynchronously, so this polls up to 200 times 10 ms apart, idling
        // the main looper, until the last Normal line mentions notes; ExampleApp's start line
        // means the list is never empty here.
        for (int i = 0; i < 200 && !logs.get(logs.size() - 1).msg.contains("notes"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            logs = ShadowLog.getLogsForTag("Normal");
        }
        String list = logs.get(logs.size() - 1).msg;
        System.out.println(list);
        // The substring drops whatever the logger puts ahead of the message; bread, milk, eggs is
        // rank order, not the order the notes were saved in.
        assertEquals("notes [bread (1), milk (2), eggs (3)]", list.substring(list.indexOf("notes")));
    }
}
