/*
 * Hosts the chapter quiz screens and holds the state they share: the assessment and session ids,
 * the title, the course, the mode and the start mode. onCreate fills that state from the saved
 * bundle after recreation, or from intent extras on first launch, and then shows either the
 * summary or the quiz. Fragments call showFragment to move between the question, answer, summary
 * and error screens. showFragment also sets the label that is sent with the analytics "leave"
 * event when the user backs out. Static helpers build the answer text that the answer screens
 * display.
 */
package com.obsalia.course.chapterquiz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.App;
import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.course.VideoPositionHelper;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Option;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.model.Video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.regex.Matcher;

import timber.log.Timber;

public class ChapterQuizActivity extends BaseActivity {

  /**
   * SOURCE retention means this annotation is dropped at compile time and has no effect at run
   * time. It declares no members.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface StartActivityMode {
  }

  /**
   * These string fields start as "" so they hold a value when neither the intent nor the saved
   * state supplies one. They are package-private so fragments can read them;
   * ChapterQuizCorrectFragment reads assessmentTitle this way.
   */
  @NonNull
  String assessmentId = "";
  @NonNull
  String sessionId = "";
  @NonNull
  String completedSessionId = "";
  @NonNull
  String assessmentTitle = "";
  /**
   * This field stays null when no "keyCourse" extra was given. getVideoTitle checks for that case.
   */
  @Nullable
  Course course;

  /**
   * mode is passed to the quiz fragment under the "mode" argument. startMode 1 selects the summary
   * screen on first launch.
   */
  private int mode;
  private int startMode;
  /**
   * Label of the screen currently in front. It is sent with the analytics "leave" event on back
   * and is kept across recreation.
   */
  private String currentFragmentActiveLabel = "";
  private boolean hasBeenCompleted;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both values are reset to 0 before reading, so a missing extra or saved value leaves 0.
    mode = 0;
    startMode = 0;

    if (savedInstanceState != null) {
      // On restore the session id is read from "sessionId", while on first launch it comes from
      // the "incompleteSessionId" extra. Both paths fill the same field.
      this.assessmentId = savedInstanceState.getString("assessmentId", "");
      this.hasBeenCompleted = savedInstanceState.getBoolean("hasBeenCompleted", false);
      this.sessionId = savedInstanceState.getString("sessionId", "");
      this.completedSessionId = savedInstanceState.getString("completedSessionId", "");
      this.assessmentTitle = savedInstanceState.getString("keyAssessmentTitle", "");
      this.course = savedInstanceState.getParcelable("keyCourse");
      this.mode = savedInstanceState.getInt("keyMode", 0);
      this.startMode = savedInstanceState.getInt("keyStartMode", 0);
      this.currentFragmentActiveLabel = savedInstanceState.getString("currentFragmentActiveLabel", "");
    } else {
      // Each extra is read only if present, so an absent extra keeps the field's default.
      final Intent intent = getIntent();
      if (intent != null) {
        if (intent.hasExtra("assessmentId")) {
          this.assessmentId = intent.getStringExtra("assessmentId");
        }
        if (intent.hasExtra("hasBeenCompleted")) {
          this.hasBeenCompleted = intent.getBooleanExtra("hasBeenCompleted", false);
        }
        if (intent.hasExtra("incompleteSessionId")) {
          this.sessionId = intent.getStringExtra("incompleteSessionId");
        }
        if (intent.hasExtra("completedSessionId")) {
          this.completedSessionId = intent.getStringExtra("completedSessionId");
        }
        if (intent.hasExtra("keyAssessmentTitle")) {
          this.assessmentTitle = intent.getStringExtra("keyAssessmentTitle");
        }
        if (intent.hasExtra("keyCourse")) {
          this.course = intent.getParcelableExtra("keyCourse");
        }
        if (intent.hasExtra("keyMode")) {
          this.mode = intent.getIntExtra("keyMode", 0);
        }
        if (intent.hasExtra("keyStartMode")) {
          this.startMode = intent.getIntExtra("keyStartMode", 0);
        }
      }
    }

    setContentView(R.layout.activity_chapter_quiz);

