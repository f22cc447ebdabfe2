/*
 * A small stand-in for ActiveAndroid's query builder, which no registry here serves.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    /**
     * Selects whole rows only, while ActiveAndroid's Select also takes columns.
     */
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
