/*
 * Base dialog fragment that hands lifecycle callbacks to a PageDelegate, including attach, detach
 * and view creation and destruction. The delegate loads arguments and saved state into the
 * fragment and publishes lifecycle events. onCreateView is final: it stores the inflater and the
 * view built by the subclass's createView. onActivityCreated makes the dialog cancel on an outside
 * touch and applies the subclass's window animation style, then calls afterCreate. Navigation goes
 * through the host activity.
 */
package com.oblelix.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.android.lifecycle.LifecycleObservable;

public abstract class AbsRxHermesDialogFragment extends DialogFragment implements Navigatable{

    /**
     * Created as a field initializer, before subclass fields exist, so an override of
     * generatePageDelegate cannot depend on them.
     */
    private PageDelegate mPageDelegate = generatePageDelegate();
    @NonNull
    protected PageDelegate generatePageDelegate(){
        return new PageDelegate(this);
    }
    public static int genLoaderId(){
        return PageDelegate.generateLoaderId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments and saved state are merged, with saved values winning on equal keys, and
        // loaded into fields before any view exists.
        mPageDelegate.onCreate(getArguments(),savedInstanceState);
    }

    protected LayoutInflater mInflater;
    protected View mRootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = createView(inflater,container,savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the fragment to be shown as a dialog; getDialog() returns null otherwise.
        getDialog().setCanceledOnTouchOutside(true);

        // getAnimStyle must return a style resource usable as window animations.
        getDialog().getWindow().setWindowAnimations(getAnimStyle());
        afterCreate(savedInstanceState);
    }

    @Override
    public Navigator nav() {
        // If the fragment is detached, getActivity() is null and Navigator.go only logs an error.
        return new Navigator(getActivity());
    }

    protected abstract int getAnimStyle();
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPageDelegate.onSave(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPageDelegate.onAttach();
    }

    @Override
    public void onDetach() {
        mPageDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageDelegate.onResume();
    }

    @Override
    public void onPause() {
        mPageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is published after super, once the view exists.
        mPageDelegate.onCreateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // DESTROY_VIEW follows super, matching the order used for CREATE_VIEW.
        mPageDelegate.onDestroyView();
    }

    @CheckResult
    @SuppressWarnings("unused")
    protected <T> Observable<T> bindLifecycle(Observable<T> source){
        // Uses the fragment variant so the binding reacts to the attach, view and detach events
        // this class publishes.
        return LifecycleObservable.bindFragmentLifecycle(mPageDelegate.lifecycle(), source);
    }
}
