/*
 * Fills the base notification handler with audio settings: a music-note icon, a fixed notification
 * ID and the "audio playing" text on the normal view, and also on the expanded view on Jelly Bean
 * or newer. Playback state values are passed to the base class unchanged, and the video hooks do
 * nothing, so the text stays the same for every video.
 */
package com.obsalia.videoplayer.players.audioplayer;

import android.support.annotation.NonNull;

import com.obsalia.R;
import com.obsalia.infra.model.Video;
import com.obsalia.videoplayer.BasePlayerService;
import com.obsalia.videoplayer.BaseServiceNotificationHandler;

public class AudioServiceNotificationHandler extends BaseServiceNotificationHandler {

    @Override
    protected final int getSmallIcon() {
        return R.drawable.ic_music_note_white_24dp;
    }

    @Override
    protected final int getNotificationId() {
        // Fixed ID, so each build and cancel call reaches the same notification.
        return 1984;
    }

    public AudioServiceNotificationHandler(BasePlayerService service) {
        super(service);
    }

    @Override
    protected final void refreshView() {
        notification.contentView.setTextViewText(R.id.text, getPlayerService().getString(R.string.audio_playing));
        if (isJellyBeanOrNewer()) {
            notification.bigContentView.setTextViewText(R.id.text, getPlayerService().getString(R.string.audio_playing));
        }

    }

    @Override
    protected final int getPlaybackState(int playbackState) {
        // Passes the service's state value through unchanged: 1 while playing, 2 otherwise.
        return playbackState;
    }

    @Override
    protected final void showVideo(@NonNull Video video) {
    }

    @Override
    protected final void setVideo(@NonNull Video video) {

    }
}
