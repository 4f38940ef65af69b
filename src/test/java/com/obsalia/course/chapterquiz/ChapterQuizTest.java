/*
 * Walks the chapter quiz end to end as a user would. startQuiz goes from the new-courses list to
 * the course page, the quiz intro and the quiz activity, and keeps the course, intro and their
 * intents in fields. Answers are given by handing a drop event straight to the fragment's drag
 * listener, and each screen after an answer is found by its fragment tag. Robolectric records
 * started activities instead of running them, so the test opens each one itself. At the end it
 * passes the result codes back by hand to return from the quiz to the course page.
 */
package com.obsalia.course.chapterquiz;

import static com.obsalia.main.SignedInApp.app;
import static com.obsalia.main.SignedInApp.find;
import static com.obsalia.main.SignedInApp.open;
import static com.obsalia.main.SignedInApp.openMain;
import static com.obsalia.main.SignedInApp.scrolledTexts;
import static com.obsalia.main.SignedInApp.tapRow;
import static com.obsalia.main.SignedInApp.tapText;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.obsalia.Activities;
import com.obsalia.FeatureSettings;
import com.obsalia.course.CourseActivity;
import com.obsalia.course.CourseActivityTest;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.ViewMoreActivity;
import com.obsalia.infra.model.Option;
import com.obsalia.main.BackendRule;
import com.obsalia.videoplayer.VideoPlayerView;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

