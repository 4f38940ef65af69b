/*
 * Screen shown when the chapter quiz tutorial ends, inside a ChapterQuizActivity that every cast
 * here assumes. onViewCreated fills the activity's assessment title into the subtitle, narrows the
 * image on small screens, plays a scale animation timed by device class, and sets both button
 * labels and listeners. Each button marks the tutorial as shown. One then finishes the activity
 * with result 2121; the other shows the chapter quiz fragment and pops the back stack.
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

import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.utilities.Utilities;

public class ChapterQuizTutorialFinishedFragment extends BaseFragment implements View.OnClickListener {

    @Bind ViewGroup rootContainer;

    @Bind TextView subtitle;
    @Bind ImageView image;
    @Bind Button watchNextChapterButton;
    @Bind Button startQuizButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter_quiz_tutorial_finished, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces any [chapter_quiz_title] in the inflated subtitle text with the activity's
        // assessmentTitle.
        String subtitleText = subtitle.getText().toString();
        String assessmentTitle = ((ChapterQuizActivity) getActivity()).assessmentTitle;
        subtitleText = subtitleText.replace("[chapter_quiz_title]", assessmentTitle);
        subtitle.setText(subtitleText);

        // Below a width of 720, as Utilities.getScreenWidth reports it, the image's width percent
        // drops to 0.4, but only if its params are PercentFrameLayout params; other params stay
        // untouched.
        if (Utilities.getScreenWidth(getContext()) < 720) {
            // shrink the image on narrow screens
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof PercentFrameLayout.LayoutParams) {
                    PercentFrameLayout.LayoutParams percentFrameLayoutParams = (PercentFrameLayout.LayoutParams) layoutParams;
                    percentFrameLayoutParams.getPercentLayoutInfo().widthPercent = 0.4f;
                    image.requestLayout(); // have to request another layout because we've changed layout params
                }
            }
        }

        Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_summary_image_scale);
        // Durations in milliseconds: 500 on phones, 650 on tablets, and 800 on tablets where
        // isTabletScreen also holds.
        int duration;
        if (Utilities.isTablet(getContext())) {
            // if it's a tablet, increase the animation duration
            duration = 650;
            if (Utilities.isTabletScreen(getContext())) {
                duration = 800;
            }
        } else {
            duration = 500;
        }
        imageAnimation.setDuration(duration);
        // Keeps the image at the animation's final scale rather than snapping back when it ends.
        imageAnimation.setFillAfter(true);
        image.startAnimation(imageAnimation);

        // Labels are set in code, replacing whatever the shared button layout supplies.
        watchNextChapterButton.setText(getString(R.string.chapter_level_quiz_answer_watch_next_chapter_button_text));
        startQuizButton.setText(getString(R.string.dialog_chapter_quiz_intro_start_text));

        watchNextChapterButton.setOnClickListener(this);
        startQuizButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases set the tutorial feature as shown before leaving, so either choice counts as
        // having seen it.
        switch (v.getId()) {
            case R.id.quiz_blue_outline_button:
                analytics.trackEvent("quiz", "next chapter");

                getAppComponent().getFeatureSettings().setFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL, true);
                ((ChapterQuizActivity) getActivity()).finishWithResult(2121);
                break;
            case R.id.quiz_linkedin_blue_button:
                analytics.trackEvent("quiz", "start");

                getAppComponent().getFeatureSettings().setFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL, true);
                ((ChapterQuizActivity) getActivity()).showFragment(FragmentFactory.Type.CHAPTER_QUIZ, null, true);
                // Runs after asking the activity to show the quiz fragment, removing the top back
                // stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public final ViewGroup getEmptyContainer() {
        return rootContainer;
    }
}
