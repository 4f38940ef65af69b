package com.obsalia.course.chapterquiz;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.OnBackPressedListener;
import com.obsalia.infra.app.VideoFragment;
import com.obsalia.videoplayer.VideoPlayerEvents;

public class ChapterQuizVideoFragment extends VideoFragment implements OnBackPressedListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.chapter_level_quiz));
        }
    }

    @Override
    public final void enablePlayerLayers() {
        videoPlayer.setLayerEnabled(2, true);
        videoPlayer.setLayerEnabled(5, true);
        videoPlayer.setLayerEnabled(6, true);
        videoPlayer.setLayerEnabled(7, true);
        videoPlayer.setLayerEnabled(8, true);
    }

    /**
     * When fullscreen, back first leaves fullscreen: the player is told, the activity is forced to
     * portrait, and the orientation is released after a delay. Returns true only in that case;
     * otherwise the activity handles back as usual.
     */
    @Override
    public final boolean handleBackPress() {
        boolean handled = true;
        if (videoPlayer.fullscreen) {
            getBus().post(new VideoPlayerEvents.ChangeFullscreenStatusEvent(false, false));
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
            releaseOrientationDelayed();
        } else {
            handled = false;
        }
        return handled;
    }
}
