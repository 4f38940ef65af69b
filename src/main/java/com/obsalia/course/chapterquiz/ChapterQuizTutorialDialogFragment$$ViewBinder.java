/*
 * Connects the three @Bind fields of ChapterQuizTutorialDialogFragment to its inflated layout.
 * bind finds each view by id through the ButterKnife finder and casts it to the field's type, and
 * unbind sets every field back to null so the fragment stops holding views after teardown.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;

public class ChapterQuizTutorialDialogFragment$$ViewBinder<T extends ChapterQuizTutorialDialogFragment>
        implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        ChapterQuizTutorialDialogFragment fragment = (ChapterQuizTutorialDialogFragment) target;
        // startTutorialButton takes the filled button id and startQuizButton the outline id; the
        // fragment's onClick tells the buttons apart by these ids.
        fragment.startTutorialButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button,
                "field 'startTutorialButton'");
        fragment.startQuizButton = (Button) finder.findRequiredView(source, R.id.quiz_blue_outline_button,
                "field 'startQuizButton'");
        fragment.watchNextChapter = (TextView) finder.findRequiredView(source, R.id.quiz_tutorial_dialog_watch_next_chapter,
                "field 'watchNextChapter'");
    }

    @Override
    public final void unbind(Object target) {
        ChapterQuizTutorialDialogFragment fragment = (ChapterQuizTutorialDialogFragment) target;
        fragment.startTutorialButton = null;
        fragment.startQuizButton = null;
        fragment.watchNextChapter = null;
    }
}
