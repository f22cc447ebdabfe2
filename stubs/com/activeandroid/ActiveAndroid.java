/*
 * A small stand-in for ActiveAndroid, which no registry here serves: one SQLite database for the
 * app, opened at start. Only the members this library and its tests call.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static SQLiteDatabase sDatabase;

    private static String sPackageName;

    /**
     * Opens the app's database, creating it if needed, and notes the app's package name.
     */
    public static void initialize(Context context) {
        sPackageName = context.getPackageName();
        // Here the file name comes from the package name; ActiveAndroid reads it from the
        // manifest's AA_DB_NAME entry, defaulting to Application.db.
        sDatabase = context.openOrCreateDatabase(sPackageName + ".db", Context.MODE_PRIVATE, null);
    }

    public static void dispose() {
        sDatabase.close();
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    public static void endTransaction() {
        sDatabase.endTransaction();
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static String getPackageName() {
        return sPackageName;
    }
}
