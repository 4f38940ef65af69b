package com.obsalia.playlist.dialog;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.net.BaseResponseHandler;

/**
 * Turns the create response into the new playlist id, or 0 when the status is not success.
 */
public class CreatePlaylistResponseHandler extends BaseResponseHandler {

    @Override
    public final Object handleResponse(APIResponse response) {
        int playlistId = 0;
        if (response.toStatus().success) {
            playlistId = response.node.findValue("PlaylistId").asInt();
        }

        return playlistId;
    }
}
