/*
 * Base Application that runs the shared AppDelegate setup before the subclass's afterCreate hook,
 * and offers a static exitApp that lets the subclass run beforeExit before the delegate tears
 * everything down.
 */
package com.oblelix.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.oblelix.android.hermes.frame.base.AppContextUtil;

public abstract class BaseHermesApp extends Application {

    private static AppDelegate sAppDelegate = new AppDelegate();

    /**
     * Final so subclasses cannot skip the delegate setup; they use afterCreate, which runs once
     * the context, network state and database are initialised.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        sAppDelegate.onCreate(this);
        afterCreate();
    }

    protected abstract void afterCreate();

    protected abstract void beforeExit();

    public static void exitApp() {
        Context ctx = AppContextUtil.getContext();
        if (ctx instanceof BaseHermesApp) {
            BaseHermesApp hermesApp = (BaseHermesApp) ctx;
            hermesApp.beforeExit();
        }

        sAppDelegate.exit();
    }


}
