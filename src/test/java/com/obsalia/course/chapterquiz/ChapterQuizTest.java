package com.obsalia.course.chapterquiz;

import static com.obsalia.main.SignedInApp.app;
import static com.obsalia.main.SignedInApp.scrolledTexts;
import static com.obsalia.main.SignedInApp.signedIn;
import static com.obsalia.main.SignedInApp.tapText;
import static com.obsalia.main.SignedInApp.texts;
import static com.obsalia.main.SignedInApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import com.obsalia.FeatureSettings;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.Option;
import com.obsalia.main.BackendRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/** The chapter quiz: the quiz intro starts the chapter quiz; a dropped answer is checked by the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChapterQuizTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private ChapterQuizActivity startQuiz() throws Exception {
        signedIn("ada@example.com", "ada-secret-1");
        app().appComponent.getFeatureSettings().setFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL, true);
        Intent intro = new Intent(app(), ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ_INTRO_DIALOG))
                .putExtra("assessmentId", "quiz-21011").putExtra("keyAssessmentTitle", "Getting started");
        ChapterQuizIntroDialogActivity dialog = Robolectric.buildActivity(ChapterQuizIntroDialogActivity.class, intro).setup().get();
        tapText(dialog.getWindow().getDecorView(), "Start quiz");
        Intent quiz = shadowOf(dialog).getNextStartedActivityForResult().intent;
        ChapterQuizActivity activity = Robolectric.buildActivity(ChapterQuizActivity.class, quiz).setup().get();
        waitFor("the first question", () -> texts(activity.getWindow().getDecorView()).contains("Which tool draws precise curves in Inkwell?"));
        return activity;
    }

    private static ChapterQuizFragment quizFragment(ChapterQuizActivity activity) {
        return (ChapterQuizFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ.toString());
    }

    /** Drops the answer card with the label on the question, as the drag of the card ends. */
    private static void drop(ChapterQuizFragment fragment, String label) {
        Option option = null;
        for (Option o : fragment.currentQuestion.Options) if (o.Label.equals(label)) option = o;
        DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(option).build();
        new ChapterQuizFragment.AnswerDragEventListener(fragment).onDrag(fragment.questionContainer, event);
    }

    private static boolean shows(ChapterQuizActivity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Texts of the screen of that type, or none while it is not shown. */
    private static List<String> screen(ChapterQuizActivity activity, FragmentFactory.Type type) {
        android.support.v4.app.Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(type.toString());
        return shown == null || shown.getView() == null ? new java.util.ArrayList<String>() : texts(shown.getView());
    }

    @Test
    public void theFirstQuestionShowsItsAnswersAndARightAnswerIsConfirmed() throws Exception {
        ChapterQuizActivity activity = startQuiz();
        ChapterQuizFragment fragment = quizFragment(activity);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), shows(activity, "Question 1 of 3"));
        waitFor("the answer cards", () -> fragment.answersList.getAdapter() != null);
        List<String> answers = scrolledTexts(fragment.answersList);
        assertTrue(answers.toString(), answers.containsAll(java.util.Arrays.asList("The pen tool", "The eraser", "The hand tool")));

        drop(fragment, "The pen tool");
        waitFor("the correct-answer screen", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER).contains("Next question"));
        List<String> correct = screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER);
        assertTrue(correct.toString(), correct.contains("The pen tool") && correct.contains("Question 1 of 3"));

        // Next question: the session goes on with question 2.
        tapText(activity.getWindow().getDecorView(), "Next question");
        waitFor("the second question", () -> shows(activity, "One document can hold several artboards."));
    }

    @Test
    public void aWrongAnswerMayBeRetriedAndTheLastTryRevealsTheCorrectAnswer() throws Exception {
        ChapterQuizActivity activity = startQuiz();
        ChapterQuizFragment fragment = quizFragment(activity);
        waitFor("the answer cards", () -> fragment.answersList.getAdapter() != null);

        drop(fragment, "The eraser");
        waitFor("the wrong-answer screen with a retry", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("Try again"));
        assertTrue(!screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("The pen tool"));
        tapText(activity.getWindow().getDecorView(), "Try again");
        waitFor("back at the question", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER.toString()) == null);

        drop(fragment, "The hand tool");
        waitFor("the correct answer revealed", () -> screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER).contains("The pen tool"));
        List<String> wrong = screen(activity, FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER);
        assertTrue(wrong.toString(), wrong.contains("Which tool draws precise curves in Inkwell?") && !wrong.contains("Try again"));
    }
}
