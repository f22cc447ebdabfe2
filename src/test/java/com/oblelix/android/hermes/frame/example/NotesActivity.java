/*
 * Example page: in onBaseCreate it replaces the stored Notes with three unsorted ones. In
 * afterCreate it starts a BasicListLoader sorted by rank, and it logs each list the loader hands
 * to onUpdate.
 */
package com.oblelix.android.hermes.frame.example;

import android.os.Bundle;

import com.oblelix.android.hermes.frame.base.HermesLogger;
import com.oblelix.android.hermes.frame.loader.BasicListLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.ModelDao;
import com.oblelix.android.hermes.frame.view.AbsRxHermesActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The example's page: stores a few notes, then lists them by rank through a loader.
 */
public class NotesActivity extends AbsRxHermesActivity implements IUpdateListener<List<Note>> {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // A start of 0 keeps none of the rows the dao matches before the three new notes are
        // saved.
        new ModelDao<Note>(Note.class).updateList(
                Arrays.asList(new Note("milk", 2), new Note("bread", 1), new Note("eggs", 3)), 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // genLoaderId gives a fresh id; the page itself is the listener, so the loaded list
        // arrives in onUpdate.
        getSupportLoaderManager().initLoader(genLoaderId(), null,
                new BasicListLoader<Note>(Note.class, this).setSortOrder("rank"));
    }

    @Override
    public void onUpdate(List<Note> notes) {
        HermesLogger.D.print(this, "notes " + notes);
    }
}
