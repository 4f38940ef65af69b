/*
 * Connects the five @Bind fields of ChapterQuizTutorialFinishedFragment to views in its layout by
 * id, casting each to its field's type. unbind clears them all to null so no view outlives the
 * fragment's view.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizTutorialFinishedFragment$$ViewBinder<T extends ChapterQuizTutorialFinishedFragment>
        implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        ChapterQuizTutorialFinishedFragment fragment = (ChapterQuizTutorialFinishedFragment) target;
        // Bound as a plain ViewGroup; the fragment hands it out from getEmptyContainer.
        fragment.rootContainer = (ViewGroup) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        fragment.subtitle = (TextView) finder.findRequiredView(source, R.id.quiz_summary_overview_subtitle,
                "field 'subtitle'");
        fragment.image = (ImageView) finder.findRequiredView(source, R.id.quiz_summary_overview_image,
                "field 'image'");
        // Here the outline id is the watch-next-chapter button and the filled id starts the quiz,
        // the reverse of the tutorial dialog's mapping.
        fragment.watchNextChapterButton = (Button) finder.findRequiredView(source, R.id.quiz_blue_outline_button,
                "field 'watchNextChapterButton'");
        fragment.startQuizButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button,
                "field 'startQuizButton'");
    }

    @Override
    public final void unbind(Object target) {
        ChapterQuizTutorialFinishedFragment fragment = (ChapterQuizTutorialFinishedFragment) target;
        fragment.rootContainer = null;
        fragment.subtitle = null;
        fragment.image = null;
        fragment.watchNextChapterButton = null;
        fragment.startQuizButton = null;
    }
}
