/*
 * A small stand-in for ActiveAndroid's query builder, which no registry here serves: a select of
 * whole models from one table, with an optional where clause whose values go as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private Class<? extends Model> mType;

    private String mWhere;

    private String[] mArguments;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause) {
        mWhere = clause;
        return this;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /**
     * The matching models, in the table's order.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        Cursor cursor = ActiveAndroid.getDatabase().query(Model.tableOf(mType), null, mWhere,
                mArguments, null, null, null);
        List<T> result = new ArrayList<T>();
        try {
            // Each row becomes a new instance here, while ActiveAndroid's From also builds joins,
            // ordering and limits, which this stub cannot express.
            while (cursor.moveToNext()) {
                T model = (T) mType.newInstance();
                model.loadFromCursor(cursor);
                result.add(model);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }
}
