/*
 * Loader that queries the content provider for model T's table and converts every row into a
 * model, delivering a List of T to the listener.
 */
package com.oblelix.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

/**
 * List type loader.
 * 
 * @param <T>
 */
public class BasicListLoader<T extends Model> extends AbsLoader<List<T>> {

    private Class<T> mClazz;

    public BasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener) {
        super(listener);

        mClazz = clazz;
    }

    public BasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener,
            ProviderCriteria pc) {
        super(listener, pc);

        mClazz = clazz;
    }

    /**
     * Reads every row of the cursor from the first; a null cursor gives null, an empty one an empty
     * list.
     */
    @Override
    public List<T> convertData(Cursor cursor) {
        return ModelDao.listFromCursor(cursor, mClazz);
    }

    /**
     * Same query as the other loaders: the whole table of T, filtered and sorted by the values set
     * through AbsLoader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(AppContextUtil.getContext(),
                ContentProvider.createUri(mClazz, null), getProjection(),
                getSelection(), getArguments(), getSortOrder());
    }
}
