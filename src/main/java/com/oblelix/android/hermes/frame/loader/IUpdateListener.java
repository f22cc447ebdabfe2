/*
 * One-method callback through which a loader hands over each result.
 */
package com.oblelix.android.hermes.frame.loader;

/**
 * Receives what a loader has read; null after a reset.
 */
public interface IUpdateListener<T> {
    void onUpdate(T data);
}
