/*
 * Checks BaseHermesApp's start and exit through RecordingApp, the configured test application.
 * Inside afterCreate it captures what the framework has already set up: the application context, a
 * receiver for connectivity changes, and a database that accepts a save and a read. The exit test
 * registers a page and makes System.exit throw through a temporary SecurityManager. It then checks
 * that beforeExit ran, that the receiver was removed, that the page is finishing, that the process
 * was killed and that the database refuses writes.
 */
package com.oblelix.android.hermes.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;

import com.activeandroid.query.Select;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.base.PageManager;
import com.oblelix.android.hermes.frame.example.ExampleApp;
import com.oblelix.android.hermes.frame.example.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.RecordingApp.class)
public class AppTest {

    /**
     * Action of the framework's network receiver; both tests look it up through the application's
     * shadow.
     */
    private static final Intent CONNECTIVITY = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Notes, from its own hooks, what the library had set up when each ran.
     */
    public static class RecordingApp extends ExampleApp {
        Context mContextAtCreate;
        boolean mReceiverAtCreate;
        int mNotesReadAtCreate;
        boolean mExiting;

        @Override
        protected void afterCreate() {
            super.afterCreate();
            mContextAtCreate = AppContextUtil.getContext();
            // Read inside the hook rather than in the test, which proves the receiver was
            // registered before afterCreate ran and not afterwards.
            mReceiverAtCreate = shadowOf(this).hasReceiverForIntent(CONNECTIVITY);
            new Note("start", 1).save();
            // Counting 1 relies on this save being the only Note written before the read; if the
            // database were not open yet, the save itself would fail during start.
            mNotesReadAtCreate = new Select().from(Note.class).execute().size();
        }

        @Override
        protected void beforeExit() {
            mExiting = true;
        }
    }

    @Test
    public void startSetsUpContextNetworkAndDatabaseBeforeAfterCreate() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();

        assertSame(app, AppContextUtil.getContext());
        assertSame(app, app.mContextAtCreate);
        assertTrue(app.mReceiverAtCreate);
        assertEquals(1, app.mNotesReadAtCreate);
    }

    @Test
    public void exitTearsDownFinishesPagesAndEndsTheProcess() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        PageManager.INSTANCE.registerActivity(page);

        SecurityManager old = System.getSecurityManager();
        // Makes System.exit throw instead of ending the test JVM; checkPermission is overridden
        // empty so that the manager can be set back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so that the catch can confirm exit was called
                // with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            BaseHermesApp.exitApp();
            // Reached only if exitApp returned without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored so that later tests don't run under the throwing manager.
            System.setSecurityManager(old);
        }

        // These checks come after the exit that was cut short, so they show the teardown happened
        // before System.exit was reached.
        assertTrue(app.mExiting);
        assertFalse(shadowOf(app).hasReceiverForIntent(CONNECTIVITY));
        assertTrue(page.isFinishing());
        // Robolectric's ShadowProcess records killed pids, so this shows exitApp killed its own
        // process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        try {
            // A closed SQLiteDatabase throws IllegalStateException, so this save proves exit
            // disposed the database.
            new Note("after exit", 1).save();
            fail("the database is still open");
        } catch (IllegalStateException expected) {
        }
    }
}
