/*
 * Loader that queries the ActiveAndroid content provider for the table of model class T and hands
 * the cursor to the listener unchanged, so the listener receives a Cursor rather than models.
 */
package com.oblelix.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.oblelix.android.hermes.frame.loader.util.ProviderCriteria;

/**
 * Basic cursor loader. Gets content from the active android provider and
 * passes the original cursor on unchanged.
 * 
 * @param <T>
 */
public class BasicCursorLoader<T extends Model> extends AbsLoader<Cursor> {

    private Class<T> mClazz;

    public BasicCursorLoader(Class<T> clazz, IUpdateListener<Cursor> listener) {
        super(listener);

        mClazz = clazz;
    }

    public BasicCursorLoader(Class<T> clazz, IUpdateListener<Cursor> listener,
            ProviderCriteria pc) {
        super(listener, pc);

        mClazz = clazz;
    }

    @Override
    public Cursor convertData(Cursor cursor) {
        return cursor;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The null id in createUri targets the whole table; the filters come from the AbsLoader
        // setters, so set them before the loader is started.
        return new CursorLoader(getAppContext(), ContentProvider.createUri(
                mClazz, null), getProjection(), getSelection(), getArguments(),
                getSortOrder());
    }

}
