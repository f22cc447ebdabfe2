/*
 * Loader that queries the content provider for model T's table and turns the result into a single
 * model, taken from the first row.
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

public class BasicDataLoader<T extends Model> extends AbsLoader<T> {

    private Class<T> mClazz;

    public BasicDataLoader(Class<T> clazz, IUpdateListener<T> listener) {
        super(listener);

        mClazz = clazz;
    }

    public BasicDataLoader(Class<T> clazz, IUpdateListener<T> listener,
            ProviderCriteria pc) {
        super(listener, pc);

        mClazz = clazz;
    }

    /**
     * Gives null for a null or empty cursor; rows after the first are ignored. T needs an
     * accessible no-argument constructor; if newInstance fails, the stack trace is printed and
     * null is returned.
     */
    @Override
    public T convertData(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        T data = null;
        try {
            if (cursor.moveToFirst()) {
                data = mClazz.newInstance();
                data.loadFromCursor(cursor);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(AppContextUtil.getContext(), ContentProvider.createUri(
                mClazz, null), getProjection(), getSelection(), getArguments(),
                getSortOrder());
    }

}
