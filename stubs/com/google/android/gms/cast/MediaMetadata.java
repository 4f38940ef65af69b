/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): the title strings and images of a cast item. */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    /** Images, in the order added. */
    public final List<WebImage> a = new ArrayList<>();
    /** Media type: 0 generic, 1 movie. */
    public final int b;
    /** String values by key. */
    public final Map<String, String> c = new LinkedHashMap<>();

    public MediaMetadata(int mediaType) {
        this.b = mediaType;
    }

    /** Puts a string value. */
    public void a(String key, String value) {
        c.put(key, value);
    }

    /** Adds an image. */
    public void a(WebImage image) {
        a.add(image);
    }
}
