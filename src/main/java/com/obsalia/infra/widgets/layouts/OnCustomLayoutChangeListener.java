/*
 * Callbacks sent after a layout pass and after measurement, with sizes.
 */
package com.obsalia.infra.widgets.layouts;

public interface OnCustomLayoutChangeListener {

    void onLayoutChanged();

    void onMeasured(int measuredWidth, int measuredHeight);
}
