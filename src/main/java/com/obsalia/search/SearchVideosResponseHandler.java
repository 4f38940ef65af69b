/*
 * Maps the Videos array of a search response into ListItem wrappers around Video objects via the
 * app's Jackson ObjectMapper, returning an empty list instead of null when the payload is missing
 * or malformed.
 */
package com.obsalia.search;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.BaseResponseHandler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SearchVideosResponseHandler extends BaseResponseHandler {
    public SearchVideosResponseHandler(Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(final APIResponse apiResponse) {
        return parseVideos(apiResponse);
    }

    private ArrayList<ListItem> parseVideos(final APIResponse apiResponse) {
        ArrayList<Video> videos = new ArrayList<>();
        try {
            videos = App.getObjectMapper().convertValue(apiResponse.node.get("Videos"),
                    new TypeReference<List<Video>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // convertValue returns null when the Videos node is absent; replacing it with an empty
        // list keeps the loop below from failing.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        final ArrayList<ListItem> items = new ArrayList<>();
        for (final Video video : videos) {
            items.add(new ListItem(video));
        }
        return items;
    }
}
