/*
 * Replaces stored rows of model T that match an optional where clause: update and updateList each
 * open an ActiveAndroid transaction, select matching rows with genFrom, delete them with removeAll
 * and then save the new data. The where clause and arguments are shared state read at each update,
 * so set them first. listFromCursor is a separate static helper used by the list loader.
 */
package com.oblelix.android.hermes.frame.loader;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.oblelix.android.hermes.frame.base.HermesLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces stored models matching the where clause with new data.
 * 
 * @param <T>
 */
public class ModelDao<T extends Model> {

    private Class<T> mClazz;

    private String mWhere;

    private String[] mWhereArgs;

    public ModelDao(Class<T> clazz) {
        this.mClazz = clazz;
    }

    public ModelDao(Class<T> clazz, String where) {
        this.mClazz = clazz;
        this.mWhere = where;
    }

    public ModelDao(Class<T> clazz, String where, String[] whereArgs) {
        this.mClazz = clazz;
        this.mWhere = where;
        this.mWhereArgs = whereArgs;
    }

    public String getWhere() {
        return mWhere;
    }

    public void setWhere(String where) {
        this.mWhere = where;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.mWhereArgs = whereArgs;
    }

    /**
     * If doUpdate throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
     * the old rows are not lost.
     */
    public final void update(T data) {
        ActiveAndroid.beginTransaction();
        try {
            doUpdate(data);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void doUpdate(T data) {
        // remove all
        From from = genFrom(0);
        removeAll(from, 0);

        // A null data just clears every matching row.
        if (data == null) {
            return;
        }

        // save data

        data.save();
        Log.e("ModelDao save", data.toString());
    }

    /**
     * start is a position in the matching query result, not an id: with 5 matching rows and start
     * 3, rows 3 and 4 are deleted and rows 0 to 2 kept before every entry of data is saved.
     */
    public final void updateList(List<T> data, int start) {
        ActiveAndroid.beginTransaction();
        try {
            doUpdateList(data, start);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    protected void doUpdateList(List<T> data, int start) {
        // remove all from start on
        From from = genFrom(start);
        removeAll(from, start);

        if (data == null) {
            return;
        }

        // save list

        for (T entry : data) {
            entry.save();
            Log.e("ModelDao", "save " + entry.toString());
        }
    }

    private From genFrom(int start) {
        From from = new Select().from(mClazz);

        // Without a where clause every row of T's table matches; arguments are passed only when
        // present.
        if (mWhere != null) {
            if (mWhereArgs == null) {
                from.where(mWhere);
            } else {
                from.where(mWhere, (Object[]) mWhereArgs);
            }
        }

        return from;
    }

    private void removeAll(From from, int start) {
        try {
            // SQL errors are logged and rethrown, so the transaction saves nothing.
            List<T> oldEntries = from.execute();
            if (oldEntries != null) {
                int len = oldEntries.size();
                // A start at or past the row count deletes nothing.
                for (int i = start; i < len; ++i) {
                    Log.e("ModelDao", "remove " + oldEntries.get(i).toString());
                    oldEntries.get(i).delete();
                }
            }
        } catch (SQLException e) {
            Log.e("ModelDao", "removeAll", e);
            throw e;
        }
    }

    /**
     * Convert cursor to list.
     */
    public static <T extends Model> List<T> listFromCursor(Cursor cursor, Class<T> clazz) {
        if (cursor == null) {
            return null;
        }

        List<T> result = new ArrayList<T>();
        // Rewinds before the first row so conversion covers all rows whatever position the cursor
        // was left at.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            T data;
            // A row whose model cannot be instantiated is logged through HermesLogger.E and
            // skipped, so the list can be shorter than the cursor.
            try {
                data = clazz.newInstance();
                data.loadFromCursor(cursor);
                result.add(data);
            } catch (InstantiationException e) {
                HermesLogger.E.print(e);
            } catch (IllegalAccessException e) {
                HermesLogger.E.print(e);
            }
        }

        return result;
    }
}
