/*
 * Shows a course's entries in a recycler list under a progress header that slides away once the
 * list leaves its top, and sends taps on entries to the hosting CourseActivity. onCourseLoaded
 * fills the adapter, adds a course-info header and suggestions, and indexes the course's videos by
 * ID in videos. It then asks the download service for their status, and DownloadServiceListener
 * copies that status onto the same Video objects. Main-thread bus events move the active entry and
 * refresh the progress, watched flags and suggestions. On phones, onPause stores the selection and
 * first visible row in the parent CourseVideoplayerFragment, and onResume replays them through
 * restoreState.
 */
package com.obsalia.course;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Session;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.OnRecyclerViewClickListener;
import com.obsalia.infra.app.list.RecyclerViewClickHelper;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.course.download.OnDownloadServiceChangeListener;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoPlayerEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import timber.log.Timber;

public class CourseEntriesFragment extends CourseBaseFragment implements View.OnClickListener, OnRecyclerViewClickListener {

   /**
    * Set in onCreateView by ButterKnife.inject and null before then, which is why the event
    * handlers and callbacks check these views for null.
    */
   @InjectView BaseRecyclerView list;
   @InjectView View topShadow;
   @InjectView View topLine;
   @InjectView ViewGroup progressContainer;
   @InjectView ProgressBar progress;
   @InjectView TextView progressText;

   /**
    * Spinner that onCourseLoaded hides once entries are ready; onEmptyRefresh shows it again while
    * a refresh is requested.
    */
   @InjectView ProgressBar loading;

   /**
    * Entry index last passed to setActivePosition, with -1 meaning none;
    * RestoreActiveVideoPositionEvent replays it without autoplay, which clears the adapter
    * selection.
    */
   private int activePosition = -1;
   /**
    * Whether the progress header is shown: set false when hideAnimation ends and true when
    * showAnimation ends or restoreState runs; the scroll listener only starts the animation that
    * would flip this state.
    */
   boolean visible = true;

   /**
    * Created only when Persona.canAccessCurrentCourse() is true, so every use checks for null;
    * onResume registers it and onPause unregisters it.
    */
   private DownloadServiceCommunication downloadService;

   /**
    * Id of the container the tablet layout last put this fragment into.
    */
   int containerId;

   public String getDisplayKey() {
      return "";
   }

   public final boolean shouldTrack() {
      return false;
   }

   /**
    * {@link android.os.Bundle} key for saving the current list selection
    */
   private static final String KEY_LIST_SELECTION = "currentListSelection";

   /**
    * {@link android.os.Bundle} key for saving current list position.
    */
   private static final String KEY_LIST_POSITION = "currentListPos";

   // course entries
   CourseEntriesAdapter adapter;
   /**
    * Course videos keyed by Video.ID, so a Video arriving from the download service or a watched
    * event is matched by ID and its state copied onto the course's own Video.
    */
   SparseArray<Video> videos;
   
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Created empty here, before any onCourseLoaded call fills it, so the lookups in event
      // handlers never hit a null map.
      videos = new SparseArray<>();

      if (Persona.canAccessCurrentCourse()) {
         downloadService = new DownloadServiceCommunication(getActivity(), new DownloadServiceListener(this));
      }

