/*
 * Fluent builder that starts an activity: set the target class and optional extras, optionally ask
 * to finish the current activity, then call go or goForResult. Missing activity or target is
 * logged and ignored.
 */
package com.oblelix.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblelix.android.commons.util.Ln;

@SuppressWarnings("unused")
public class Navigator {
    private Activity mActivity;
    private Bundle mBundle;
    private Class<?> mTarget;
    private boolean mWillFinish;

    public Navigator(Activity activity) {
        mActivity = activity;
    }
    @Deprecated
    public Navigator target(Class<?> target){
        // Same as to.
        this.mTarget = target;
        return this;
    }
    public Navigator to(Class<?> target) {
        this.mTarget = target;
        return this;
    }

    public Navigator with(Bundle bundle) {
        this.mBundle = bundle;
        return this;
    }

    public Navigator thenFinish() {
        this.mWillFinish = true;
        return this;
    }

    public void go() {
        // requestCode is ignored when forResult is false.
        go(false, 0);
    }

    public void goForResult(int requestCode) {
        go(true, requestCode);
    }

    public void go(boolean forResult, int requestCode) {
        // No exception is thrown; a null activity or target logs an error and starts nothing.
        if (mActivity == null || mTarget == null) {
            Ln.e("Navigator Fail", "Activity or Target is NULL!");
            return;
        }
        Intent i = new Intent(mActivity, mTarget);
        if (mBundle != null) {
            i.putExtras(mBundle);
        }
        if (forResult) {
            mActivity.startActivityForResult(i, requestCode);
        } else {
            mActivity.startActivity(i);
        }
        // finish is called only after the start request has been issued, so the new activity
        // launches first.
        if (mWillFinish) {
            mActivity.finish();
        }
    }


}
