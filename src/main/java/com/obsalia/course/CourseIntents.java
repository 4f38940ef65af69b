/*
 * Builds Intents that open the course screen and starts them from an Activity. The screen's
 * activity class comes from ActivityFactory for the COURSE type. Every builder ends in
 * buildCourseIntent, which sets the course ID, the title, a transition image URL read from a
 * thumbnail view, and a resume flag. The video variant also attaches a Video carrying only the
 * requested ID.
 */
package com.obsalia.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.obsalia.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.widgets.images.ExtendedImageView;

public class CourseIntents
{

    /**
     * The resume flag is false on this path.
     */
    public static Intent buildIntent(@NonNull Context context, int courseId, @NonNull String courseTitle, View courseThumb)
    {
        return buildIntentWithImage(context, courseId, courseTitle, getTransitionImageUrl(courseThumb));
    }

    public static Intent buildVideoIntent(@NonNull Context context, int courseId, @NonNull String courseTitle, int videoId, View courseThumb)
    {
        final Intent videoActivity = buildIntentWithImage(context, courseId, courseTitle, getTransitionImageUrl(courseThumb));
        // Only ID is set on this Video. The "video" extra carries it alongside the usual course
        // extras.
        Video video = new Video();
        video.ID = videoId;
        videoActivity.putExtra("video", video);
        return videoActivity;
    }

    private static Intent buildIntentWithImage(@NonNull Context context, int courseId, @NonNull String courseTitle,@NonNull String courseImageUrl)
    {
        return buildCourseIntent(context, courseId, courseTitle, courseImageUrl, false);
    }

    private static Intent buildCourseIntent(@NonNull Context context, int courseId, @NonNull String courseTitle, @NonNull String courseImageUrl, boolean resumeVideo)
    {
        // The activity class is resolved through ActivityFactory. FLAG_ACTIVITY_CLEAR_TOP reuses a
        // course activity already in the task and finishes any activities above it.
        final Intent intent = new Intent(context.getApplicationContext(), ActivityFactory.getActivityClass(ActivityFactory.Type.COURSE));
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseTitle);
        intent.putExtra("courseTransitionImageUrl", courseImageUrl);
        intent.putExtra("resumePlayback", resumeVideo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void startCourse(@NonNull Activity activity, int courseId, @NonNull String courseName, int videoId)
    {
        // Passes a null thumbnail, so the transition image URL extra is null.
        activity.startActivity(CourseIntents.buildVideoIntent(activity, courseId, courseName, videoId, null));
    }

    public static void startCourseWithTransition(@NonNull Activity activity, int courseId, @NonNull String courseName, boolean resume, @NonNull View thumbnail)
    {
        // The only public path that can set resumePlayback to true.
        activity.startActivity(CourseIntents.buildCourseIntent(activity, courseId, courseName, CourseIntents.getTransitionImageUrl(thumbnail), resume));
    }

    public static void startCourseFromModel(@NonNull Activity activity, @NonNull Course course, @NonNull View thumbnail)
    {
        activity.startActivity(CourseIntents.buildIntentWithImage(activity, course.getId(), course.getTitle(), CourseIntents.getTransitionImageUrl(thumbnail)));
    }

    /**
     * Looks for a view with ID image inside the given view and returns its URL only if that view
     * is an ExtendedImageView. A null view, a different view type, or any exception gives null.
     */
    public static String getTransitionImageUrl(View itemView)
    {
        String ret = null;
        try
        {
            if (itemView != null)
            {
                View imageView = itemView.findViewById(R.id.image);
                if (imageView instanceof ExtendedImageView)
                {
                    ExtendedImageView courseImageView = (ExtendedImageView) imageView;
                    ret = courseImageView.getImageUrl();
                }
            }
        }
        catch (Exception e)
        {
            // no transition image available
        }
        return ret;
    }
}
