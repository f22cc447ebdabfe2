/*
 * A runnable task that can also be ordered against values of type T.
 */
package com.oblelix.android.hermes.frame.thread;

public interface PriorityRunnable<T> extends Runnable,Comparable<T> {
}
