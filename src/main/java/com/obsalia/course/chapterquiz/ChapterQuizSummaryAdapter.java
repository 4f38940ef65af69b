/*
 * Shows one horizontally laid out card per answered quiz question. Each card shows the question
 * and whether the user's chosen option matched the correct one. Correct answers show a formatted
 * answer line; wrong answers show a video card that opens the linked chapter video. A one-way flag
 * plays a slide-in animation only for the first cards bound after creation. The context must be a
 * ChapterQuizActivity, since video titles and launches cast to it.
 */
package com.obsalia.course.chapterquiz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseViewHolder;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Option;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

import timber.log.Timber;

public class ChapterQuizSummaryAdapter extends RecyclerViewAdapter
{
    /**
     * Once true, slide-in animation stops for the adapter's lifetime; it is never reset.
     */
    private boolean animated;

    @Nullable
    Course course;

    /**
     * Card width in pixels from the caller; 0 keeps the width set in the layout.
     */
    private int itemWidth;
    /**
     * Number of leading positions that animate: 2 on tablets, 1 otherwise.
     */
    private int animationLimit;

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ChapterQuizSummaryViewHolder quizHolder = (ChapterQuizSummaryViewHolder) holder;
        if (!animated)
        {
            final View view = quizHolder.itemView;
            // With limit 2, binding position 0 animates and leaves the flag false; binding
            // position 1 animates and sets it. With limit 1, the first bind animates and sets the
            // flag at once.
            if (position >= (animationLimit - 1))
            {
                animated = true;
            }
            // Starts the card one screen width to the right, then slides it to 0 over 500 ms.
            view.setTranslationX(Utilities.getScreenWidth(context));
            view.animate().translationX(0).setInterpolator(new DecelerateInterpolator(1)).setDuration(500).start();
        }
        final Question question = (Question) getItem(position);

        quizHolder.questionText.setText(question.DisplayText);
        // Resets every view whose state differs between branches, because recycled holders keep
        // whatever the previous question set.
        quizHolder.leftMargin.setVisibility(View.GONE);
        quizHolder.rightMargin.setVisibility(View.GONE);
        quizHolder.answerText.setVisibility(View.GONE);
        quizHolder.answerText.setTextColor(ContextCompat.getColor(context, R.color.chapter_level_quiz_answer_screen_text_color));

        // With a single item, position 0 takes this branch, so only the left spacer shows.
        if (position == 0) // first item
        {
            quizHolder.leftMargin.setVisibility(View.VISIBLE);
        }
        else if (position == getItemCount() - 1) // last item
        {
            quizHolder.rightMargin.setVisibility(View.VISIBLE);
        }

        // Writes the replacement back into the question model, so the warning logs only on the
        // first bind of that question.
        if (question.UserSelectedOptionId == null)
        {
            question.UserSelectedOptionId = "";
            Timber.w("illegal API state - userselectedoptionid was null");
        }

