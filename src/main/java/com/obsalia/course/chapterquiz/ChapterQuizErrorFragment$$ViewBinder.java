/*
 * Binds the four widgets of the quiz error layout into a ChapterQuizErrorFragment's fields and
 * clears them again, so the fragment may use them only between bind and unbind.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizErrorFragment$$ViewBinder<T extends ChapterQuizErrorFragment> implements ButterKnife.ViewBinder {
  /**
   * Each lookup is required, so a layout missing any of these ids stops binding with the quoted
   * field name instead of leaving a null field.
   */
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ChapterQuizErrorFragment fragment = (ChapterQuizErrorFragment) target;
    fragment.titleText = (TextView) finder.findRequiredView(source, R.id.quiz_error_title, "field 'title'");
    fragment.subtitleText = (TextView) finder.findRequiredView(source, R.id.quiz_error_subtitle, "field 'subtitle'");
    fragment.messageText = (TextView) finder.findRequiredView(source, R.id.quiz_error_text, "field 'message'");
    fragment.watchNextButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button, "field 'watchNextChapterButton'");
  }

  /**
   * Sets all four references back to null; any later use of them from the fragment would throw.
   */
  @Override public final void unbind(Object target) {
    ChapterQuizErrorFragment fragment = (ChapterQuizErrorFragment) target;
    fragment.titleText = null;
    fragment.subtitleText = null;
    fragment.messageText = null;
    fragment.watchNextButton = null;
  }
}
