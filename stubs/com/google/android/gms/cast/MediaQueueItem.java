/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): one entry of a cast queue. The app sets the start time itself, through
 * the builder's item and the item's field d (with the check Builder.setStartTime makes). */
package com.google.android.gms.cast;

public class MediaQueueItem {
    /** The media of this entry. */
    private final MediaInfo media;
    /** Whether the device plays this entry on its own when it comes up. */
    private boolean autoplay;
    /** Start time in seconds. */
    public double d;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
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

        public Builder setAutoplay(boolean autoplay) {
            a.autoplay = autoplay;
            return this;
        }

        public MediaQueueItem build() {
            return a;
        }
    }
}
