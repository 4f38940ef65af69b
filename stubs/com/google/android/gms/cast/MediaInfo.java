/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): a media item to cast. Field and method names are the ones the app
 * uses. */
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    /** Content id (the media URL). */
    public final String a;
    /** Content type, e.g. "video/mp4". */
    public String b;
    /** Stream type: 1 buffered, 2 live. */
    public int c;
    /** Metadata: title and images. */
    public MediaMetadata d;
    /** Custom data sent with the item. */
    public JSONObject g;

    MediaInfo(String contentId) {
        this.a = contentId;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            if (contentId == null || contentId.isEmpty()) {
                throw new IllegalArgumentException("Content ID cannot be empty");
            }
            info = new MediaInfo(contentId);
        }

        /** Sets the content type. */
        public Builder a(String contentType) {
            info.b = contentType;
            return this;
        }

        /** Sets the stream type. */
        public Builder a(int streamType) {
            info.c = streamType;
            return this;
        }

        /** Sets the metadata. */
        public Builder a(MediaMetadata metadata) {
            info.d = metadata;
            return this;
        }

        /** Sets the custom data. */
        public Builder a(JSONObject customData) {
            info.g = customData;
            return this;
        }

        /** Builds the item. */
        public MediaInfo a() {
            return info;
        }
    }
}
