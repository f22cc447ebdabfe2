/*
 * Base activity that hands each lifecycle callback to a PageDelegate. The delegate loads intent
 * extras and saved state into the activity and publishes lifecycle events. onCreate is final and
 * runs in a fixed order: register with PageManager, beforeCreate (optional orientation lock), the
 * subclass's onBaseCreate, delegate restore, then afterCreate. Subclasses tie Observables to those
 * events through bindLifecycle and start other screens through nav().
 */
package com.oblelix.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.oblelix.android.commons.util.device.AndroidUtil;
import com.oblelix.android.hermes.frame.base.PageManager;

import rx.Observable;
import rx.android.lifecycle.LifecycleObservable;

public abstract class AbsRxHermesActivity extends FragmentActivity implements Navigatable{

    /**
     * This runs as a field initializer, before any subclass fields are set, so an override of
     * generatePageDelegate must not read subclass fields.
     */
    private PageDelegate mPageDelegate = generatePageDelegate();
    @NonNull
    protected PageDelegate generatePageDelegate(){
        return new PageDelegate(this);
    }

    @SuppressWarnings("unused")
    public static int genLoaderId(){
        // Ids come from one static counter shared with the fragment base classes, so they start at
        // 1 and never repeat within the process.
        return PageDelegate.generateLoaderId();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        // Restore runs after onBaseCreate, so values loaded from extras or saved state overwrite
        // anything onBaseCreate assigned to the same fields, and are ready for afterCreate.
        mPageDelegate.onCreate(getIntent().getExtras(),savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected void beforeCreate(Bundle savedInstanceState){
        // The lock only applies when a subclass returns true here: phones get portrait, tablets
        // get landscape.
        if(isFixedOrientation()) {
            if(!AndroidUtil.isTabletDevice(this))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected boolean isFixedOrientation(){
        return false;
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPageDelegate.onSave(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the delegate is notified before super, the reverse of the start-up
        // callbacks, which call super first.
        mPageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public Navigator nav() {
        // A new Navigator each call, so target, extras and finish flag never carry over from an
        // earlier navigation.
        return new Navigator(this);
    }

    @SuppressWarnings({"unchecked", "unused"})
    protected <T> T findViewById(int resId, T clz){
        return (T) findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int resId){
        // The cast is unchecked; a wrong T only fails where the result is assigned.
        return (T) getSupportFragmentManager().findFragmentById(resId);
    }

    @SuppressWarnings({"unchecked", "unused"})
    protected <T extends Fragment> T findFragmentByTag(String tag){
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @CheckResult
    protected <T> Observable<T> bindLifecycle(Observable<T> source){
        // The source is bound to the delegate's lifecycle events; the returned Observable must be
        // the one subscribed, which @CheckResult enforces.
        return LifecycleObservable.bindActivityLifecycle(mPageDelegate.lifecycle(), source);
    }

}
