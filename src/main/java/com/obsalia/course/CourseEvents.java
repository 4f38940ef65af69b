/*
 * Event payload classes posted on an event bus and matched by type in handler methods, as in
 * CourseEntriesFragment's onEventMainThread overloads. The field-less classes only signal that
 * something happened; the others carry a course ID, a course with a position, suggested courses or
 * a video.
 */
package com.obsalia.course;

import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;

import java.util.ArrayList;

public class CourseEvents {

   public static class FocusCourseEntriesEvent {
   }

   public static class RefreshCourseEvent {
   }

   public static class CourseLoadedEvent {
      public int courseId;

      public CourseLoadedEvent(int courseId) {
         this.courseId = courseId;
      }
   }

   public static class CourseLoadingErrorEvent {
   }

   public static class UpdateCourseEvent {
   }

   public static class UpdateProgressEvent {
   }

   public static class CourseAddedToPlaylistEvent {
      public Course course;
      public int position;

      public CourseAddedToPlaylistEvent(Course course, int position) {
         this.course = course;
         this.position = position;
      }
   }

   /**
    * The suggestions end up in CourseEntriesFragment.appendSuggestions, which ignores a null list.
    */
   public static class SuggestionsLoadedEvent {
      public final ArrayList<Course> suggestions;

      public SuggestionsLoadedEvent(ArrayList<Course> suggestions) {
         this.suggestions = suggestions;
      }
   }

   public static class PlayVideoEvent {
      public final Video video;

      public PlayVideoEvent(Video video) {
         this.video = video;
      }
   }

}
