/*
 * Plain BaseHermesApp subclass used as the test application; its two hooks only log one line
 * through HermesLogger.D, after start and before exit.
 */
package com.oblelix.android.hermes.frame.example;

import com.oblelix.android.hermes.frame.BaseHermesApp;
import com.oblelix.android.hermes.frame.base.HermesLogger;

/**
 * The example's app: the library has set up the context, network state and database before
 * afterCreate.
 */
public class ExampleApp extends BaseHermesApp {

    @Override
    protected void afterCreate() {
        HermesLogger.D.print("example app started");
    }

    @Override
    protected void beforeExit() {
        HermesLogger.D.print("example app exiting");
    }
}
