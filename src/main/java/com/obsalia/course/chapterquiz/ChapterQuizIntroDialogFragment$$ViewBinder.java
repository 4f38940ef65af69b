/*
 * Attaches the eight views of the chapter quiz intro dialog to a ChapterQuizIntroDialogFragment
 * and nulls them on unbind. The fragment's onViewCreated and click handling can reach these views
 * only between the two calls.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizIntroDialogFragment$$ViewBinder<T extends ChapterQuizIntroDialogFragment> implements ButterKnife.ViewBinder {
  /**
   * Each view is required, and a missing id stops binding with the quoted name. The two button ids
   * here are the same ones the fragment's onClick switch matches on, and the filled button id is
   * also used by the error screen layout.
   */
  @Override public final void bind(ButterKnife.Finder finder, Object target, Object source) {
    ChapterQuizIntroDialogFragment fragment = (ChapterQuizIntroDialogFragment) target;
    fragment.titleText = (TextView) finder.findRequiredView(source, R.id.quiz_intro_dialog_title, "field 'title'");
    fragment.subtitleText = (TextView) finder.findRequiredView(source, R.id.quiz_intro_dialog_subtitle, "field 'subtitle'");
    fragment.imageView = (ImageView) finder.findRequiredView(source, R.id.quiz_intro_dialog_image, "field 'image'");
    fragment.descriptionText = (TextView) finder.findRequiredView(source, R.id.quiz_intro_dialog_text, "field 'description'");
    // Typed as a plain View, so no cast is applied and any widget class with this id fits.
    fragment.startQuizSpace = finder.findRequiredView(source, R.id.quiz_intro_dialog_start_space, "field 'startQuizSpace'");
    fragment.startResumeButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button, "field 'startResumeButton'");
    fragment.watchNextStartOverButton = (Button) finder.findRequiredView(source, R.id.quiz_blue_outline_button, "field 'watchNextStartOverButton'");
    fragment.watchNextChapterText = (TextView) finder.findRequiredView(source, R.id.quiz_intro_dialog_watch_next_chapter, "field 'watchNextChapter'");
  }

  /**
   * Resets all eight fields to null; using them after this would throw.
   */
  @Override public final void unbind(Object target) {
    ChapterQuizIntroDialogFragment fragment = (ChapterQuizIntroDialogFragment) target;
    fragment.titleText = null;
    fragment.subtitleText = null;
    fragment.imageView = null;
    fragment.descriptionText = null;
    fragment.startQuizSpace = null;
    fragment.startResumeButton = null;
    fragment.watchNextStartOverButton = null;
    fragment.watchNextChapterText = null;
  }
}