/** The chapter quiz: the course page's quiz row opens the intro, which starts the chapter quiz; a dropped
 *  answer is checked by the backend; the results lead to the videos and on to the next chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChapterQuizTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * These are kept so the last test can return the quiz's result to the intro and then the
     * intro's result to the course page.
     */
    private CourseActivity course;
    private ChapterQuizIntroDialogActivity intro;
    /**
     * These are the intents the intro and the quiz were started with, and receiveResult needs them
     * to match each result to its request.
     */
    private Intent introIntent, quizIntent;
    /** Signs in, opens the course from the new-courses list and starts its chapter quiz from the quiz row. */
    private ChapterQuizActivity startQuiz() throws Exception {
        ViewMoreActivity list = open(ViewMoreActivity.class, Activities.createViewMoreIntent(openMain(), FragmentFactory.Type.COURSES, "New courses"));
        // Marks the chapter-quiz tutorial feature as shown before the course page opens, so the
        // flag is already set when the quiz row is tapped.
        app().appComponent.getFeatureSettings().setFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL, true);
        waitFor("the course rows", () -> texts(list.getWindow().getDecorView()).contains("Drawing Shapes with Inkwell"));
        // This tapRow is the shared helper that takes a RecyclerView; CourseActivityTest.tapRow,
        // used on the course page below, is a different one.
        tapRow(find(list.getWindow().getDecorView(), RecyclerView.class), "Drawing Shapes with Inkwell");
        course = open(CourseActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor("the quiz row", () -> texts(course.getWindow().getDecorView()).contains("Chapter quiz"));
        // The quiz row follows the videos of its chapter, before the next chapter.
        List<String> rows = texts(course.getWindow().getDecorView());
        // indexOf gives -1 for a missing text. The leading 0 <= check fails when the video is
        // absent, and each < fails when the text after it is absent; rows at 4, 5 and 6, for
        // example, pass.
        assertTrue(rows.toString(), 0 <= rows.indexOf("The canvas and the artboards") && rows.indexOf("The canvas and the artboards") < rows.indexOf("Chapter quiz")
                && rows.indexOf("Chapter quiz") < rows.indexOf("Shapes and letters"));

        CourseActivityTest.tapRow(course, "Chapter quiz");
        // The intro is started for a result, and its intent is stored for receiveResult at the end
        // of the second test.
        introIntent = shadowOf(course).getNextStartedActivityForResult().intent;
        intro = open(ChapterQuizIntroDialogActivity.class, introIntent);
        tapText(intro.getWindow().getDecorView(), "Start quiz");
        quizIntent = shadowOf(intro).getNextStartedActivityForResult().intent;
        ChapterQuizActivity activity = open(ChapterQuizActivity.class, quizIntent);
        waitFor("the first question", () -> texts(activity.getWindow().getDecorView()).contains("Which tool draws precise curves in Inkwell?"));
        return activity;
    }

    private static ChapterQuizFragment quizFragment(ChapterQuizActivity activity) {
        // The tests keep using this one fragment after Try again and Next question, so it stays in
        // place across the answer screens.
        return (ChapterQuizFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ.toString());
    }

    /** Drops the answer card with the label on the question, as the drag of the card ends. */
    private static void drop(ChapterQuizFragment fragment, String label) {
        Option option = null;
        // The last option with a matching label wins; if none matches, option stays null and the
        // drop carries no local state.
        for (Option o : fragment.currentQuestion.Options) if (o.Label.equals(label)) option = o;
        DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(option).build();
        // Calls the listener directly with a built drop event on the question container, with no
        // real drag; the chosen option goes in as the event's local state.
        new ChapterQuizFragment.AnswerDragEventListener(fragment).onDrag(fragment.questionContainer, event);
    }

    /** Drops the answer once the answer cards of the question show. */
    private static void answer(ChapterQuizFragment fragment, String question, String label) throws Exception {
        // Matching the display text makes sure the drop lands on the intended question after Next
        // question, and a set adapter shows its answer cards are bound.
        waitFor(question, () -> fragment.currentQuestion != null && fragment.currentQuestion.DisplayText.equals(question)
                && fragment.answersList.getAdapter() != null);
        drop(fragment, label);
    }

    private static boolean shows(ChapterQuizActivity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Texts of the screen of that type, or none while it is not shown. */
    private static List<String> screen(ChapterQuizActivity activity, FragmentFactory.Type type) {
        android.support.v4.app.Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(type.toString());
        // Returning an empty list while the fragment is absent or has no view yet lets waitFor
        // conditions poll without a NullPointerException.
        return shown == null || shown.getView() == null ? new java.util.ArrayList<String>() : texts(shown.getView());
    }

    /** Taps "Try again" on the wrong-answer screen and waits until the question shows again. */
    private static void tryAgain(ChapterQuizActivity activity) throws Exception {
        tapText(activity.getWindow().getDecorView(), "Try again");
        // The test knows it has left the wrong-answer screen when that screen's tag is gone from
        // the fragment manager.
        waitFor("back at the question", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER.toString()) == null);
    }

    @Test
    public void theFirstQuestionShowsItsAnswersAndARightAnswerIsConfirmed() throws Exception {
        ChapterQuizActivity activity = startQuiz();
        ChapterQuizFragment fragment = quizFragment(activity);
        // The counter reads Question 1 of 3, and the second test goes on through the true/false
        // and fill-in questions that follow.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), shows(activity, "Question 1 of 3"));
        waitFor("the answer cards", () -> fragment.answersList.getAdapter() != null);
        List<String> answers = scrolledTexts(fragment.answersList);
        assertTrue(answers.toString(), answers.containsAll(java.util.Arrays.asList("The pen tool", "The eraser", "The hand tool")));

        drop(fragment, "The pen tool");
        waitFor("the correct-answer screen", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER).contains("Next question"));
        List<String> correct = screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER);
        // The confirmation screen names the chosen answer and keeps the question counter.
        assertTrue(correct.toString(), correct.contains("The pen tool") && correct.contains("Question 1 of 3"));

        // Next question: the session goes on with question 2.
        tapText(activity.getWindow().getDecorView(), "Next question");
        waitFor("the second question", () -> shows(activity, "One document can hold several artboards."));
    }

    @Test
    public void aWrongAnswerIsRetriedAndTheResultsLeadToItsVideoAndTheNextChapter() throws Exception {
        ChapterQuizActivity activity = startQuiz();
        ChapterQuizFragment fragment = quizFragment(activity);
        waitFor("the answer cards", () -> fragment.answersList.getAdapter() != null);

        drop(fragment, "The eraser");
        waitFor("the wrong-answer screen with a retry", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("Try again"));
        // On the first wrong try the correct answer is held back and a retry is offered.
        assertTrue(!screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("The pen tool"));
        tryAgain(activity);

        drop(fragment, "The hand tool");
        // A second wrong answer ends the question, so the wrong-answer screen now reveals the
        // right answer and, as the next line checks, offers no further retry.
        waitFor("the correct answer revealed", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("The pen tool"));
        List<String> wrong = screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER);
        assertTrue(wrong.toString(), wrong.contains("Which tool draws precise curves in Inkwell?") && !wrong.contains("Try again"));

        // The true/false question wrong in both tries; the confirmed fill-in answer reads in its sentence.
        tapText(activity.getWindow().getDecorView(), "Next question");
        answer(fragment, "One document can hold several artboards.", "False");
        waitFor("the second wrong answer", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("Try again"));
        tryAgain(activity);
        // Dropping False again fails the question for good, and the results later state True as
        // the answer.
        drop(fragment, "False");
        waitFor("the second answer revealed", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("Next question"));
        tapText(activity.getWindow().getDecorView(), "Next question");
        // The fill-in question is answered by dropping the word card "any", which the confirmation
        // puts back into its sentence.
        answer(fragment, "Vector shapes stay sharp at ___ size.", "any");
        waitFor("the fill-in confirmed", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER).contains("View results"));
        List<String> filled = screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER);
        assertTrue(filled.toString(), filled.contains("Vector shapes stay sharp at any size."));

        // The results: a wrong card shows its video; only the true/false one also tells the answer. The picture opens the player on that video.
        tapText(activity.getWindow().getDecorView(), "View results");
        // A summary overview comes first, and its own View results button leads on to the result
        // cards.
        waitFor("the overview", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW).contains("View results"));
        // The tap is limited to the overview's view, so only a View results button inside the
        // overview is hit.
        tapText(activity.getSupportFragmentManager().findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW.toString()).getView(), "View results");
        waitFor("the result cards", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY).contains("Welcome to vector drawing"));
        View results = activity.getSupportFragmentManager().findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY.toString()).getView();
        RecyclerView cards = find(results, RecyclerView.class);
        // getChildAt(0) is the first laid-out card, the first question's, which shows the question
        // and its video title but keeps the answer hidden.
        List<String> card = texts(cards.getChildAt(0));
        assertTrue(card.toString(), card.contains("Which tool draws precise curves in Inkwell?") && card.contains("Welcome to vector drawing")
                && !card.contains("The pen tool"));
        // Across all the cards, only the true/false one states its answer.
        assertTrue(scrolledTexts(cards).toString(), scrolledTexts(cards).contains("The correct answer is True."));
        PosterImageLayerView picture = find(results, PosterImageLayerView.class);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        // The poster tap starts ChapterQuizVideoActivity, and the recorded intent is opened here
        // so the player can be checked on video 210111.
        ChapterQuizVideoActivity video = open(ChapterQuizVideoActivity.class, shadowOf(activity).getNextStartedActivity());
        VideoPlayerView player = find(video.getWindow().getDecorView(), VideoPlayerView.class);
        waitFor("the video playing", () -> player.getPlayer() != null && player.getPlayer().isPlaying());
        assertEquals(210111, player.getVideoPlayerState().video.ID);

        // "Watch next chapter" goes back through the intro to the course page, which plays the next chapter.
        tapText(results, "Watch next chapter");
        // Results are handed back innermost first: the quiz's result code goes to the intro under
        // quizIntent, then the intro's own result code goes to the course under introIntent, with
        // null data in both.
        shadowOf(intro).receiveResult(quizIntent, shadowOf(activity).getResultCode(), null);
        shadowOf(course).receiveResult(introIntent, shadowOf(intro).getResultCode(), null);
        VideoPlayerView coursePlayer = find(course.getWindow().getDecorView(), VideoPlayerView.class);
        // The course page's player then moves to 210121, the video of the next chapter.
        waitFor("the next chapter playing", () -> coursePlayer.getVideoPlayerState().video != null
                && coursePlayer.getVideoPlayerState().video.ID == 210121);
    }
}
