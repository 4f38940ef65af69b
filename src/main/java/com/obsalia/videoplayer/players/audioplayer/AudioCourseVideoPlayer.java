/*
 * Connects the course screen to AudioPlayerService. Once the fragment is created with an activity,
 * it listens on the EventBus for PrepareAudioEvent and turns each one into a "playVideo" start
 * command that carries the video, the start position, the resume flag and the course's video list.
 * On resume, and again when a course finishes loading, it sends "requestStatus" with the course
 * ID. The service answers that request with bus events only when its current course matches. It
 * unregisters from the bus when the fragment is destroyed.
 */
package com.obsalia.videoplayer.players.audioplayer;

import android.content.Intent;

import com.obsalia.Session;
import com.obsalia.course.OnCourseVideoPlayerStateListener;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AudioCourseVideoPlayer extends OnCourseVideoPlayerStateListener {

    public AudioCourseVideoPlayer() {
    }

    @Override
    public final void onFragmentCreated() {
        if (getActivity() != null) {
            // The isRegistered check keeps a second onFragmentCreated call from registering twice,
            // which EventBus would reject.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread and needs both a loaded course and an attached activity, otherwise
     * the event is dropped. The course's videos are copied into a new ArrayList so the service
     * gets the whole list, which it uses for next and previous.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AudioPlayerEvents.PrepareAudioEvent event) {
        Course course = getCourse();
        if (course != null && getActivity() != null) {
            getActivity().startService(new Intent(getActivity(), AudioPlayerService.class)
                    .setAction("playVideo")
                    .putExtra("video", event.video)
                    .putExtra("position", event.position)
                    .putExtra("resume", event.resume)
                    .putExtra("courseVideos", new ArrayList<Video>(course.getVideos())));
        }
    }

    @Override
    public final void onFragmentResumed() {
        // Sending the course ID lets the service answer only when it is playing this same course.
        if (getCourse() != null && getActivity() != null) {
            // audioServiceRunning is set true in AudioPlayerService.onCreate and false in its
            // onDestroy, so status is only requested while that service exists.
            if (Session.get().audioServiceRunning) {
                getActivity().startService(new Intent(getActivity(), AudioPlayerService.class)
                        .setAction("requestStatus")
                        .putExtra("currentPlayingCourseId", getCourse().ID));
            }
        }
    }

    @Override
    public final void onFragmentPaused() {
    }

    @Override
    public final void onFragmentStopped() {
    }

    @Override
    public final void onFragmentDestroyed() {
        // Unregisters whether or not onFragmentCreated registered, which happens only when an
        // activity was present.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onCourseLoaded(Course mCourse) {
        if (getActivity() != null) {
            // Same audioServiceRunning guard as onFragmentResumed, using the course just loaded.
            if (Session.get().audioServiceRunning) {
                getActivity().startService(new Intent(getActivity(), AudioPlayerService.class)
                        .setAction("requestStatus")
                        .putExtra("currentPlayingCourseId", mCourse.ID));
            }
        }
    }

}
