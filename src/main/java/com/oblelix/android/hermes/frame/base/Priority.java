/*
 * Ranks work; valueOf(int) maps an ordinal to a constant, giving NORMAL for -1 or 4.
 */
package com.oblelix.android.hermes.frame.base;

public enum Priority {

    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    public static Priority valueOf(int ordinal) {
        try {
            return Priority.values()[ordinal];
        } catch (Exception e) {
            return NORMAL;
        }
    }
}
