package com.obsalia.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.course.chapterquiz.AssessmentsResponseHandler;
import com.obsalia.course.download.DownloadVideosActivity;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.OnBackPressedListener;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.model.Assessment;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.CourseEntry;
import com.obsalia.infra.model.Video;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.playlists.dialog.ChoosePlaylistDialog;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.videoplayer.VideoplayerSettings;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * The course page. It loads the course given by the "courseId" extra (from the network, falling
 * back to the database) and its chapter quizzes, hands it to the phone or tablet course fragment
 * through the CourseLoadedEvent, then loads the suggested courses. The fragments reach back to it
 * for the actions of the course header: downloads, playlists, audio only, locked videos, chapter
 * quizzes and switching to another course.
 */
public class CourseActivity extends BaseActivity implements CourseResponseHandler.OnCourseDetailResponseListener
{
    private static final String FRAGMENT_TAG = "courseFragment";
    /** Request code of the chapter quiz intro. */
    private static final int REQUEST_CHAPTER_QUIZ = 1;

    /** The loaded course; null until the course has been loaded. */
    public Course course;
    public int courseId;
    /** The video the user asked for last (from the intent, or a locked video that was tapped). */
    public Video video;

    private String courseName;
    private boolean resumePlayback;
    /** The image of the course on the screen that opened it; the player shows it until the course is loaded. */
    private String transitionImageUrl;
    private boolean loading;
    /** The chapter whose quiz was opened last. */
    private int quizChapterId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        if (savedInstanceState != null)
        {
            courseId = savedInstanceState.getInt("courseId");
            courseName = savedInstanceState.getString("courseName");
            course = savedInstanceState.getParcelable("course");
            video = savedInstanceState.getParcelable("video");
            quizChapterId = savedInstanceState.getInt("quizChapterId");
        }
        else
        {
            readIntent(getIntent());
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(courseName != null ? courseName : "");
        }

        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null)
        {
            final Fragment fragment = tablet ? new CourseTabletFragment() : new CoursePhoneFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        }

        // BaseActivity has registered this activity on the app's bus, where the course fragments
        // post their requests (RefreshCourseEvent) and receive the course events.
        if (transitionImageUrl != null)
        {
            getBus().postSticky(new CourseStickyEvents.CoursePreLoadedEvent(transitionImageUrl));
        }

        if (course == null)
        {
            loadCourse();
        }
        else
        {
            onCourseLoaded(course);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        final int previousCourseId = courseId;
        readIntent(intent);
        if (previousCourseId != courseId || course == null)
        {
            course = null;
            if (previousCourseId != courseId)
            {
                loading = false;
            }
            loadCourse();
        }
        else if (video != null)
        {
            setActiveVideo(video, resumePlayback);
        }
    }

    private void readIntent(@Nullable Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        courseId = intent.getIntExtra("courseId", 0);
        courseName = intent.getStringExtra("courseName");
        transitionImageUrl = intent.getStringExtra("courseTransitionImageUrl");
        resumePlayback = intent.getBooleanExtra("resumePlayback", false);
        video = intent.getParcelableExtra("video");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("courseId", courseId);
        outState.putString("courseName", courseName);
        outState.putParcelable("course", course);
        outState.putParcelable("video", video);
        outState.putInt("quizChapterId", quizChapterId);
    }

    @Override
    public void onDestroy()
    {
        getBus().eventBus.removeStickyEvent(CourseStickyEvents.CoursePreLoadedEvent.class);
        getBus().eventBus.removeStickyEvent(CourseStickyEvents.SetActiveVideoEvent.class);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The phone fragment leaves fullscreen first.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).handleBackPress())
        {
            return;
        }
        super.onBackPressed();
    }

    //****************************************************************************
    //
    //  LOADING
    //
    //****************************************************************************

    private void loadCourse()
    {
        if (loading)
        {
            return;
        }
        loading = true;
        App.getApp(this).appComponent.getApi().getCourse(new CourseResponseHandler(this, courseId), courseId);
    }

    @Override
    public void onCourseLoaded(Course loadedCourse)
    {
        if (loadedCourse.ID != courseId)
        {
            // The answer for a course that was replaced by a newer intent.
            return;
        }
        loading = false;
        course = loadedCourse;
        courseId = loadedCourse.ID;
        courseName = loadedCourse.getTitle();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && courseName != null)
        {
            actionBar.setTitle(courseName);
        }

        // The chapter quizzes join the course entries before the fragments get the course.
        loadAssessments(loadedCourse);
    }

    private void loadAssessments(@NonNull final Course loadedCourse)
    {
        final AssessmentsResponseHandler handler = new AssessmentsResponseHandler(this);
        handler.setListener(new BaseResponseHandler.OnResponseListener<ArrayList<Assessment>>()
        {
            @Override
            public void onSuccess(@Nullable ArrayList<Assessment> assessments)
            {
                loadedCourse.setAssessments(assessments);
                showCourse(loadedCourse);
            }

            @Override
            public void onError(@NonNull Exception e)
            {
                Timber.d(e, "chapter quizzes could not be loaded");
                showCourse(loadedCourse);
            }
        });
        App.getApp(this).appComponent.getApi().w.enqueueGetWithCache(APIEndpoint.assessmentChapters(loadedCourse.ID), null, handler, null);
    }

    private void showCourse(@NonNull Course loadedCourse)
    {
        getBus().post(new CourseEvents.CourseLoadedEvent(courseId));

        // A video asked for in the intent becomes the active one.
        if (video != null)
        {
            setActiveVideo(video, resumePlayback);
        }

        loadSuggestions(loadedCourse);
    }

    @Override
    public void onCourseLoadFailed()
    {
        loading = false;
        Timber.d("course %d could not be loaded", courseId);
        getBus().post(new CourseEvents.CourseLoadingErrorEvent());
    }

    private void loadSuggestions(@NonNull Course loadedCourse)
    {
        if (loadedCourse.SuggestedCourses == null || loadedCourse.SuggestedCourses.isEmpty())
        {
            return;
        }
        final SuggestedCoursesResponseHandler handler = new SuggestedCoursesResponseHandler(this);
        handler.setListener(new BaseResponseHandler.OnResponseListener<ArrayList<Course>>()
        {
            @Override
            public void onSuccess(@Nullable ArrayList<Course> suggestions)
            {
                getBus().post(new CourseEvents.SuggestionsLoadedEvent(suggestions));
            }

            @Override
            public void onError(@NonNull Exception e)
            {
                Timber.d(e, "suggested courses could not be loaded");
            }
        });
        App.getApp(this).appComponent.getApi().getCoursesBatch(handler, loadedCourse.SuggestedCourses);
    }

    /**
     * The quiz intro, and the quiz it starts, answer 2121 when the user goes on with the next
     * chapter: its first video plays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHAPTER_QUIZ && resultCode == 2121 && course != null && course.Chapters != null)
        {
            for (int i = 0; i + 1 < course.Chapters.size(); i++)
            {
                if (course.Chapters.get(i).ID == quizChapterId)
                {
                    final Video next = VideoPositionHelper.getVideoForEntry(course.Chapters.get(i + 1).ID, course);
                    if (next != null)
                    {
                        postPlayVideoEvent(next);
                    }
                }
            }
        }
    }

    /** Reloads the course, e.g. when the error view asks to retry. */
    public void onEventMainThread(CourseEvents.RefreshCourseEvent event)
    {
        loadCourse();
    }

    //****************************************************************************
    //
    //  ACTIONS
    //
    //****************************************************************************

    /** Opens the screen that manages the offline videos of this course. */
    public void openDownloads()
    {
        final Intent intent = new Intent(this, DownloadVideosActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    /** Lets the user add this course to one of their playlists. */
    public void openPlaylistDialog()
    {
        if (course == null)
        {
            return;
        }
        ChoosePlaylistDialog.newInstance(course, (ActionDialogFragment.OnDialogActionListener) null).show(getSupportFragmentManager(), "choosePlaylistDialog");
    }

    /** Switches the player of this course between video and audio only. */
    public void toggleAudioOnly()
    {
        if (course == null)
        {
            return;
        }
        final VideoplayerSettings settings = VideoplayerSettings.getInstance();
        settings.setAudioOnlyActive(course.ID, !settings.isAudioOnlyActive(course.ID));
        EventBus.getDefault().post(new VideoPlayerEvents.InitNewPlayerEvent());
    }

    /** Tells the user why a video cannot be played and what they can do about it. */
    public void showVideoLockedDialog(@NonNull Video lockedVideo)
    {
        final String name = course != null && course.getTitle() != null ? course.getTitle() : (courseName != null ? courseName : "");
        VideoLockedDialog.newInstance(courseId, name, lockedVideo, tablet).show(getSupportFragmentManager(), "videoLockedDialog");
    }

    /** Opens the intro of the chapter's quiz, with what the quiz screens read from their intent. */
    public void openChapterQuiz(@NonNull CourseEntry quizEntry)
    {
        final Assessment assessment = quizEntry.assessment;
        quizChapterId = quizEntry.ID;
        // The quiz screens find the videos of the questions in the course, so it goes whole.
        course.setPersistAll(true);
        final Intent intent = new Intent(this, ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ_INTRO_DIALOG));
        intent.putExtra("assessmentId", assessment.AssessmentId);
        intent.putExtra("keyAssessmentTitle", assessment.Title);
        intent.putExtra("hasBeenCompleted", Boolean.TRUE.equals(assessment.HasBeenCompleted));
        intent.putExtra("incompleteSessionId", assessment.InCompleteSessionId);
        intent.putExtra("completedSessionId", assessment.LastCompletedSessionId);
        intent.putExtra("keyCourse", course);
        startActivityForResult(intent, REQUEST_CHAPTER_QUIZ);
    }

    /** Opens another course (e.g. a suggested one), with its image for the transition. */
    public void switchCourseWithImage(@NonNull Course newCourse, @Nullable String transitionImageUrl)
    {
        final Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("courseId", newCourse.getId());
        intent.putExtra("courseName", newCourse.getTitle());
        intent.putExtra("courseTransitionImageUrl", transitionImageUrl);
        intent.putExtra("resumePlayback", false);
        startActivity(intent);
    }

    /** Opens another course (e.g. one of the same author). */
    public void switchCourse(@NonNull Course newCourse, @Nullable String transitionImageUrl)
    {
        switchCourseWithImage(newCourse, transitionImageUrl);
    }

    //****************************************************************************
    //
    //  EVENTS FOR THE COURSE FRAGMENTS
    //
    //****************************************************************************

    /** Asks the player of the course page to play the video. */
    public static void postPlayVideoEvent(@NonNull Video videoToPlay)
    {
        App.getInstance().appComponent.getBus().post(new CourseEvents.PlayVideoEvent(videoToPlay));
    }

    /** Marks the video as the active one in the course entries (kept for fragments created later). */
    public static void setActiveVideo(@NonNull Video activeVideo, boolean autoPlay)
    {
        App.getInstance().appComponent.getBus().postSticky(new CourseStickyEvents.SetActiveVideoEvent(activeVideo.ID, autoPlay));
    }

    /** Asks the course entries to show the watched progress again. */
    public static void postUpdateProgressEvent()
    {
        App.getInstance().appComponent.getBus().post(new CourseEvents.UpdateProgressEvent());
    }
}
