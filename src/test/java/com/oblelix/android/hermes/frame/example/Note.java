/*
 * ActiveAndroid model with two columns; toString renders a row as title (rank), for example milk
 * (2), the form the tests compare.
 */
package com.oblelix.android.hermes.frame.example;

import com.activeandroid.Model;

/**
 * The example's model: stored in table Note, columns title and rank.
 */
public class Note extends Model {

    public String title;

    public int rank;

    public Note() {
    }

    public Note(String title, int rank) {
        this.title = title;
        this.rank = rank;
    }

    @Override
    public String toString() {
        return title + " (" + rank + ")";
    }
}
