/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): one entry of a cast queue. */
package com.google.android.gms.cast;

public class MediaQueueItem {
    /** The media of this entry. */
    public final MediaInfo b;
    /** Whether the device plays this entry on its own when it comes up. */
    public boolean c;
    /** Start time in seconds. */
    public double d;

    MediaQueueItem(MediaInfo media) {
        this.b = media;
    }

    public static class Builder {
        /** The item being built. */
        public final MediaQueueItem a;

        public Builder(MediaInfo media) {
            if (media == null) {
                throw new IllegalArgumentException("media cannot be null.");
            }
            a = new MediaQueueItem(media);
        }

        /** Builds the item. */
        public MediaQueueItem a() {
            return a;
        }
    }
}
