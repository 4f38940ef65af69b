package com.obsalia.widgets;

import android.graphics.PathMeasure;

/**
 * Two paths walked back to back; each length scales progress for its half.
 */
class DrawerArrowDrawable$JoinedPath {
     PathMeasure firstMeasure;
     PathMeasure secondMeasure;
     float firstLength;
     float secondLength;
 }
