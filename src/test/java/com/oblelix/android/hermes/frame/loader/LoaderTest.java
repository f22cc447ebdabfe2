/*
 * Exercises the list, single-model and cursor loaders and ModelDao against ActiveAndroid's
 * provider. setUp installs the provider and takes a resumed FragmentActivity's LoaderManager. Each
 * test saves Notes directly, then starts a loader through load, which waits until its Recorder
 * holds exactly one value. The loaders are checked for honouring selection, arguments, projection
 * and sort order and for their empty results. ModelDao is checked for replacing exactly the rows
 * its criteria match.
 */
package com.oblelix.android.hermes.frame.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.oblelix.android.hermes.frame.example.ExampleApp;
import com.oblelix.android.hermes.frame.example.Note;
import com.oblelix.android.hermes.frame.loader.util.ProviderCriteria;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class LoaderTest {

    /**
     * Keeps each value handed to it, in order.
     */
    static class Recorder<T> implements IUpdateListener<T> {
        final List<T> mUpdates = new ArrayList<T>();

        @Override
        public void onUpdate(T data) {
            mUpdates.add(data);
        }
    }

    private LoaderManager mLoaderManager;

    @Before
    public void setUp() {
        // Must be in place before any loader starts, with the package name as authority, or the
        // loaders' queries find no provider.
        Robolectric.setupContentProvider(ContentProvider.class,
                RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity to resumed, so loaders started on this manager begin loading
        // at once.
        mLoaderManager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportLoaderManager();
    }

    private static void save(Note... notes) {
        for (Note note : notes) {
            note.save();
        }
    }

    private static List<String> stored() {
        List<String> titles = new ArrayList<String>();
        // Reads with no order clause; the expected lists assume the rows come back in the order
        // they were saved.
        for (Object note : new Select().from(Note.class).execute()) {
            titles.add(note.toString());
        }
        return titles;
    }

    /**
     * Starts the loader and gives it the time its background query takes.
     */
    private <T> T load(int id, AbsLoader<T> loader, Recorder<T> recorder)
            throws InterruptedException {
        mLoaderManager.initLoader(id, null, loader);
        // Up to 200 rounds of 10 ms, idling the main looper each round so that a finished
        // background result is delivered to the recorder.
        for (int i = 0; i < 200 && recorder.mUpdates.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No value means the load never finished in time; two would mean a double delivery.
        assertEquals(1, recorder.mUpdates.size());
        return recorder.mUpdates.get(0);
    }

    @Test
    public void loadersReadTheProviderWithTheirCriteria() throws InterruptedException {
        save(new Note("a", 1), new Note("b", 2), new Note("c", 3), new Note("d", 2));

        Recorder<List<Note>> lists = new Recorder<List<Note>>();
        BasicListLoader<Note> listLoader = new BasicListLoader<Note>(Note.class, lists);
        // rank = ? with 2 keeps b and d, and title DESC puts d first.
        List<Note> list = load(1, listLoader.setSelection("rank = ?", new String[] {"2"})
                .setSortOrder("title DESC"), lists);
        assertEquals("[d (2), b (2)]", list.toString());

        Recorder<Note> models = new Recorder<Note>();
        // rank > 1 matches b, c and d; sorted by rank DESC, c (3) is the first row, and that
        // single row is what the data loader hands over.
        Note first = load(2, new BasicDataLoader<Note>(Note.class, models,
                new ProviderCriteria("rank > ?", new String[] {"1"}, "rank DESC")), models);
        assertEquals("c (3)", first.toString());

        Recorder<Cursor> cursors = new Recorder<Cursor>();
        // Projecting only title makes column 0 the title; sorted by title, the last of the four
        // rows is d.
        Cursor cursor = load(3, new BasicCursorLoader<Note>(Note.class, cursors)
                .setProjection(new String[] {"title"}).setSortOrder("title"), cursors);
        assertEquals(4, cursor.getCount());
        assertTrue(cursor.moveToLast());
        assertEquals("d", cursor.getString(0));

        // A second initLoader hands the same, already read cursor over again.
        mLoaderManager.initLoader(1, null, listLoader);
        // Destroying resets the loader, which hands null to the listener; that null is the third
        // entry.
        mLoaderManager.destroyLoader(1);
        assertEquals("[[d (2), b (2)], [d (2), b (2)], null]", lists.mUpdates.toString());
    }

    @Test
    public void emptyResultGivesEmptyListAndNullModel() throws InterruptedException {
        // The table is not empty, but nothing in it has rank 5.
        save(new Note("a", 1));

        Recorder<List<Note>> lists = new Recorder<List<Note>>();
        // The same empty result gives an empty list from the list loader but null from the data
        // loader.
        assertTrue(load(1, new BasicListLoader<Note>(Note.class, lists)
                .setSelection("rank = ?", new String[] {"5"}), lists).isEmpty());
        Recorder<Note> models = new Recorder<Note>();
        assertNull(load(2, new BasicDataLoader<Note>(Note.class, models)
                .setSelection("rank = ?", new String[] {"5"}), models));
    }

    @Test
    public void daoUpdateReplacesTheMatchedRows() {
        save(new Note("a", 1), new Note("b", 2), new Note("c", 2));
        // The criteria select the rank 2 rows, b and c.
        ModelDao<Note> dao = new ModelDao<Note>(Note.class, "rank = ?", new String[] {"2"});

        // Both matched rows go and the one given is saved, so only a and new remain.
        dao.update(new Note("new", 2));
        assertEquals(Arrays.asList("a (1)", "new (2)"), stored());

        // With null, the matched rows are deleted and nothing is saved.
        dao.update(null);
        assertEquals(Arrays.asList("a (1)"), stored());
    }

    @Test
    public void daoUpdateListKeepsTheFirstStartRows() {
        save(new Note("a", 1), new Note("b", 2), new Note("c", 2), new Note("d", 2));

        // Start 1 keeps b, the first matched row, deletes c and d, then saves e and f after it.
        new ModelDao<Note>(Note.class, "rank = ?", new String[] {"2"})
                .updateList(Arrays.asList(new Note("e", 2), new Note("f", 2)), 1);
        assertEquals(Arrays.asList("a (1)", "b (2)", "e (2)", "f (2)"), stored());
    }
}
