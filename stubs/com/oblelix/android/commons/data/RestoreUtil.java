/*
 * A small stand-in for the maker's commons library, which no registry here serves: moves a
 * page's own fields in and out of a Bundle by name.
 */
package com.oblelix.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class RestoreUtil {

    /**
     * Sets each non-static field the host's own class declares to the bundle's value under its name.
     */
    public static void loadState(Bundle bundle, Object host) {
        try {
            for (Field field : host.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && bundle.containsKey(field.getName())) {
                    field.setAccessible(true);
                    field.set(host, bundle.get(field.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts each of those fields whose value is Parcelable or Serializable under its name.
     */
    public static void saveState(Bundle bundle, Object host) {
        try {
            for (Field field : host.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(host);
                if (value instanceof Parcelable) {
                    bundle.putParcelable(field.getName(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(field.getName(), (Serializable) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
