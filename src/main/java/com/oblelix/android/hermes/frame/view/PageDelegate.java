/*
 * Lifecycle helper shared by the page base classes. It loads state into its host from extras and
 * saved state, writes it back in onSave, and relays each lifecycle callback as a LifecycleEvent on
 * a BehaviorSubject. The host is registered with EventBus in onStart and unregistered in onStop.
 */
package com.oblelix.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.RestoreUtil;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.subjects.BehaviorSubject;

public class PageDelegate {
    public PageDelegate(Object host) {
        mHost = host;
    }

    protected Object mHost;
    /**
     * Static, so every page in the process draws from one sequence; addAndGet(1) yields 1, 2, 3
     * and stays distinct across threads.
     */
    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();

    public static int generateLoaderId() {
        return LOADER_COUNTER.addAndGet(1);
    }

    /**
     * A BehaviorSubject replays the latest event, so a binding made after RESUME still receives
     * RESUME first.
     */
    private final BehaviorSubject<LifecycleEvent> mLifecycleSubject = BehaviorSubject.create();

    public Observable<LifecycleEvent> lifecycle() {
        // Exposed as a plain Observable so callers can subscribe but not push events.
        return mLifecycleSubject.asObservable();
    }

    protected void onCreate(Bundle extra, Bundle savedState) {
        Bundle savedData = mergeData(extra, savedState);
        // An empty merge skips the restore call entirely.
        if (!savedData.isEmpty()) {
            RestoreUtil.loadState(savedData, mHost);
        }
        mLifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @NonNull
    private Bundle mergeData(Bundle extra, Bundle savedState) {
        Bundle savedData = new Bundle();
        if (extra != null) {
            savedData.putAll(extra);
        }
        if (savedState != null) {
            // Saved state is copied after extras, so it wins on equal keys: extra "id"=1 and saved
            // "id"=2 give 2.
            savedData.putAll(savedState);
        }
        return savedData;
    }

    protected void onStart() {
        mLifecycleSubject.onNext(LifecycleEvent.START);
        // START is published before the host is registered with the bus.
        EventBus.registerAnnotatedReceiver(mHost);
    }

    protected void onResume() {
        mLifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    protected void onPause() {
        mLifecycleSubject.onNext(LifecycleEvent.PAUSE);
    }

    protected void onStop() {
        mLifecycleSubject.onNext(LifecycleEvent.STOP);
        EventBus.unregisterAnnotatedReceiver(mHost);
    }

    protected void onDestroy() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY);
    }

    protected void onAttach() {
        mLifecycleSubject.onNext(LifecycleEvent.ATTACH);
    }

    protected void onDetach() {
        mLifecycleSubject.onNext(LifecycleEvent.DETACH);
    }

    protected void onCreateView() {
        mLifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
    }

    protected void onDestroyView() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
    }

    public void onSave(Bundle outData) {
        // What is written here comes back as savedState in onCreate and is loaded into the host
        // again.
        RestoreUtil.saveState(outData,mHost);
    }
}
