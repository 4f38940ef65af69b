/*
 * Converts an API response whose root node is a JSON array into a list of Playlist objects, using
 * the ObjectMapper from App.getObjectMapper(). It also stamps every playlist with the number of
 * playlists in that response. handleResponse is the only entry point and hands straight to the
 * parser.
 */
package com.obsalia.playlists;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.Playlist;
import com.obsalia.infra.network.BaseResponseHandler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaylistsResponseHandler extends BaseResponseHandler {
    public PlaylistsResponseHandler(Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(final APIResponse apiResponse) {
        return parsePlaylists(apiResponse);
    }

    private ArrayList<Playlist> parsePlaylists(final APIResponse apiResponse) {
        // Stays null when conversion throws, so a malformed payload gives callers null rather than
        // an empty list.
        ArrayList<Playlist> playlists = null;
        try {
            playlists = App.getObjectMapper().convertValue(apiResponse.node,
                    new TypeReference<List<Playlist>>() {
                    });
            // Every playlist carries the size of the whole list; a response of three playlists
            // gives each entry numPlaylists = 3.
            int numPlaylists = playlists.size();
            for (Playlist playlist : playlists) {
                playlist.numPlaylists = numPlaylists;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Timber.d("response: %s", apiResponse);
        }
        return playlists;
    }
}
