/*
 * Shows the end-of-quiz screen with the quiz title in the subtitle and an image that scales in. It
 * offers two actions: open the per-question results, or finish the activity to go on to the next
 * chapter. All of its setup happens in onViewCreated, and both buttons route to this fragment's
 * onClick.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.utilities.Utilities;

/**
 * This fragment represents a summary of the quiz
 */
public class ChapterQuizSummaryOverviewFragment extends BaseFragment implements View.OnClickListener
{
    @Bind(R.id.root_container) ViewGroup rootContainer;
    @Bind(R.id.quiz_summary_overview_subtitle) TextView     subtitle;
    @Bind(R.id.quiz_summary_overview_image) ImageView    image;
    @Bind(R.id.quiz_linkedin_blue_button) Button       watchNextChapterButton;
    @Bind(R.id.quiz_blue_outline_button) Button       viewResultsButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter_quiz_summary_overview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated( view, savedInstanceState );

        // The layout's subtitle text holds a [chapter_quiz_title] placeholder, which is replaced
        // with the activity's assessment title.
        String subtitleText = subtitle.getText().toString();
        final String chatpterQuizTitle = ((ChapterQuizActivity) getActivity()).assessmentTitle;
        subtitle.setText(subtitleText.replace("[chapter_quiz_title]", chatpterQuizTitle));

        // On screens narrower than 720 the image takes up 40%
        if (Utilities.getScreenWidth(getContext()) < 720)
        {
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // The width percent can only be changed when the image sits in a percent layout;
            // otherwise the layout's own size stays.
            if (layoutParams != null
                    && layoutParams instanceof PercentFrameLayout.LayoutParams )
            {
                ((PercentFrameLayout.LayoutParams)layoutParams).getPercentLayoutInfo().widthPercent = 0.40f;
                // Needed so the changed percent is measured; changing the field alone does not
                // relayout the view.
                image.requestLayout();
            }
        }

        // Scale image
        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_summary_image_scale);
        // A tablet-screen device gets 800 ms, other tablets 650 ms, and phones 500 ms.
        int duration = Utilities.isTablet(getContext()) ? (Utilities.isTabletScreen(getContext()) ? 800 : 650) : 500;
        scaleAnimation.setDuration(duration);
        // Keeps the image at the animation's final scale instead of snapping back when it ends.
        scaleAnimation.setFillAfter(true);
        image.startAnimation(scaleAnimation);

        // Next chapter button text
        watchNextChapterButton.setText(getString(R.string.chapter_level_quiz_answer_watch_next_chapter_button_text));

        // Results button text
        viewResultsButton.setText(getString(R.string.chapter_level_quiz_summary_overview_view_results_button_text));
        viewResultsButton.setOnClickListener(this);

        watchNextChapterButton.setOnClickListener(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        analytics.trackView("/quiz/end");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.quiz_blue_outline_button:
                analytics.trackEvent("quiz", "summary");

                ChapterQuizActivity activity = ((ChapterQuizActivity) getActivity());

                // store completed session id as current
                activity.completedSessionId = activity.sessionId;
                ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ_SUMMARY, null, false);
                break;
            // Same result code and analytics event as the summary screen's next-chapter button.
            case R.id.quiz_linkedin_blue_button:
                analytics.trackEvent("quiz", "next chapter");
                ((ChapterQuizActivity) getActivity()).finishWithResult(2121);
                break;
        }
    }

    @Override
    public final ViewGroup getEmptyContainer()
    {
        // Used by the base fragment as the container for its empty or error state.
        return rootContainer;
    }
}
