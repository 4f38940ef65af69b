/*
 * Binds the summary fragment's container, card list, page indicator, next-chapter button and
 * loading bar by id, and nulls them on unbind.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.widgets.RecyclerViewIndicator;

public class ChapterQuizSummaryFragment$$ViewBinder<T extends com.obsalia.course.chapterquiz.ChapterQuizSummaryFragment>
  implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids fails with the named field.
     * Each view is cast to the field's declared type.
     */
    @Override public final void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.quiz_summary_container, "field 'summaryContainer'");
        target.summaryContainer = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_list, "field 'summaryList'");
        target.summaryList = (BaseRecyclerView) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_indicator, "field 'questionIndicator'");
        target.questionIndicator = (RecyclerViewIndicator) view;
        view = finder.findRequiredView(source, R.id.quiz_summary_linkedin_blue_button, "field 'watchNextChapterButton'");
        target.watchNextChapterButton = (Button) view;
        view = finder.findRequiredView(source, R.id.loading, "field 'loadingBar'");
        target.loadingBar = (ProgressBar) view;
    }

    /**
     * Clears all five references so the fragment holds no views once its layout is released.
     */
    @Override public final void unbind(T target) {
        target.summaryContainer = null;
        target.summaryList = null;
        target.questionIndicator = null;
        target.watchNextChapterButton = null;
        target.loadingBar = null;
    }
}
