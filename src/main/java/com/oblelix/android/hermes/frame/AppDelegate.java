package com.oblelix.android.hermes.frame;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.oblelix.android.commons.util.net.NetStateManager;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.base.PageManager;

/**
 * Yet Android has no entry class like `main` in Java, so it is necessary to
 * provide a means to register application related callback and setup necessary
 * environment.
 */
public class AppDelegate {

    /**
     * The shared context is stored first, so exit and the loaders can later fetch it from
     * AppContextUtil.
     */
    public void onCreate(Application app) {
        AppContextUtil.init(app);
        NetStateManager.init(app);
        ActiveAndroid.initialize(app);
    }

    /**
     * Tears down roughly in reverse order of onCreate, finishes the registered activities, then
     * kills the process, so nothing after this call runs.
     */
    public void exit() {
        ActiveAndroid.dispose();
        NetStateManager.onExit(AppContextUtil.getContext());
        PageManager.INSTANCE.destroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
