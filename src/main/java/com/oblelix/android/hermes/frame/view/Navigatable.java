/*
 * Implemented by pages that hand out a Navigator for starting other activities.
 */
package com.oblelix.android.hermes.frame.view;

public interface Navigatable {
    Navigator nav();
}
