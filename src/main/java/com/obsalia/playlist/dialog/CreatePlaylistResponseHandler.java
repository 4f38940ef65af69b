/*
 * Turns the reply to a playlist-create request into the new playlist's id, returning 0 whenever
 * the reply status is not a success.
 */
package com.obsalia.playlist.dialog;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.network.BaseResponseHandler;

import android.content.Context;

public class CreatePlaylistResponseHandler extends BaseResponseHandler {
    public CreatePlaylistResponseHandler(Context context) {
        super(context);
    }

    @Override
    public final Object handleResponse(APIResponse response) {
        int playlistId = 0;
        if (response.toStatus().success) {
            playlistId = response.node.findValue("PlaylistId").asInt();
        }

        // The int is boxed to an Integer to fit the Object return type.
        return playlistId;
    }
}
