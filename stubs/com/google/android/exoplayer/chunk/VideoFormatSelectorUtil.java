/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): picks the variants a
 * device can play. */
package com.google.android.exoplayer.chunk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer.MediaCodecUtil$DecoderQueryException;

import java.util.ArrayList;
import java.util.List;

public final class VideoFormatSelectorUtil {
    private VideoFormatSelectorUtil() {
    }

    /**
     * Indices of the variants whose size is known to fit the display (either way round), or
     * unknown; all of them when none fits.
     */
    public static int[] selectVideoFormatsForDefaultDisplay(Context context, List<? extends FormatWrapper> formatWrappers) throws MediaCodecUtil$DecoderQueryException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < formatWrappers.size(); i++) {
            Format format = formatWrappers.get(i).getFormat();
            int formatLong = Math.max(format.width, format.height);
            int formatShort = Math.min(format.width, format.height);
            if (format.width <= 0 || format.height <= 0 || (formatLong <= longSide && formatShort <= shortSide)) {
                selected.add(i);
            }
        }
        if (selected.isEmpty()) {
            for (int i = 0; i < formatWrappers.size(); i++) {
                selected.add(i);
            }
        }
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = selected.get(i);
        }
        return indices;
    }
}
