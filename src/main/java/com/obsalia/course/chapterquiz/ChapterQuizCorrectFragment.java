/*
 * Shows the screen after a correct answer: the question, the correct answer, a position header and
 * a button to continue. Question state comes from BaseAnswerFragment. onCreateView binds the
 * views, and onViewCreated fills them in. On a click the fragment asks ChapterQuizActivity for the
 * summary overview after the last question, or for the next question otherwise. It must be hosted
 * by ChapterQuizActivity, because it casts getActivity() to that class.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.Option;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.utilities.CompatUtils;
import com.obsalia.infra.utilities.Utilities;

public class ChapterQuizCorrectFragment extends BaseAnswerFragment implements View.OnClickListener {

  @Bind
  ViewGroup rootContainer;
  @Bind
  TextView chapterTitleTextView;
  @Bind
  TextView overviewTextView;
  @Bind
  TextView questionTextView;
  @Bind
  TextView answerTextView;
  @Bind
  Button nextButton;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    // The base class's view is not used. The layout is inflated with an inflater taken from the
    // activity.
    super.onCreateView(inflater, container, savedInstanceState);

    final LayoutInflater newInflater = LayoutInflater.from(getActivity());
    final View root = newInflater.inflate(R.layout.fragment_chapter_quiz_correct, container, false);
    // Binding has to happen here, because onViewCreated uses every bound field.
    ButterKnife.bind(this, root);

    return root;
  }

  @Override
  public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_answer_correct_container_fade_in);
    // With fill-after set, the container keeps the end state of the fade-in instead of reverting
    // when the animation ends.
    fadeIn.setFillAfter(true);
    rootContainer.startAnimation(fadeIn);
    nextButton.setOnClickListener(this);

    // align the overview text to the start
    overviewTextView.setGravity(Gravity.START);

    if (Utilities.isTablet(getContext())) {
      // On tablets the title is built from the hosting activity's assessmentTitle. On phones the
      // title is hidden.
      chapterTitleTextView.setText(getString(R.string.chapter_level_quiz_answer_chapter_title, ((ChapterQuizActivity) getActivity()).assessmentTitle));
      chapterTitleTextView.setVisibility(View.VISIBLE);
    } else {
      chapterTitleTextView.setVisibility(View.GONE);
    }
    questionTextView.setText(question.DisplayText);

    // True/false answers are formatted into a sentence. ALL_OF answers list every normal option's
    // label. A single-blank question whose answer is not NONE_OF shows the answer inside the
    // question and hides the answer line. Any other case shows the plain label. For example, "___
    // is red." with answer "sky" reads "sky is red.".
    if (question.Type == Question.TYPE_TRUE_FALSE) {
      final String answer = String.format(getContext().getString(R.string.chapter_level_quiz_correct_true_false), question.CorrectAnswer.Label);
      answerTextView.setText(answer);
    } else {
      if (question.CorrectAnswer.Type == Option.TYPE_ALL_OF) {
        answerTextView.setText(ChapterQuizActivity.buildOptionLabels(question));
      } else {
        if (question.CorrectAnswer.Type != Option.TYPE_NONE_OF && question.BlankCount == 1) {
          questionTextView.setText(ChapterQuizActivity.fillBlank(question));
          answerTextView.setVisibility(View.GONE);
        } else {
          answerTextView.setText(question.CorrectAnswer.Label);
        }
      }
    }

    // After the last question the button leads to the results instead of another question.
    if (isLastQuestion) {
      nextButton.setText(getString(R.string.chapter_level_quiz_answer_view_results_button_text));
    } else {
      nextButton.setText(getString(R.string.chapter_level_quiz_answer_next_question_button_text));
    }

    // The header string is formatted with currentQuestionIndex and then totalQuestions, and its
    // HTML markup is then applied as styling.
    final Spanned overviewText = CompatUtils.fromHtml(String.format(getContext().getString(R.string.chapter_level_quiz_question_header), currentQuestionIndex, totalQuestions));
    overviewTextView.setText(overviewText);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // For the next question, false makes the activity pop this screen and reload the existing
      // quiz fragment. For the summary overview the flag has no effect, because that screen is
      // always pushed with animation.
      case R.id.quiz_linkedin_blue_button:
        if (isLastQuestion) {
          analytics.trackEvent("quiz", "summary");
          ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW, null, false);
        } else {
          analytics.trackEvent("quiz", "next question");
          ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ, null, false);
        }
        break;
      default:
        break;
    }
  }
}
