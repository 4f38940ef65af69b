/*
 * Connects the four view fields of ChapterQuizAnswersViewHolder to views in an inflated answer
 * card, and clears them again. bind looks up each view by id through the finder and casts it to
 * the field's type. unbind sets the same fields to null so the holder no longer refers to the
 * views. The ids must exist in every view the holder is bound to.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizAnswersAdapter$ChapterQuizAnswersViewHolder$$ViewBinder<T extends ChapterQuizAnswersAdapter.ChapterQuizAnswersViewHolder> implements ButterKnife.ViewBinder {
  @Override public final void bind(final ButterKnife.Finder finder, final Object target, Object source) {
    ChapterQuizAnswersAdapter.ChapterQuizAnswersViewHolder holder = (ChapterQuizAnswersAdapter.ChapterQuizAnswersViewHolder) target;
    // findRequiredView fails when the id is missing from source. The last argument names the field
    // in that failure message.
    holder.cardContainer = (LinearLayout) finder.findRequiredView(source, R.id.answer_card_container, "field 'cardContainer'");
    holder.answerText = (TextView) finder.findRequiredView(source, R.id.answer_text, "field 'answerText'");
    holder.answerStartMargin = (Space) finder.findRequiredView(source, R.id.answer_left_margin, "field 'answerStartMargin'");
    holder.answerEndMargin = (Space) finder.findRequiredView(source, R.id.answer_right_margin, "field 'answerEndMargin'");
  }

  /**
   * unbind must clear the same set of fields that bind fills.
   */
  @Override public final void unbind(final Object target) {
    ChapterQuizAnswersAdapter.ChapterQuizAnswersViewHolder holder = (ChapterQuizAnswersAdapter.ChapterQuizAnswersViewHolder) target;
    holder.cardContainer = null;
    holder.answerText = null;
    holder.answerStartMargin = null;
    holder.answerEndMargin = null;
  }
}
