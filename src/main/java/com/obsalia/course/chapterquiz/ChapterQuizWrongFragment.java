/*
 * Feedback screen for a wrong chapter quiz answer. It is built on BaseAnswerFragment's question,
 * question index, total and last-question flag, and hosted by a ChapterQuizActivity that its casts
 * require. onCreate restores the reference video and lastPossibleAnswer from saved state or
 * arguments. onViewCreated picks one of two layouts: on the last possible answer it reveals the
 * question and correct answer and hides try-again; otherwise try-again pops the back stack to
 * retry. The next button leads to the next question or the summary overview, and tapping the
 * course image plays the reference video.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.Activities;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.model.ReferenceVideo;
import com.obsalia.infra.utilities.CompatUtils;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.layers.PosterImageLayerView;

public class ChapterQuizWrongFragment extends BaseAnswerFragment implements View.OnClickListener {

    /**
     * True when no retry is left: the screen reveals the correct answer and drops the try-again
     * button.
     */
    private boolean lastPossibleAnswer;
    /**
     * onViewCreated and the image click both read its VideoId, so the arguments must supply it.
     */
    private ReferenceVideo referenceVideo;

    @Bind ViewGroup rootContainer;

    @Bind TextView chapterTitleTextView;
    @Bind TextView overviewText;
    @Bind TextView questionText;
    @Bind TextView titleText;
    @Bind TextView subtitleText;
    @Bind TextView videoTitleText;

    @Bind FrameLayout imageContainer;
    @Bind PosterImageLayerView courseImage;

    @Bind FrameLayout buttonBarContainer;
    @Bind Button tryAgainButton;
    @Bind Button nextQuestionButton;
    @Bind View buttonSpace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins after recreation; otherwise absent argument keys leave null and false.
        if (savedInstanceState != null) {
            referenceVideo = savedInstanceState.getParcelable("referenceVideo");
            lastPossibleAnswer = savedInstanceState.getBoolean("isLastPossibleAnswer");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                if (arguments.containsKey("referenceVideo")) {
                    referenceVideo = arguments.getParcelable("referenceVideo");
                }
                if (arguments.containsKey("isLastPossibleAnswer")) {
                    lastPossibleAnswer = arguments.getBoolean("isLastPossibleAnswer");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter_quiz_wrong, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Animation rootFadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_answer_wrong_container_fade_in);
        // Keeps the root at the end state of the fade-in instead of reverting when the animation
        // ends.
        rootFadeInAnim.setFillAfter(true);
        rootContainer.startAnimation(rootFadeInAnim);

        // The chapter title shows only on tablets, left-aligned in portrait and centered in
        // landscape; on phones it is removed from layout.
        if (Utilities.isTablet(getContext())) {
            chapterTitleTextView.setText(getString(R.string.chapter_level_quiz_answer_chapter_title,
                    ((ChapterQuizActivity) getActivity()).assessmentTitle));
            chapterTitleTextView.setVisibility(View.VISIBLE);

            if (Utilities.isPortrait(getContext())) {
                chapterTitleTextView.setGravity(Gravity.START);
            } else {
                chapterTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            chapterTitleTextView.setVisibility(View.GONE);
        }

        // The header string takes currentQuestionIndex and totalQuestions in that order and is
        // then parsed as HTML; e.g. 2 and 5 fill its two format arguments with 2 then 5.
        Spanned header = CompatUtils.fromHtml(String.format(getContext().getString(R.string.chapter_level_quiz_question_header), currentQuestionIndex, totalQuestions));
        overviewText.setText(header);

        Course course = ((ChapterQuizActivity) getActivity()).course;
        // Without a course the image gets no listener, so tapping it cannot start the video.
        if (course != null) {
            String image = course.getImage(getContext(), courseImage.getWidth(), courseImage.getHeight());
            courseImage.setImage(image);
            courseImage.setPlayButtonVisibility(true);
            courseImage.setOnClickListener(this);
        }
        // The title comes from the activity's lookup by the reference video's id.
        videoTitleText.setText(((ChapterQuizActivity) getActivity()).getVideoTitle(referenceVideo.VideoId));

        if (lastPossibleAnswer) {
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(question.DisplayText);

            String correctAnswer;
            // True/false questions wrap the correct label in a format string; other types show the
            // label alone.
            if (question.Type == Question.TYPE_TRUE_FALSE) {
                correctAnswer = String.format(getContext().getString(R.string.chapter_level_quiz_wrong_true_false_title), question.CorrectAnswer.Label);
            } else {
                correctAnswer = question.CorrectAnswer.Label;
            }

            titleText.setText(correctAnswer);
            subtitleText.setText(getString(R.string.chapter_level_quiz_wrong_true_false_subtitle));

            // Hiding the spacer with try-again leaves the next button alone in the bar.
            tryAgainButton.setVisibility(View.GONE);
            buttonSpace.setVisibility(View.GONE);

            titleText.setGravity(Gravity.START);
            subtitleText.setGravity(Gravity.START);
            questionText.setGravity(Gravity.START);

            if (Utilities.isTablet(getContext())) {
                // Drops the chapter title only when the aspect ratio equals 1.7777778F, the width
                // tier is 600 and the tablet is in landscape.
                if ((Utilities.getScreenAspectRatio(getActivity()) == 1.7777778F)
                        && (Utilities.getTabletWidthTier(getActivity()) == 600)
                        && !Utilities.isPortrait(getContext())) {
                    chapterTitleTextView.setVisibility(View.GONE);
                }

                // In landscape the question is centered, overriding the START gravity set just
                // above.
                if (!Utilities.isPortrait(getContext())) {
                    questionText.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                ViewGroup.LayoutParams layoutParams = buttonBarContainer.getLayoutParams();
                if (layoutParams != null) {
                    if (layoutParams instanceof PercentFrameLayout.LayoutParams) {
                        PercentFrameLayout.LayoutParams percentFrameLayoutParams = (PercentFrameLayout.LayoutParams) layoutParams;
                        PercentLayoutHelper.PercentLayoutInfo layoutInfo = percentFrameLayoutParams.getPercentLayoutInfo();

                        TypedValue typedValue = new TypedValue();
                        getResources().getValue(R.dimen.chapter_level_quiz_answer_screen_button_width_percent, typedValue, true);
                        // getFraction(1, 1) returns the dimension's fraction as is, e.g. a
                        // resource of 60% gives widthPercent 0.6.
                        layoutInfo.widthPercent = typedValue.getFraction(1, 1);
                        // Needed so the new percent takes effect, since the layout params were
                        // changed after inflation.
                        buttonBarContainer.requestLayout();
                    }
                }
            }

        } else {
            // Retry case: the question stays hidden and try-again is restyled as a white outline
            // button with this fragment as its listener.
            questionText.setVisibility(View.GONE);

            tryAgainButton.setText(getString(R.string.chapter_level_quiz_answer_try_again_button_text));
            tryAgainButton.setBackgroundResource(R.drawable.button_outline_white);
            tryAgainButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tryAgainButton.setOnClickListener(this);
        }

        // On the last question the next button opens the results instead.
        if (isLastQuestion) {
            nextQuestionButton.setText(getString(R.string.chapter_level_quiz_answer_view_results_button_text));
        } else {
            nextQuestionButton.setText(getString(R.string.chapter_level_quiz_next_question_button_text));
        }

        nextQuestionButton.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments so onCreate can read either source the same way.
        super.onSaveInstanceState(outState);
        outState.putParcelable("referenceVideo", referenceVideo);
        outState.putBoolean("isLastPossibleAnswer", lastPossibleAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quiz_blue_outline_button:
                // Reached only in the retry case, since the last-possible-answer layout gives
                // try-again no listener; popping returns to the previous back stack entry.
                analytics.trackEvent("quiz", "retry question");
                ((ChapterQuizActivity) getActivity()).getSupportFragmentManager().popBackStack();
                break;
            case R.id.quiz_linkedin_blue_button:
                // Mirrors the label set in onViewCreated: the last question goes to the summary
                // overview, others to a fresh question fragment.
                if (isLastQuestion) {
                    analytics.trackEvent("quiz", "summary");
                    ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY_OVERVIEW, null, false);
                } else {
                    analytics.trackEvent("quiz", "next question");
                    ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ, null, false);
                }
                break;
            case R.id.quiz_wrong_image:
                analytics.trackEvent("quiz", "play video");
                // The video activity receives the reference video's id under keyVideoId and the
                // activity's course under keyCourse.
                Bundle bundle = new Bundle();
                bundle.putInt("keyVideoId", referenceVideo.VideoId);
                bundle.putParcelable("keyCourse", ((ChapterQuizActivity) getActivity()).course);

                Activities.startActivityWithOptions(getActivity(), ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ_VIDEO), false, true, -1, null, bundle);
                break;
        }
    }
}
