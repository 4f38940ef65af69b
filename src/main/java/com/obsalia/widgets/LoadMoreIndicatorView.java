/*
 * FrameLayout subclass that can be built only through its protected no-argument constructor.
 */
package com.obsalia.widgets;

import android.widget.FrameLayout;

public class LoadMoreIndicatorView extends FrameLayout {
    protected LoadMoreIndicatorView() {
        super(null);
    }
}
