/*
 * Base support fragment that hands each lifecycle callback to a PageDelegate. The delegate loads
 * arguments and saved state into the fragment, publishes lifecycle events including attach, view
 * and detach, and registers the fragment with the event bus between start and stop. onCreateView
 * is final: it stores the inflater and the subclass's view, and afterCreate runs once the activity
 * is created. Navigation and loader ids go through the host activity and the shared counter.
 */
package com.oblelix.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.android.lifecycle.LifecycleObservable;

public abstract class AbsRxHermesFragment extends Fragment implements Navigatable{

    private PageDelegate mPageDelegate = generatePageDelegate();
    /**
     * Called during field initialization, before subclass fields are assigned, so overrides must
     * not read them.
     */
    protected PageDelegate generatePageDelegate(){
        return new PageDelegate(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state overrides arguments that have the same key before the fields are loaded.
        mPageDelegate.onCreate(getArguments(),savedInstanceState);
    }

    protected LayoutInflater mInflater;
    protected View mRootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // mRootView holds whatever createView returns and is handed to the framework as the
        // fragment's view.
        mRootView = createView(inflater,container,savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists and the host activity has finished onCreate, so both views
        // and activity are usable.
        afterCreate(savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public Navigator nav() {
        // getActivity() is null when detached; the Navigator then logs and starts nothing.
        return new Navigator(getActivity());
    }

    @SuppressWarnings("unused")
    public static int genLoaderId(){
        return PageDelegate.generateLoaderId();
    }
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
        // CREATE_VIEW is published only after super, once the view exists.
        mPageDelegate.onCreateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPageDelegate.onDestroyView();
    }

    @CheckResult
    protected <T> Observable<T> bindLifecycle(Observable<T> source){
        // Bound to this fragment's events, so the stream reacts to view and detach events, not
        // only stop and destroy.
        return LifecycleObservable.bindFragmentLifecycle(mPageDelegate.lifecycle(), source);
    }
}