        // The comparison ignores case. Any answer other than a match, including a missing one,
        // falls into the wrong-answer branch.
        if (question.UserSelectedOptionId.equalsIgnoreCase(question.CorrectAnswer.OptionId))
        {
            quizHolder.correctHint.setVisibility(View.VISIBLE);
            quizHolder.videoContainer.setVisibility(View.GONE);
            quizHolder.answerText.setVisibility(View.VISIBLE);

            // The order of checks decides the display: true/false by question type first, then the
            // correct option's all-of or none-of type, then single-blank questions. Any other
            // question shows the plain label.
            if (question.Type == Question.TYPE_TRUE_FALSE)
            {
                String answerText = String.format(context.getString(R.string.chapter_level_quiz_correct_true_false),
                        question.CorrectAnswer.Label);
                quizHolder.answerText.setText(answerText);
            }
            else if (question.CorrectAnswer.Type == Option.TYPE_ALL_OF)
            {
                quizHolder.answerText.setText(ChapterQuizActivity.buildOptionLabels(question));
            }
            else if (question.CorrectAnswer.Type == Option.TYPE_NONE_OF)
            {
                quizHolder.answerText.setText(question.CorrectAnswer.Label);
            }
            else if (question.BlankCount == 1)
            {
                // For single-blank questions the filled-in sentence replaces the question text, so
                // the separate answer line is hidden again.
                quizHolder.questionText.setText(ChapterQuizActivity.fillBlank(question));
                quizHolder.answerText.setVisibility(View.GONE);
            }
            else // don't know what type of question, just show correct answer
            {
                quizHolder.answerText.setText(question.CorrectAnswer.Label);
            }
        }
        else
        {
            quizHolder.correctHint.setVisibility(View.GONE);
            quizHolder.videoContainer.setVisibility(View.VISIBLE);

            // Setting up video
            quizHolder.videoTitleText.setText(((ChapterQuizActivity) context).getVideoTitle(question.VideoReference.VideoId));
            // The poster stays hidden unless a course is available to supply the image and to pass
            // to the video screen.
            quizHolder.posterImage.setVisibility(View.GONE);

            if (course != null)
            {
                // The image is requested at the poster view's current pixel size.
                String imageUrl = course.getImage(context, quizHolder.posterImage.getWidth(), quizHolder.posterImage.getHeight());
                quizHolder.posterImage.setImage(imageUrl);
                quizHolder.posterImage.setPlayButtonVisibility(true);
                quizHolder.posterImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        App.from(context).appComponent.getAnalyticsTracker().trackEvent("quiz", "play video");

                        // Sends the question's video id and the course to the video activity under
                        // the keys it reads.
                        Bundle bundle = new Bundle();
                        bundle.putInt("keyVideoId", question.VideoReference.VideoId);
                        bundle.putParcelable("keyCourse", course);
                        Activities.startActivityWithOptions((Activity) context, ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ_VIDEO), false, true, -1, null, bundle);
                    }
                });
                quizHolder.posterImage.setVisibility(View.VISIBLE);
            }

            // Only true/false questions get an answer line when wrong, shown in the highlight
            // colour; other types keep it hidden from the reset above.
            if (question.Type == Question.TYPE_TRUE_FALSE)
            {
                String answerText = String.format(context.getString(R.string.chapter_level_quiz_wrong_true_false_title),
                        question.CorrectAnswer.Label);
                quizHolder.answerText.setText(answerText);
                quizHolder.answerText.setTextColor(ContextCompat.getColor(context, R.color.chapter_level_quiz_answer_screen_wrong_highlight_text_color));
                quizHolder.answerText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.list_item_quiz_summary, parent, false);

        View item = view.findViewById(R.id.quiz_summary_content_container);
        if (item != null
                && itemWidth != 0)
        {
            // Overrides only the inner content container's width, leaving the outer item layout as
            // inflated.
            item.getLayoutParams().width = itemWidth;
        }

        return new ChapterQuizSummaryViewHolder(view);
    }

    public ChapterQuizSummaryAdapter(@NonNull Context context, @Nullable Course course, int width)
    {
        super(context);
        this.course = course;
        itemWidth = width;

        // tablet is set by the base adapter from the context before this runs.
        if (tablet)
        {
            this.animationLimit = 2;
        }
        else
        {
            this.animationLimit = 1;
        }
    }

    /**
     * Inner, non-static class, so it can read the adapter's context for the play button size.
     */
    public class ChapterQuizSummaryViewHolder extends BaseViewHolder
    {
        @Bind(R.id.quiz_summary_correct_hint) public View correctHint;
        @Bind(R.id.quiz_summary_question) public TextView questionText;
        @Bind(R.id.quiz_summary_answer) public TextView answerText;
        @Bind(R.id.quiz_summary_video_container) public ViewGroup videoContainer;
        @Bind(R.id.quiz_summary_video_image) public PosterImageLayerView posterImage;
        @Bind(R.id.quiz_summary_video_title) public TextView videoTitleText;
        @Bind(R.id.quiz_summary_left_margin) public View leftMargin;
        @Bind(R.id.quiz_summary_right_margin) public View rightMargin;

        public ChapterQuizSummaryViewHolder(View itemView)
        {
            super(itemView, ChapterQuizSummaryAdapter.this);
            // Fields must be bound before the poster is used on the next lines.
            ButterKnife.bind(this, itemView);
            int buttonSize = context.getResources().getDimensionPixelSize(R.dimen.chapter_level_quiz_summary_item_play_button_size);
            posterImage.setPlayButtonSize(buttonSize);
        }
    }
}
