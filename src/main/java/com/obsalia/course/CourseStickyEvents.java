/*
 * Plain value holders. The two set-active-video events fix their fields at construction,
 * CoursePreLoadedEvent keeps a writable String id, and RestoreActiveVideoPositionEvent carries
 * nothing, so its type alone is the signal.
 */
package com.obsalia.course;

/**
 * Holds the sticky events of the course package.
 */
public class CourseStickyEvents
{
    public static class SetActiveVideoEvent
    {
        public final int videoId;
        public final boolean autoPlay;

        public SetActiveVideoEvent( int vidId, boolean autoPlay )
        {
            videoId = vidId;
            this.autoPlay = autoPlay;
        }
    }

    public static class CoursePreLoadedEvent
    {
        /**
         * Unlike the other identifiers here, this one is a String and is not final.
         */
        public String courseId;

        public CoursePreLoadedEvent(String courseId)
        {
            this.courseId = courseId;
        }
    }


    public static class RestoreActiveVideoPositionEvent
    {
        /* marker class */
    }


    public static class SetActiveVideoPositionEvent
    {
        public final int position;

        public SetActiveVideoPositionEvent(int position)
        {
            this.position = position;
        }
    }

    public CourseStickyEvents(){}
}
