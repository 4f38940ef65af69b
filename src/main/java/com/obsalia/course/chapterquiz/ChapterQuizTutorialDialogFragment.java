/*
 * Opening tutorial screen for a chapter quiz. onCreate takes the incomplete session id and
 * assessment title from saved state, or from the arguments on first creation, and a non-empty
 * session id marks the quiz as resumable. Either start button logs analytics, writes keyMode into
 * the fragment arguments and launches the chapter quiz activity with request code 0. Watching the
 * next chapter instead finishes the host with result 2121. The quiz's result returns as an
 * OnActivityResultEvent and, for request code 0, becomes the host's result before it finishes.
 */
package com.obsalia.course.chapterquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.events.OnActivityResultEvent;

public class ChapterQuizTutorialDialogFragment extends BaseFragment implements View.OnClickListener {

    @Bind Button startTutorialButton;
    @Bind Button startQuizButton;
    @Bind TextView watchNextChapter;

    private String incompleteSessionId = "";
    /**
     * Not saved in onSaveInstanceState; onCreate recomputes it from incompleteSessionId every
     * time.
     */
    private boolean hasIncompleteSession;
    private String keyAssessmentTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            incompleteSessionId = savedInstanceState.getString("incompleteSessionId", "");
            keyAssessmentTitle = savedInstanceState.getString("keyAssessmentTitle", "");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                if (arguments.containsKey("incompleteSessionId")) {
                    incompleteSessionId = arguments.getString("incompleteSessionId", "");
                }
                if (arguments.containsKey("keyAssessmentTitle")) {
                    keyAssessmentTitle = arguments.getString("keyAssessmentTitle", "");
                }
            }
        }

        // Only ever set to true here: e.g. an id of "s1" gives true and later keyMode 3, while ""
        // leaves false and keyMode 0.
        if (!TextUtils.isEmpty(incompleteSessionId)) {
            hasIncompleteSession = true;
        }
        // Enables BaseFragment's event bus handling, which onEventMainThread below relies on to
        // hear about the quiz's result.
        busEnabled = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chapter_quiz_tutorial, container, false);

        // Bound before returning so onViewCreated can set listeners on non-null fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startTutorialButton.setOnClickListener(this);
        startQuizButton.setOnClickListener(this);
        watchNextChapter.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackView("/quiz/onboarding");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("incompleteSessionId", incompleteSessionId);
        outState.putString("keyAssessmentTitle", keyAssessmentTitle);
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = getArguments();
        // Both start buttons break out to the shared launch code below; watching the next chapter
        // and unknown ids return early and launch nothing.
        switch (v.getId()) {
            case R.id.quiz_blue_outline_button:
                analytics.trackEvent("quiz", "start");

                // Only this button records the tutorial as shown; the tutorial button leaves the
                // flag unset.
                getAppComponent().getFeatureSettings().setFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL, true);
                break;
            case R.id.quiz_linkedin_blue_button:
                analytics.trackEvent("quiz", "tutorial start");
                break;
            case R.id.quiz_tutorial_dialog_watch_next_chapter:
                analytics.trackEvent("quiz", "next chapter");
                finishWithResult(2121);
                return;
            default:
                return; // do nothing
        }

        // mode 3 resumes an incomplete session, mode 0 starts fresh
        arguments.putInt("keyMode", hasIncompleteSession ? 3 : 0);

        Intent firstChapterQuizIntent = new Intent(getActivity(), ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ));
        // Passes every fragment argument, now including keyMode, on to the quiz activity.
        firstChapterQuizIntent.putExtras(arguments);
        // Request code 0 is what onEventMainThread matches; the result goes to the host activity,
        // not to this fragment.
        getActivity().startActivityForResult(firstChapterQuizIntent, 0);
        getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; the quiz result is handled through the bus event instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(@NonNull OnActivityResultEvent onActivityResultEvent) {
        if (onActivityResultEvent.requestCode == 0) {
            finishWithResult(onActivityResultEvent.resultCode);
        }
    }

    private void finishWithResult(int resultCode) {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }
}
