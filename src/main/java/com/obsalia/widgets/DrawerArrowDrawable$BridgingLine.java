package com.obsalia.widgets;

/**
 * Holds one line's start and end paths and the drawable storing its state.
 */
class DrawerArrowDrawable$BridgingLine {
        DrawerArrowDrawable arrow;
        DrawerArrowDrawable$JoinedPath startPath;
        DrawerArrowDrawable$JoinedPath endPath;
}