      enableStickyBus();
   }

   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);

      View view = inflater.inflate(2130903119, container, false);

      ButterKnife.inject(this, view);

      // Distance the header slides: 40 dp in pixels plus the default text size; both animations
      // move only along Y between 0 and this offset.
      int height = Utilities.dpToPx(40) + Utilities.getDefaultTextSize();

      // Slides the header down by height over 110 ms and keeps it there. Resetting showAnimation
      // on start clears its started and ended flags, so the scroll listener's checks treat the
      // show animation as idle again.
      hideAnimation = new TranslateAnimation(0, 0, 0, height);
      hideAnimation.setDuration(110);
      hideAnimation.setFillAfter(true);
      hideAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override public void onAnimationStart(Animation animation) {
            showAnimation.reset();
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            // visible only flips when the slide finishes, so during the animation the scroll
            // listener relies on hasStarted/hasEnded to avoid restarting it.
            visible = false;
         }
      });

      // Slides the header back from height to 0 over 120 ms after a 20 ms delay, and likewise
      // resets hideAnimation when it starts.
      showAnimation = new TranslateAnimation(0, 0, height, 0);
      showAnimation.setDuration(120);
      showAnimation.setStartOffset(20);

      hideAnimation.setFillBefore(true);
      showAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override public void onAnimationStart(Animation animation) {
            hideAnimation.reset();
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            visible = true;
         }
      });

      // This fragment becomes the adapter's click listener, so taps end up in onClick and
      // onItemClick below.
      adapter = new CourseEntriesAdapter(getActivity());
      adapter.clickListener = this;

      return view;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Applies a configuration-change bundle here; on phones onResume calls restoreState again
      // with the parent fragment's saved state.
      restoreState(savedInstanceState);

      list.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
      list.setAdapter(adapter);

      list.setDivider(ContextCompat.getDrawable(getActivity(), 2131558600), BaseRecyclerListFragment.getDividerHeight(getActivity()));
      list.addOnScrollListener(scrollListener);
      list.requestFocus();
   }

   @Override
   public final void onResume() {
      super.onResume();

      // In portrait the shadow starts invisible and the scroll listener shows it once the list
      // moves; in landscape both shadow and line are removed from layout.
      if (Utilities.isPortrait(getActivity())) {
         topShadow.setVisibility(View.INVISIBLE);
         topLine.setVisibility(View.VISIBLE);

      } else {
         topShadow.setVisibility(View.GONE);
         topLine.setVisibility(View.GONE);
      }

      // On tablets the selection is kept in the parent CourseVideoplayerFragment, because onPause()
      // stores it there.
      if (Utilities.isPhone(getActivity())) {
         CourseVideoplayerFragment fragment = (CourseVideoplayerFragment) getParentFragment();
         restoreState(fragment.listSelectionState);
      }

      // Status is only requested once a course exists; otherwise onCourseLoaded requests it after
      // indexing the videos.
      if (downloadService != null) {
         downloadService.register();
         if (getCourse() != null) {
            requestDownloadStatus();
         }
      }
   }

   @Override
   public final void onPause() {
      if (Utilities.isPhone(getActivity())) {
         CourseVideoplayerFragment fragment = (CourseVideoplayerFragment) getParentFragment();


         // save the selection in the parent fragment
         Bundle bundle = new Bundle();
         // Stored under the same keys restoreState reads, so the next onResume reselects this row
         // with autoplay and then scrolls back to this first visible row.
         bundle.putInt(KEY_LIST_SELECTION, adapter.getSelectedPosition());
         bundle.putInt(KEY_LIST_POSITION, list.getFirstVisiblePosition());

         fragment.listSelectionState.putAll(bundle);
      }

      if (downloadService != null) {
         downloadService.unregister();
      }
      super.onPause();
   }

   @Override
   public final void onDestroyView() {
      // Removes the listener added in onActivityCreated() so the list stops calling this fragment.
      if (list != null && scrollListener != null) {
         list.removeOnScrollListener(scrollListener);
      }

      super.onDestroyView();
   }

   /**
    * With autoPlay and a non-negative position it scrolls to and selects that row; any other case
    * clears the selection and redraws. Nothing happens, not even recording activePosition, while
    * list is unbound. Example: restoreState with a saved selection of 3 selects row 3; a
    * SetActiveVideoPositionEvent carrying 3 clears the selection but still records 3.
    */
   private void setActivePosition(int position, boolean autoPlay) {
      if (list != null) {
         if (autoPlay && position >= 0) {
            list.scrollToPosition(position);
            adapter.setItemSelected(position, true);
         } else {
            adapter.setItemSelected(-1, false);
            adapter.notifyDataSetChanged();
         }
         activePosition = position;
      }
   }

   // sticky events

   public void onEventMainThread(@NonNull CourseStickyEvents.SetActiveVideoEvent e) {
      // This is the only event that can select a row, and it does so only when e.autoPlay is true.
      setActivePosition(VideoPositionHelper.findEntryIndex(e.videoId, getCourse()), e.autoPlay);
   }

   public void onEventMainThread(@NonNull CourseStickyEvents.SetActiveVideoPositionEvent e) {
      setActivePosition(e.position, false);
   }

   public void onEventMainThread(CourseStickyEvents.RestoreActiveVideoPositionEvent e) {
      setActivePosition(activePosition, false);
   }

   public void onEventMainThread(CourseEvents.UpdateProgressEvent e) {
      updateProgress(getCourse());
   }

   public void onEventMainThread(@NonNull CourseEvents.SuggestionsLoadedEvent event) {
      appendSuggestions(event.suggestions);
   }

   public void onEventMainThread(ConnectionChangedEvent event) {
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * Replaces the adapter's items with the current course entries and redraws the whole list.
    */
   public void onEventMainThread(CourseEvents.UpdateCourseEvent event) {
      if (adapter != null && getCourse() != null) {
         adapter.setItems(getCourse().getEntries());
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * Marks the course's own Video with the event's ID as watched; an ID not in videos changes
    * nothing, but the list is still redrawn.
    */
   public void onEventMainThread(@NonNull VideoPlayerEvents.MarkVideoWatchedEvent event) {
      if (getCourse() != null) {
         Video v = videos.get(event.video.ID);
         if (v != null) {
            v.Watched = true;
         }
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }
   }

   public void onEventMainThread(CourseEvents.FocusCourseEntriesEvent e) {
      if (list != null) {
         list.requestFocus();
      }
   }

   // scrolling

   TranslateAnimation hideAnimation;
   TranslateAnimation showAnimation;

   int scrollPosition = -1;

   /**
    * Does nothing until courseLoaded. At the exact top (first visible position 0 and its first
    * child at top 0) it shows the header if hidden and hides the portrait shadow. Any other
    * position hides the header if it is shown. Header animations run only for a logged-in session,
    * matching onCourseLoaded, which shows progressContainer only then.
    */
   private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         if (courseLoaded && list != null) {

            if (Utilities.isPortrait(getActivity())) {
               // Any scroll shows the portrait shadow; only the exact-top branch below hides it
               // again.
               topShadow.setVisibility(View.VISIBLE);
            }

            if (list.getFirstVisiblePosition() == 0) {
               // Null when the list has no children, in which case neither the header nor the
               // shadow changes.
               View v = list.getChildAt(0);
               if (v != null) {
                  if (v.getTop() == 0) {

                     if (Utilities.isPortrait(getActivity())) {
                        topShadow.setVisibility(View.INVISIBLE);
                     }


                     if (progressContainer != null && Session.get().isLoggedIn()) {
                        if (!visible) {
                           // Not restarted while already running, so the many onScrolled calls of
                           // one gesture start at most one animation.
                           if ((!showAnimation.hasStarted() || showAnimation.hasEnded())) {
                              progressContainer.startAnimation(showAnimation);
                           }
                        }
                     }
                  } else {

                     if (progressContainer != null && Session.get().isLoggedIn()) {
                        if (visible) {
                           if ((!hideAnimation.hasStarted() || hideAnimation.hasEnded())) {
                              progressContainer.startAnimation(hideAnimation);
                           }
                        }
                     }
                  }
               }
            } else {
               if (progressContainer != null && Session.get().isLoggedIn()) {
                  if (visible) {
                     if ((!hideAnimation.hasStarted() || hideAnimation.hasEnded())) {
                        progressContainer.startAnimation(hideAnimation);
                     }
                  }

               }
            }
         }
      }
   };

   @Override
   public final void onItemClick(View itemView, int pos, Object data) {
      // Taps at positions beyond the entries from VideoPositionHelper.getEntries are ignored. A
      // video the user cannot access is stored on the activity before the locked dialog shows.
      // Offline without a local copy shows an error dialog; otherwise a play event is posted.
      // Suggestions switch course using the tapped view for the transition image, and chapter
      // quizzes open the quiz. Other types do nothing.
      if (VideoPositionHelper.getEntries(getCourse()).size() > pos) {
         CourseEntry entry = VideoPositionHelper.getEntries(getCourse()).get(pos);
         CourseActivity activity = (CourseActivity) getActivity();

         if (entry.Type == CourseEntry.TYPE_VIDEO) {
            if (entry.Video.HasAccess) {
               if (Session.get().offline && !entry.Video.isAvailableOffline()) {
                  activity.showErrorDialog(activity.getString(2131165732), activity.getString(2131165731));
               } else {
                  CourseActivity.postPlayVideoEvent(entry.Video);
               }
            } else {
               activity.video = entry.Video;
               activity.showVideoLockedDialog(entry.Video);
            }

         } else if (entry.Type == CourseEntry.TYPE_SUGGESTION) {
            activity.switchCourseWithImage(entry.course, CourseIntents.getTransitionImageUrl(itemView));
         } else if (entry.Type == CourseEntry.TYPE_CHAPTER_LEVEL_QUIZ) {
            activity.openChapterQuiz(entry);
         }
      }
   }

   @Override
   public final boolean onItemLongClick(int pos, Object data) {
      return false;
   }

   @Override
   public void onClick(View v) {
      // Forwards every click to RecyclerViewClickHelper with this adapter and fragment as
      // listener.
      RecyclerViewClickHelper.dispatchClick(v, adapter, this, null, null);
   }


   // download service

   private void requestDownloadStatus() {
      // Reads the ID from getCourse(), so it expects a course to be loaded.
      if (downloadService != null) {
         downloadService.requestVideosForCourse(getCourse().ID);
      }
   }

   /**
    * Static nested listener holding the fragment explicitly. It copies download status from the
    * service's Video objects onto the fragment's videos by ID and redraws the list. Callbacks are
    * ignored while the fragment has no course, and courseId is not compared with it.
    */
   public static class DownloadServiceListener extends OnDownloadServiceChangeListener {
      final CourseEntriesFragment fragment;

      protected DownloadServiceListener(CourseEntriesFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public final void onVideoStatusChanged(int courseId, @NonNull Video intentVideo) {
         if (fragment.getCourse() != null) {
            Video video = fragment.videos.get(intentVideo.ID);
            if (video != null) {
               video.updateDownloadStatus(intentVideo);
            }
            if (fragment.adapter != null) {
               fragment.adapter.notifyDataSetChanged();
            }
         }
      }

      @Override
      public final void onVideosLoaded(int courseId, @NonNull ArrayList<Video> videos) {
         if (fragment.getCourse() != null) {
            if (fragment.getCourse() != null) {
               // Videos whose IDs are missing from videos are skipped, so results for other
               // courses leave the list unchanged.
               for (Video intentVideo : videos) {
                  Video video = fragment.videos.get(intentVideo.ID);
                  if (video != null) {
                     video.updateDownloadStatus(intentVideo);
                  }
               }

               if (fragment.adapter != null) {
                  fragment.adapter.notifyDataSetChanged();
               }
            }
         }
      }
   }


   @Override
   protected final void onCourseLoaded(@NonNull Course course) {
      // Returns before anything changes while the views are unbound, leaving courseLoaded false so
      // the first-load fade still runs on a later call.
      if (loading == null || list == null) {
         return;
      }

      loading.setVisibility(View.GONE);
      list.setVisibility(View.VISIBLE);

      boolean show = Session.get().isLoggedIn();
      // The progress header only exists for a logged-in session; otherwise it takes no space.
      progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);

      adapter.setItems(course.getEntries());

      updateProgress(course);

      appendSuggestions(course.getLoadedSuggestedCourses());

      if (getCourse() != null) {
         // Adds the Type 2 course entry except in landscape on a tablet, where any existing one is
         // removed.
         if (Utilities.isPortrait(getActivity()) || !Utilities.isPhone(getActivity())) {
            CourseEntry entry = new CourseEntry();
            entry.course = getCourse();
            entry.Type = CourseEntry.TYPE_COURSE_INFO;

            adapter.addHeader(entry, 2, 0);

         } else {
            adapter.clearHeaders();
         }
         adapter.notifyDataSetChanged();
      }

      // Indexed before requestDownloadStatus so that the service's answers find their matching
      // videos in onVideosLoaded.
      for (Video v : course.getVideos()) {
         videos.put(v.ID, v);
      }

      requestDownloadStatus();

      // The fade and CourseAnimationHelper.advance() run only on the first load; setting
      // courseLoaded also lets the scroll listener start working.
      if (!courseLoaded) {
         CourseAnimationHelper.setFadeView(list);
         CourseAnimationHelper.advance();
      }
      courseLoaded = true;
   }


   @Override
   @DrawableRes
   public final int getRefreshButtonRes() {
      return 2130837599;
   }

   @Override
   public final void onEmptyRefresh() {
      // The spinner stays visible until onCourseLoaded hides it after the refreshed course
      // arrives.
      if (loading != null) {
         loading.setVisibility(View.VISIBLE);
      }
      getBus().post(new CourseEvents.RefreshCourseEvent());
   }

   /**
    * Example: a course 45 percent complete sets the bar to 45 and the text to "45% " followed by
    * the string from getString.
    */
   private void updateProgress(Course course) {
      if (course != null) {
         progress.setProgress(course.getPercentCompleted());
         progressText.setText(Integer.toString(course.getPercentCompleted()) + "% " + getString(2131165308));
      }
   }

   private void appendSuggestions(ArrayList<Course> list) {
      // Appends to the course's own entry list. Example: entries [chapter, video] plus two
      // suggestions become [chapter, video, s1, s2]; a later call sees s2 last and adds nothing.
      // An empty suggestion list adds nothing, so a later non-empty list can still be appended.
      if (list != null && getCourse() != null) {
         ArrayList<CourseEntry> entries = getCourse().getEntries();
         int size = entries.size();

         // only append once: skip if the last entry is already a related course
         if (size <= 0 || entries.get(size - 1).Type != CourseEntry.TYPE_SUGGESTION) {

            for (int i = 0; i < list.size(); i++) {
               CourseEntry entry = new CourseEntry();
               entry.Type = CourseEntry.TYPE_SUGGESTION;
               entry.course = list.get(i);

               entries.add(entry);
            }
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      }
   }

   /**
    * Redraws only the first row, and only in portrait; the event's course and position are not
    * read.
    */
   public void onEventMainThread(@NonNull CourseEvents.CourseAddedToPlaylistEvent e) {
      if (Utilities.isPortrait(getActivity())) {
         adapter.notifyItemChanged(0);
      }
   }


   // saved state

   @Override
   public final void onSaveInstanceState(Bundle savedInstanceState) {
      // Uses the same keys as onPause and restoreState; nothing is saved while views are unbound.
      if (list != null && adapter != null) {
         savedInstanceState.putInt(KEY_LIST_SELECTION, adapter.getSelectedPosition());
         savedInstanceState.putInt(KEY_LIST_POSITION, list.getFirstVisiblePosition());
      }

      super.onSaveInstanceState(savedInstanceState);
   }

   private void restoreState(Bundle savedInstanceState) {
      // Each key is applied only if present. A saved selection is replayed with autoplay, so a
      // non-negative one is scrolled to and selected and -1 clears it, and visible is reset to
      // true. The saved first visible position is applied afterwards, so its scroll wins over the
      // selection's.
      if (savedInstanceState != null) {
         if (savedInstanceState.containsKey(KEY_LIST_SELECTION)) {
            Timber.d("restoreFromBundle");
            int listSelection = savedInstanceState.getInt(KEY_LIST_SELECTION);
            setActivePosition(listSelection, true);
            visible = true;
         }

         if (savedInstanceState.containsKey(KEY_LIST_POSITION)) {
            int listPosition = savedInstanceState.getInt(KEY_LIST_POSITION);
            list.scrollToPosition(listPosition);
         }
      }
   }
}