    // On phones, where the inherited tablet flag is false, the quiz is locked to portrait.
    if (!tablet) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.chapter_level_quiz_question_title));
    }

    // start mode 1 opens the summary, anything else the quiz
    if (savedInstanceState != null) {
      // The fragment manager restores the screens shown before recreation.
    } else if (startMode == 1) {
      // The summary is shown without the quiz underneath, so no question fragment exists behind
      // it.
      showFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY, null, false);
    } else {
      // Only the mode is forwarded. The quiz fragment reads the rest of the shared state from this
      // activity's fields.
      final Bundle args = new Bundle();
      args.putInt("mode", mode);
      showFragment(FragmentFactory.Type.CHAPTER_QUIZ, args, true);
    }
  }

  @Override
  protected final void onSetUp() {
    // Empty implementation
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The keys here must stay in step with the restore branch of onCreate. Note that sessionId is
    // saved under "sessionId", not under the intent's extra name.
    outState.putString("assessmentId", this.assessmentId);
    outState.putBoolean("hasBeenCompleted", this.hasBeenCompleted);
    outState.putString("sessionId", this.sessionId);
    outState.putString("completedSessionId", this.completedSessionId);
    outState.putString("keyAssessmentTitle", this.assessmentTitle);
    outState.putParcelable("keyCourse", this.course);
    outState.putInt("keyMode", this.mode);
    outState.putInt("keyStartMode", this.startMode);
    outState.putString("currentFragmentActiveLabel", currentFragmentActiveLabel);
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // The search item is dereferenced without a check, so the menu set up by the base class must
    // contain it. The media route item is optional and is hidden only if present.
    menu.findItem(R.id.action_search).setVisible(false);

    if (menu.findItem(R.id.media_route_menu_item) != null) {
      menu.findItem(R.id.media_route_menu_item).setVisible(false);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up arrow goes through onBackPressed, so it logs the same "leave" event and closes
        // the quiz as canceled.
        onBackPressed();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back does not pop the fragment back stack. It logs the current screen's label and finishes
    // the whole quiz with RESULT_CANCELED.
    analyticsTracker.trackEvent("quiz", "leave", currentFragmentActiveLabel);
    finishWithResult(RESULT_CANCELED);
  }

  /**
   * Sets the analytics label for the target screen, then shows it. Answer, summary and error
   * screens are pushed on top with animation. The quiz screen is added once and reused afterwards.
   */
  public final void showFragment(@NonNull final FragmentFactory.Type fragmentType, @Nullable final Bundle args, final boolean animateTransition) {
    switch (fragmentType) {
      case CHAPTER_QUIZ:
        FeatureSettings settings = App.getApp(this).appComponent.getFeatureSettings();
        // If the tutorial feature has not yet been shown, the quiz is labelled as the tutorial;
        // otherwise it is labelled as a question.
        if (!settings.isFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL)) {
          currentFragmentActiveLabel = "tutorial";
        } else {
          currentFragmentActiveLabel = "question";
        }

        // reuse an existing quiz fragment instead of adding another one
        final ChapterQuizFragment chapterQuizFragment = (ChapterQuizFragment) getFragmentHelper().findFragment(fragmentType.toString());
        // With no quiz fragment present (first launch) one is added. Otherwise the existing one is
        // reloaded. When animateTransition is false, the screen on top is popped first and the
        // reload gets flag 2; otherwise it gets 0. For example, ChapterQuizCorrectFragment's "next
        // question" button passes false, which removes the correct-answer screen and calls
        // reload(2).
        if (chapterQuizFragment == null) {
          addFragment(fragmentType, "", args);
        } else {
          int reloadFlags = 0;
          if (!animateTransition) {
            getFragmentHelper().popBackStack();
            reloadFlags = 2;
          }
          chapterQuizFragment.reload(reloadFlags);
        }
        break;
      case CHAPTER_QUIZ_TUTORIAL_FINISHED:
        currentFragmentActiveLabel = "tutorial";
        pushFragment(fragmentType, "", args, true);
        break;
      case CHAPTER_QUIZ_CORRECT_ANSWER:
        currentFragmentActiveLabel = "answer correct";
        pushFragment(fragmentType, "", args, true);
        break;
      case CHAPTER_QUIZ_WRONG_ANSWER:
        currentFragmentActiveLabel = "answer wrong";
        pushFragment(fragmentType, "", args, true);
        break;
      case CHAPTER_QUIZ_SUMMARY_OVERVIEW:
        currentFragmentActiveLabel = "end";
        pushFragment(fragmentType, "", args, true);
        break;
      case CHAPTER_QUIZ_SUMMARY:
        currentFragmentActiveLabel = "summary";
        pushFragment(fragmentType, "", args, true);
        break;
      // For unknown types the method only logs; the label and the screens stay unchanged.
      default:
        Timber.e("Fragment type for chapter level quiz not known!");
        break;
    }
  }

  public final void finishWithResult(final int resultCode) {
    // The result is set before finish() so that the caller receives it.
    setResult(resultCode);
    finish();
  }

  /**
   * Removes every screen that can be pushed over the quiz, then pushes the error screen so it sits
   * directly above the quiz fragment.
   */
  public final void showError(final boolean showNetworkOfflineMessage) {
    currentFragmentActiveLabel = "error";

    getFragmentHelper().removeFragment(FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER.toString());
    getFragmentHelper().removeFragment(FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER.toString());
    getFragmentHelper().removeFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW.toString());
    getFragmentHelper().removeFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY.toString());
    getFragmentHelper().removeFragment(FragmentFactory.Type.CHAPTER_QUIZ_TUTORIAL_FINISHED.toString());

    // The arguments carry "keyNetworkProblem" = true only for the offline case. Otherwise the
    // error screen gets null arguments.
    Bundle args = null;
    if (showNetworkOfflineMessage) {
      args = new Bundle();
      args.putBoolean("keyNetworkProblem", true);
    }

    pushFragment(FragmentFactory.Type.CHAPTER_QUIZ_ERROR, "", args, true);
  }

  /**
   * Linear search that returns the index of the first option whose Type equals searchedType, or -1
   * when none matches or the list is empty. For example, types [NORMAL, ALL_OF, NORMAL] searched
   * for ALL_OF give 1.
   */
  public static int indexOfType(@NonNull final ArrayList<Option> listForSearching, final int searchedType) {
    int indexOfCorrect = -1;
    for (int i = 0; i < listForSearching.size(); i++) {
      if (listForSearching.get(i).Type == searchedType) {
        indexOfCorrect = i;
        break;
      }
    }
    return indexOfCorrect;
  }

  @NonNull
  public static String buildOptionLabels(@NonNull final Question question) {
    final StringBuilder labelsBuilder = new StringBuilder("");
    for (final Option option : question.Options) {
      if (option.Type == Option.TYPE_NORMAL) {
        labelsBuilder.append(option.Label);
        labelsBuilder.append("\n\n");
      }
    }
    String labels = labelsBuilder.toString();
    labels = labels.replaceAll("\n\n$", "");
    return labels;
  }

  /**
   * Puts the correct label in place of the first run of underscores, keeping the characters
   * around it. For example, "___ is red." with label "sky" gives "sky is red.", and "at ___ size"
   * with "any" gives "at any size". Text without underscores is returned unchanged.
   */
  @NonNull
  public static String fillBlank(@NonNull final Question question) {
    String result = question.DisplayText;

    // quoteReplacement keeps any "$" or "\" in the label literal. $1 and $2 put back the boundary
    // characters that the pattern consumed. Because "_" counts as a word character, underscores
    // inside a word, as in "a_b", are not treated as a blank.
    String answer = "$1" + Matcher.quoteReplacement(question.CorrectAnswer.Label) + "$2";
    result = result.replaceFirst("(^|\\W)_+(\\W|$)", answer);

    return result;
  }

  /**
   * Returns "" when there is no course, when no video matches videoId, or when the video has no
   * title.
   */
  @NonNull
  public final String getVideoTitle(final int videoId) {
    String videoTitle = "";
    if (course != null) {
      Video video = VideoPositionHelper.findVideoById(videoId, course);
      if (video != null && video.getTitle() != null) {
        videoTitle = video.getTitle();
      }
    }

    return videoTitle;
  }
}
