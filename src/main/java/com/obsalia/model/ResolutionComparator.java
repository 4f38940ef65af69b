/*
 * Orders VideoFormat objects by ascending Resolution, so Video can sort a copy of its formats and
 * then pick one by position.
 */
package com.obsalia.model;

import com.obsalia.infra.model.Video;
import com.obsalia.infra.model.VideoFormat;

import java.util.Comparator;

class ResolutionComparator implements Comparator {
    
    final Video video;
    
    ResolutionComparator(Video video) {
        this.video = video;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return ((VideoFormat) object1).Resolution - ((VideoFormat) object2).Resolution;
    }
}
