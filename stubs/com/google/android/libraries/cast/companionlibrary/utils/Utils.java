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
import java.util.Map;

public class Utils {

    /** MediaInfo to Bundle; null gives null. */
    public static Bundle a(MediaInfo info) {
        if (info == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content-id", info.a);
        bundle.putString("content-type", info.b);
        bundle.putInt("stream-type", info.c);
        if (info.g != null) {
            bundle.putString("custom-data", info.g.toString());
        }
        if (info.d != null) {
            bundle.putInt("metadata-type", info.d.b);
            Bundle strings = new Bundle();
            for (Map.Entry<String, String> entry : info.d.c.entrySet()) {
                strings.putString(entry.getKey(), entry.getValue());
            }
            bundle.putBundle("metadata", strings);
            ArrayList<String> images = new ArrayList<>();
            for (WebImage image : info.d.a) {
                images.add(image.getUrl().toString());
            }
            bundle.putStringArrayList("images", images);
        }
        return bundle;
    }

    /** Bundle to MediaInfo; null gives null. */
    public static MediaInfo a(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MediaMetadata metadata = new MediaMetadata(bundle.getInt("metadata-type", 0));
        Bundle strings = bundle.getBundle("metadata");
        if (strings != null) {
            for (String key : strings.keySet()) {
                metadata.a(key, strings.getString(key));
            }
        }
        ArrayList<String> images = bundle.getStringArrayList("images");
        if (images != null) {
            for (String url : images) {
                metadata.a(new WebImage(Uri.parse(url)));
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
                .a(bundle.getString("content-type"))
                .a(bundle.getInt("stream-type", 0))
                .a(metadata)
                .a(customData)
                .a();
    }
}
