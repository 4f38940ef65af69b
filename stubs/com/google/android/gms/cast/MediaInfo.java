/* Stand-in for the Play-services cast data classes (play-services-cast is served only in
 * AndroidX-era versions): a media item to cast. Names are those of the real API. */
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    /** Content id (the media URL). */
    private final String contentId;
    /** Content type, e.g. "video/mp4". */
    private String contentType;
    /** Stream type: 1 buffered, 2 live. */
    private int streamType;
    /** Metadata: title and images. */
    private MediaMetadata metadata;
    /** Custom data sent with the item. */
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            if (contentId == null || contentId.isEmpty()) {
                throw new IllegalArgumentException("Content ID cannot be empty");
            }
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
