/*
 * Connects the @Bind fields of ChapterQuizWrongFragment to views in its layout. bind finds each
 * view by id through the finder and casts it to the field's type, failing for any view the layout
 * lacks, and unbind sets each field back to null.
 */
package com.obsalia.course.chapterquiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

/**
 * The type parameter only narrows the target; bind and unbind still cast the Object target
 * themselves.
 */
public class ChapterQuizWrongFragment$$ViewBinder<T extends ChapterQuizWrongFragment> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        ChapterQuizWrongFragment fragment = (ChapterQuizWrongFragment) target;
        fragment.rootContainer = (ViewGroup) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        fragment.chapterTitleTextView = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_chapter_title,
                "field 'chapterTitleTextView'");
        fragment.overviewText = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_overview,
                "field 'overviewText'");
        fragment.questionText = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_question,
                "field 'questionText'");
        fragment.titleText = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_title, "field 'titleText'");
        fragment.subtitleText = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_subtitle,
                "field 'subtitleText'");
        fragment.videoTitleText = (TextView) finder.findRequiredView(source, R.id.quiz_wrong_text, "field 'videoTitleText'");
        fragment.imageContainer = (FrameLayout) finder.findRequiredView(source, R.id.quiz_wrong_image_container,
                "field 'imageContainer'");
        // courseImage is a video player PosterImageLayerView; its id quiz_wrong_image is the one
        // onClick treats as a request to play the reference video.
        fragment.courseImage = (PosterImageLayerView) finder.findRequiredView(source, R.id.quiz_wrong_image,
                "field 'courseImage'");
        fragment.buttonBarContainer = (FrameLayout) finder.findRequiredView(source, R.id.quiz_wrong_button_frame_container,
                "field 'buttonBarContainer'");
        // Try again uses the outline id and next question the filled id, matching the cases in the
        // fragment's onClick.
        fragment.tryAgainButton = (Button) finder.findRequiredView(source, R.id.quiz_blue_outline_button,
                "field 'tryAgainButton'");
        fragment.nextQuestionButton = (Button) finder.findRequiredView(source, R.id.quiz_linkedin_blue_button,
                "field 'nextQuestionButton'");
        // No cast: buttonSpace is used only as a View, hidden alongside the try-again button on
        // the last possible answer.
        fragment.buttonSpace = finder.findRequiredView(source, R.id.quiz_button_space, "field 'buttonSpace'");
    }

    /**
     * Clears the same fields bind set, so views are not held after the fragment's view goes away.
     */
    @Override
    public final void unbind(Object target) {
        ChapterQuizWrongFragment fragment = (ChapterQuizWrongFragment) target;
        fragment.rootContainer = null;
        fragment.chapterTitleTextView = null;
        fragment.overviewText = null;
        fragment.questionText = null;
        fragment.titleText = null;
        fragment.subtitleText = null;
        fragment.videoTitleText = null;
        fragment.imageContainer = null;
        fragment.courseImage = null;
        fragment.buttonBarContainer = null;
        fragment.tryAgainButton = null;
        fragment.nextQuestionButton = null;
        fragment.buttonSpace = null;
    }
}
