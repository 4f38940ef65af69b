/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): the title strings and images of a cast item. */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaMetadata {
    /** Images, in the order added. */
    private final List<WebImage> images = new ArrayList<>();
    /** Media type: 0 generic, 1 movie. */
    private final int mediaType;
    /** String values by key. */
    private final Map<String, String> strings = new LinkedHashMap<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    /** The keys of the string values, in the order put. */
    public Set<String> keySet() {
        return strings.keySet();
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }
}
