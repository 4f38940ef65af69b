/*
 * Holds the player's current state in plain fields and copies part of it to and from an Android
 * Bundle under fixed string keys. saveState and restoreState must use identical keys for a value
 * to survive the round trip.
 */
package com.obsalia.videoplayer;

import android.os.Bundle;

import com.obsalia.infra.model.Video;

public class VideoPlayerState {
    public int selectedPlayerId;
    public int currentPosition;
    public int currentListSelection;
    public int courseId;
    public boolean isInFullscreenMode;
    public boolean videoQualityHd;
    public boolean closedCaption;
    public boolean playerReady;
    public boolean buffering;
    public boolean hasNext;
    public boolean hasPrev;
    public Video video;

    protected String courseThumbnail;
    /**
     * playerReady, buffering, courseLoading, sessionRestored and paused are never written to the
     * Bundle. After restoreState they keep whatever they held before the call.
     */
    protected boolean courseLoaded = false;
    protected boolean courseLoading = false;
    protected boolean sessionRestored = false;
    protected boolean paused = false;

    /**
     * A null Bundle leaves every field untouched. A key that is absent from a non-null Bundle
     * yields the Bundle default instead: 0, false or null.
     */
    public final void restoreState(Bundle state) {
        if (state != null) {
            currentPosition = state.getInt("currentPosition");
            currentListSelection = state.getInt("currentListSelection");
            courseId = state.getInt("courseId");
            selectedPlayerId = state.getInt("selectedPlayerId");
            video = state.getParcelable("video");
            // The key must match the exact string used in saveState, spelling included, or the
            // flag restores as false.
            isInFullscreenMode = state.getBoolean("isInFullcreenMode");
            hasPrev = state.getBoolean("hasPrev");
            hasNext = state.getBoolean("hasNext");
            videoQualityHd = state.getBoolean("videoQualityHd");
            closedCaption = state.getBoolean("closedCaption");
            courseLoaded = state.getBoolean("courseLoaded");
            courseThumbnail = state.getString("courseThumbnail");
        }
    }

    public final void saveState(Bundle state) {
        if (state != null) {
            state.putInt("currentPosition", currentPosition);
            state.putInt("currentListSelection", currentListSelection);
            state.putInt("courseId", courseId);
            state.putInt("selectedPlayerId", selectedPlayerId);
            state.putParcelable("video", video);
            state.putBoolean("isInFullcreenMode", isInFullscreenMode);
            state.putBoolean("videoQualityHd", videoQualityHd);
            state.putBoolean("closedCaption", closedCaption);
            state.putBoolean("hasPrev", hasPrev);
            state.putBoolean("hasNext", hasNext);
            state.putBoolean("courseLoaded", courseLoaded);
            state.putString("courseThumbnail", courseThumbnail);
        }

    }
}
