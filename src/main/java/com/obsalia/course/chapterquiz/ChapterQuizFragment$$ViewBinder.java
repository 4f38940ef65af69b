/*
 * Connects the fifteen views of the chapter quiz question screen to ChapterQuizFragment's fields
 * and releases them again. bind must run against an inflated view tree before the fragment touches
 * any of these fields, and unbind sets each one back to null, so the two calls mark the span in
 * which the views may be used. The fields cover the outer containers, the question title, overview
 * and text, the answer card list with its indicator, a progress bar, and the animation container,
 * animation space and shadow answer dummy.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.widgets.RecyclerViewIndicator;

public class ChapterQuizFragment$$ViewBinder<T extends ChapterQuizFragment> implements ButterKnife.ViewBinder {
  /**
   * Every lookup is required: if the source tree lacks one of these ids, binding stops at that
   * line with the quoted field name, while the fields assigned above it stay set.
   */
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ChapterQuizFragment fragment = (ChapterQuizFragment) target;
    fragment.rootContainer = (FrameLayout) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    fragment.frameContainer = (FrameLayout) finder.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");
    // This id comes from the design support library's R class instead of the app's, so the
    // layout's container view must carry that id.
    fragment.container = (LinearLayout) finder.findRequiredView(source, android.support.design.R.id.container, "field 'container'");
    fragment.questionContainer = (LinearLayout) finder.findRequiredView(source, R.id.question_container, "field 'questionContainer'");
    fragment.questionTitle = (TextView) finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
    fragment.overviewText = (TextView) finder.findRequiredView(source, R.id.question_overview, "field 'overviewText'");
    fragment.questionText = (TextView) finder.findRequiredView(source, R.id.question_text, "field 'questionText'");
    fragment.answerFrameContainer = (ViewGroup) finder.findRequiredView(source, R.id.answer_frame_container, "field 'answerFrameContainer'");
    fragment.answerContainer = (RelativeLayout) finder.findRequiredView(source, R.id.answer_container, "field 'answerContainer'");
    // BaseRecyclerView and RecyclerViewIndicator are the project's own widget classes; the casts
    // fail if the layout declares a different class at these ids.
    fragment.answersList = (BaseRecyclerView) finder.findRequiredView(source, R.id.answer_card_list, "field 'answersList'");
    fragment.answerIndicator = (RecyclerViewIndicator) finder.findRequiredView(source, R.id.answer_indicator, "field 'answerIndicator'");
    fragment.loadingBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
    fragment.animationContainer = (ViewGroup) finder.findRequiredView(source, R.id.animation_container, "field 'animationContainer'");
    // No cast is applied because the field is a plain View, so any view class with this id is
    // accepted.
    fragment.animationSpace = finder.findRequiredView(source, R.id.animation_space, "field 'animationSpace'");
    fragment.shadowAnswerDummy = (TextView) finder.findRequiredView(source, R.id.shadow_answer_dummy, "field 'shadowAnswerDummy'");
  }

  /**
   * Clears all fifteen references in the same order bind assigned them.
   */
  @Override public final void unbind(Object target) {
    ChapterQuizFragment fragment = (ChapterQuizFragment) target;
    fragment.rootContainer = null;
    fragment.frameContainer = null;
    fragment.container = null;
    fragment.questionContainer = null;
    fragment.questionTitle = null;
    fragment.overviewText = null;
    fragment.questionText = null;
    fragment.answerFrameContainer = null;
    fragment.answerContainer = null;
    fragment.answersList = null;
    fragment.answerIndicator = null;
    fragment.loadingBar = null;
    fragment.animationContainer = null;
    fragment.animationSpace = null;
    fragment.shadowAnswerDummy = null;
  }
}
