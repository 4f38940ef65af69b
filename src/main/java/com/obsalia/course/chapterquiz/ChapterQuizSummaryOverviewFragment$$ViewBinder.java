/*
 * Binds the quiz-end screen's root container, subtitle, image and its two buttons by id, and nulls
 * them on unbind.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizSummaryOverviewFragment$$ViewBinder<T extends com.obsalia.course.chapterquiz.ChapterQuizSummaryOverviewFragment>
  implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is required. The root container is cast to ViewGroup, the subtitle to TextView, the
     * image to ImageView and both buttons to Button.
     */
    @Override public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        target.rootContainer = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_overview_subtitle, "field 'subtitle'");
        target.subtitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_overview_image, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.quiz_linkedin_blue_button, "field 'watchNextChapterButton'");
        target.watchNextChapterButton = (Button) view;
        view = finder.findRequiredView(source, R.id.quiz_blue_outline_button, "field 'viewResultsButton'");
        target.viewResultsButton = (Button) view;
    }

    /**
     * Releases all five view references held by the fragment.
     */
    @Override public final void unbind(T target) {
        target.rootContainer = null;
        target.subtitle = null;
        target.image = null;
        target.watchNextChapterButton = null;
        target.viewResultsButton = null;
    }
}
