/*
 * A small stand-in for ActiveAndroid's Model, which no registry here serves: a model's table is
 * named after its class, with an Id primary key and a column per non-static field it declares.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private Long mId;

    /**
     * Inserts the first time, then updates the row with this model's Id.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        if (mId != null) {
            values.put("Id", mId);
        }
        try {
            for (Field field : columns(getClass())) {
                put(values, field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // This only writes the row and returns nothing; ActiveAndroid's save returns the Id and
        // also notifies the content resolver of the model's provider URI.
        mId = ActiveAndroid.getDatabase().replaceOrThrow(tableOf(getClass()), null, values);
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(tableOf(getClass()), "Id=?",
                new String[] {String.valueOf(mId)});
    }

    /**
     * Fills Id and each field from the cursor's column of the same name, where there is one.
     */
    public final void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("Id");
        if (idIndex >= 0) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Field field : columns(getClass())) {
                int i = cursor.getColumnIndex(field.getName());
                if (i >= 0) {
                    field.set(this, read(cursor, i, field.getType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the class's table when it is missing, and returns its name.
     */
    public static String tableOf(Class<? extends Model> clazz) {
        // The table is created on demand whenever a model's table is looked up; ActiveAndroid
        // creates model tables when it first creates the database.
        String table = clazz.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(clazz)) {
            // Typed columns, so a where clause's text parameters compare as numbers.
            sql.append(", ").append(field.getName())
                    .append(field.getType() == String.class ? " TEXT" : " NUMERIC");
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value);
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (cursor.isNull(i) && !type.isPrimitive()) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == byte[].class) {
            return cursor.getBlob(i);
        }
        return cursor.getString(i);
    }
}
