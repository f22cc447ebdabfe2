/*
 * A small stand-in for ActiveAndroid's content provider, which no registry here serves: it reads
 * the tables of ActiveAndroid's database under the app's package name as its authority.
 */
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        // Sets nothing up, unlike ActiveAndroid's provider, which initializes ActiveAndroid here.
        return true;
    }

    /**
     * Runs the query against the table that the uri's first path segment names.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return ActiveAndroid.getDatabase().query(uri.getPathSegments().get(0), projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This and the writes below throw, while ActiveAndroid's provider serves types, inserts,
        // updates and deletes.
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * content://&lt;app package&gt;/&lt;table&gt;, with /&lt;id&gt; when id is not null.
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        String uri = "content://" + ActiveAndroid.getPackageName() + "/" + Model.tableOf(type);
        return Uri.parse(id == null ? uri : uri + "/" + id);
    }
}
