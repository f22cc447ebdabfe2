/*
 * Base LoaderManager callback for cursor queries: callers set selection, arguments, projection and
 * sort order through chained setters, subclasses build the Loader from them in onCreateLoader and
 * turn the finished cursor into T in convertData. onLoadFinished and onLoaderReset forward the
 * converted result, or null on reset, to the listener.
 */
package com.oblelix.android.hermes.frame.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.loader.util.ProviderCriteria;

/**
 * Abstract default loader
 * 
 * @param <T>
 */
public abstract class AbsLoader<T> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * May be null; then finished and reset loads are ignored.
     */
    protected IUpdateListener<T> mListener;

    protected String mSelection;

    protected String[] mArguments;

    protected String[] mProjection;

    protected String mSortOrder;

    public AbsLoader(IUpdateListener<T> listener) {
        mListener = listener;
    }

    public AbsLoader(IUpdateListener<T> listener, ProviderCriteria pc) {
        mListener = listener;
        setProviderCriteria(pc);
    }

    public AbsLoader<T> setSelection(String selection, String[] arguments) {
        mSelection = selection;
        mArguments = arguments;

        return this;
    }

    public AbsLoader<T> setProjection(String[] projection) {
        mProjection = projection;

        return this;
    }

    /**
     * pc must be non-null; it replaces selection, arguments and sort order but leaves the
     * projection as it was.
     */
    public AbsLoader<T> setProviderCriteria(ProviderCriteria pc) {
        setSelection(pc.getWhereClause(), pc.getWhereParams());
        setSortOrder(pc.getOrderClause());

        return this;
    }

    public String getSelection() {
        return mSelection;
    }

    public AbsLoader<T> setSelection(String selection) {
        this.mSelection = selection;

        return this;
    }

    public String[] getArguments() {
        return mArguments;
    }

    public AbsLoader<T> setArguments(String[] arguments) {
        this.mArguments = arguments;

        return this;
    }

    public String[] getProjection() {
        return mProjection;
    }

    public String getSortOrder() {
        return mSortOrder;
    }

    public AbsLoader<T> setSortOrder(String sortOrder) {
        this.mSortOrder = sortOrder;

        return this;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mListener != null) {
            mListener.onUpdate(convertData(data));
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        if (mListener != null) {
            // Null tells the listener the previous data is no longer available.
            mListener.onUpdate(null);
        }
    }

    /**
     * To convert data got from cursor to {@code T}.
     */
    public abstract T convertData(Cursor cursor);

    /**
     * Easy to get context.
     */
    protected Context getAppContext() {
        return AppContextUtil.getContext();
    }

}
