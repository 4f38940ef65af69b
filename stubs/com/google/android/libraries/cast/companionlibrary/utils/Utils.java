/* Stand-in for the Cast Companion Library (not served by any registry): turns a MediaInfo into a
 * Bundle (for an Intent extra) and back. */
package com.google.android.libraries.cast.companionlibrary.utils;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Utils {

    /** MediaInfo to Bundle; null gives null. */
    public static Bundle mediaInfoToBundle(MediaInfo info) {
        if (info == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content-id", info.getContentId());
        bundle.putString("content-type", info.getContentType());
        bundle.putInt("stream-type", info.getStreamType());
        if (info.getCustomData() != null) {
            bundle.putString("custom-data", info.getCustomData().toString());
        }
        if (info.getMetadata() != null) {
            bundle.putInt("metadata-type", info.getMetadata().getMediaType());
            Bundle strings = new Bundle();
            for (String key : info.getMetadata().keySet()) {
                strings.putString(key, info.getMetadata().getString(key));
            }
            bundle.putBundle("metadata", strings);
            ArrayList<String> images = new ArrayList<>();
            for (WebImage image : info.getMetadata().getImages()) {
                images.add(image.getUrl().toString());
            }
            bundle.putStringArrayList("images", images);
        }
        return bundle;
    }

    /** Bundle to MediaInfo; null gives null. */
    public static MediaInfo bundleToMediaInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MediaMetadata metadata = new MediaMetadata(bundle.getInt("metadata-type", 0));
        Bundle strings = bundle.getBundle("metadata");
        if (strings != null) {
            for (String key : strings.keySet()) {
                metadata.putString(key, strings.getString(key));
            }
        }
        ArrayList<String> images = bundle.getStringArrayList("images");
        if (images != null) {
            for (String url : images) {
                metadata.addImage(new WebImage(Uri.parse(url)));
            }
        }
        JSONObject customData = null;
        String json = bundle.getString("custom-data");
        if (json != null) {
            try {
                customData = new JSONObject(json);
            } catch (JSONException e) {
                customData = null;
            }
        }
        return new MediaInfo.Builder(bundle.getString("content-id"))
                .setContentType(bundle.getString("content-type"))
                .setStreamType(bundle.getInt("stream-type", 0))
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
    }
}
