/*
 * Holds the state that the quiz answer screens share: the question, its position, the question
 * count and whether it is the last one. createArguments packs these into a Bundle under fixed
 * keys. onCreate reads the same keys from the fragment arguments on first creation, or from the
 * saved state after recreation. onSaveInstanceState writes them back under those keys. Subclasses
 * can rely on the protected fields only after onCreate has run.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.model.Question;

abstract public class BaseAnswerFragment extends BaseFragment {

  protected int currentQuestionIndex;
  protected int totalQuestions;
  protected boolean isLastQuestion;
  protected Question question;

  @NonNull
  public static Bundle createArguments(final int currentQuestionIndex, final int totalQuestions, final boolean isLastQuestion, @NonNull final Question question) {
    final Bundle args = new Bundle();
    args.putInt("currentQuestionIndex", currentQuestionIndex);
    args.putInt("totalQuestions", totalQuestions);
    args.putBoolean("isLastQuestion", isLastQuestion);
    args.putParcelable("question", question);
    return args;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state takes precedence over the arguments, so values restored after recreation come
    // from onSaveInstanceState and not from the original arguments.
    if (savedInstanceState != null) {
      this.currentQuestionIndex = savedInstanceState.getInt("currentQuestionIndex");
      this.totalQuestions = savedInstanceState.getInt("totalQuestions");
      this.isLastQuestion = savedInstanceState.getBoolean("isLastQuestion");
      this.question = savedInstanceState.getParcelable("question");
    } else {
      Bundle args;
      // If there are no arguments, or a key is absent, the field keeps its Java default: 0, false
      // or null.
      if ((args = getArguments()) != null) {
        if (args.containsKey("currentQuestionIndex")) {
          this.currentQuestionIndex = args.getInt("currentQuestionIndex");
        }
        if (args.containsKey("totalQuestions")) {
          this.totalQuestions = args.getInt("totalQuestions");
        }
        if (args.containsKey("isLastQuestion")) {
          this.isLastQuestion = args.getBoolean("isLastQuestion");
        }
        if (args.containsKey("question")) {
          this.question = args.getParcelable("question");
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys match the ones onCreate reads from savedInstanceState, so the state survives
    // recreation unchanged.
    outState.putInt("currentQuestionIndex", this.currentQuestionIndex);
    outState.putInt("totalQuestions", this.totalQuestions);
    outState.putBoolean("isLastQuestion", this.isLastQuestion);
    outState.putParcelable("question", this.question);
  }

}
