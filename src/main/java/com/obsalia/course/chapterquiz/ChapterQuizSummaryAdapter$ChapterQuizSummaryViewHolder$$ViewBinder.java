/*
 * Binds the adapter's summary card views to the holder's fields, and clears those fields again
 * when unbinding. Each of the eight views is looked up by id in the inflated card.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

public class ChapterQuizSummaryAdapter$ChapterQuizSummaryViewHolder$$ViewBinder<T extends com.obsalia.course.chapterquiz.ChapterQuizSummaryAdapter.ChapterQuizSummaryViewHolder>
  implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each id with findRequiredView, which fails with the quoted field name if the id is
     * absent. The plain-View results (hint and margin spacers) are stored uncast; the others are
     * cast to the field's declared widget type.
     */
    @Override public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.quiz_summary_correct_hint, "field 'correctHint'");
        target.correctHint = view;
        view = finder.findRequiredView(source, R.id.quiz_summary_question, "field 'questionText'");
        target.questionText = (TextView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_answer, "field 'answerText'");
        target.answerText = (TextView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_video_container, "field 'videoContainer'");
        target.videoContainer = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_video_image, "field 'posterImage'");
        target.posterImage = (PosterImageLayerView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_video_title, "field 'videoTitleText'");
        target.videoTitleText = (TextView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_left_margin, "field 'leftMargin'");
        target.leftMargin = view;
        view = finder.findRequiredView(source, R.id.quiz_summary_right_margin, "field 'rightMargin'");
        target.rightMargin = view;
    }

    /**
     * Nulls every field that bind set, so the holder keeps no views from a layout that has been
     * released.
     */
    @Override public final void unbind(T target) {
        target.correctHint = null;
        target.questionText = null;
        target.answerText = null;
        target.videoContainer = null;
        target.posterImage = null;
        target.videoTitleText = null;
        target.leftMargin = null;
        target.rightMargin = null;
    }
}
