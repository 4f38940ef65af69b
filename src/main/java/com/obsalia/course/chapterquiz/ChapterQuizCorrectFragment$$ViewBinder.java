/*
 * Connects ChapterQuizCorrectFragment's six view fields to views in its inflated layout, and
 * clears them again. bind looks up each view by id through the finder, which requires the view to
 * exist, and casts it to the field's type. unbind sets the same fields to null so the fragment no
 * longer refers to its views. The fragment's onViewCreated relies on every field being set by
 * bind.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizCorrectFragment$$ViewBinder<T extends ChapterQuizCorrectFragment> implements ButterKnife.ViewBinder {
  @Override public final void bind(final ButterKnife.Finder finder, final Object target, Object source) {
    ChapterQuizCorrectFragment fragment = (ChapterQuizCorrectFragment) target;
    // A missing id makes findRequiredView fail, and the quoted text names the field in the
    // message.
    fragment.rootContainer = (ViewGroup) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    fragment.chapterTitleTextView = (TextView) finder.findRequiredView(source, R.id.quiz_correct_chapter_title, "field 'chapterTitleTextView'");
    fragment.overviewTextView = (TextView) finder.findRequiredView(source, R.id.quiz_correct_overview, "field 'overviewTextView'");
    fragment.questionTextView = (TextView) finder.findRequiredView(source, R.id.quiz_correct_question, "field 'questionTextView'");
    fragment.answerTextView = (TextView) finder.findRequiredView(source, R.id.quiz_correct_answer, "field 'answerTextView'");
    // The next button is found under the same id that the fragment's onClick switches on.
    fragment.nextButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button, "field 'nextButton'");
  }

  @Override public final void unbind(final Object target) {
    ChapterQuizCorrectFragment fragment = (ChapterQuizCorrectFragment) target;
    fragment.rootContainer = null;
    fragment.chapterTitleTextView = null;
    fragment.overviewTextView = null;
    fragment.questionTextView = null;
    fragment.answerTextView = null;
    fragment.nextButton = null;
  }
}
