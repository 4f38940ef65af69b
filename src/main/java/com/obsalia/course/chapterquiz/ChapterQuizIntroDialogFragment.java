/*
 * Presents the chapter quiz intro dialog in one of three states, fresh, resumable or completed,
 * and turns button taps into either a launch of the chapter quiz activity or a finish of the host
 * activity. State is read in onCreate from saved state or arguments, rendered in onViewCreated and
 * written back in onSaveInstanceState. A launch reuses the fragment's own arguments as the intent
 * extras, with "keyMode" and usually "keyStartMode" added. onEventMainThread, handling an
 * OnActivityResultEvent with request code 0, the code used for the launch, finishes the host with
 * that event's result code.
 */
package com.obsalia.course.chapterquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.ActivityFactory;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.events.OnActivityResultEvent;
import com.obsalia.infra.utilities.Utilities;

public class ChapterQuizIntroDialogFragment extends BaseFragment implements View.OnClickListener
{
    @Bind(R.id.quiz_intro_dialog_title)
    TextView titleText;

    @Bind(R.id.quiz_intro_dialog_subtitle)
    TextView subtitleText;

    @Bind(R.id.quiz_intro_dialog_image)
    ImageView imageView;

    @Bind(R.id.quiz_intro_dialog_text)
    TextView descriptionText;

    @Bind(R.id.quiz_intro_dialog_start_space)
    View startQuizSpace;

    @Bind(R.id.quiz_linkedin_blue_button)
    Button startResumeButton;

    @Bind(R.id.quiz_blue_outline_button)
    Button watchNextStartOverButton;

    @Bind(R.id.quiz_intro_dialog_watch_next_chapter)
    TextView watchNextChapterText;

    /**
     * Never saved: onCreate sets it whenever incompleteSessionId is non-empty, so after recreation
     * it is derived again from the restored id.
     */
    private boolean hasIncompleteSession;
    /**
     * Checked before hasIncompleteSession in onViewCreated and for the filled button, so the
     * completed state wins when both are true.
     */
    private boolean hasBeenCompleted;
    /**
     * These start as empty strings, and every getString call below passes an empty default, so
     * none of them ends up null.
     */
    private String incompleteSessionId = "";
    private String completedSessionId = "";
    private String assessmentTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation saved state replaces the arguments entirely; a key missing from whichever
        // source is used leaves the field default in place.
        if (savedInstanceState != null)
        {
            hasBeenCompleted = savedInstanceState.getBoolean("hasBeenCompleted", false);
            incompleteSessionId = savedInstanceState.getString("incompleteSessionId", "");
            completedSessionId = savedInstanceState.getString("completedSessionId", "");
            assessmentTitle = savedInstanceState.getString("keyAssessmentTitle", "");
        }
        else
        {
            Bundle bundle = getArguments();
            // Without arguments the dialog stays in its fresh state.
            if (bundle != null)
            {
                if (bundle.containsKey("hasBeenCompleted"))
                {
                    hasBeenCompleted = bundle.getBoolean("hasBeenCompleted", false);
                }
                if (bundle.containsKey("incompleteSessionId"))
                {
                    incompleteSessionId = bundle.getString("incompleteSessionId", "");
                }
                if (bundle.containsKey("completedSessionId"))
                {
                    completedSessionId = bundle.getString("completedSessionId", "");
                }
                if (bundle.containsKey("keyAssessmentTitle"))
                {
                    assessmentTitle = bundle.getString("keyAssessmentTitle", "");
                }
            }
        }

        // Any non-empty id, whether restored or passed in, marks a resumable session.
        if (!TextUtils.isEmpty(incompleteSessionId))
        {
            hasIncompleteSession = true;
        }
        busEnabled = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chapter_quiz_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The subtitle is set in every state; the branches below change only the title, the
        // description, the button labels, the image and the two extra views.
        subtitleText.setText(getString(R.string.dialog_chapter_quiz_intro_subtitle, assessmentTitle));

        // Fresh-state labels, start and watch-next; the completed and resume branches overwrite
        // both.
        startResumeButton.setText(getString(R.string.dialog_chapter_quiz_intro_start_text));
        watchNextStartOverButton.setText(getString(R.string.dialog_chapter_quiz_intro_watch_next_text));

        startResumeButton.setOnClickListener(this);
        watchNextStartOverButton.setOnClickListener(this);

        // Hidden by default and made visible, with its click listener, only in the completed or
        // resume branch.
        watchNextChapterText.setVisibility(View.GONE);

        // Screens narrower than 720 lose the spacer even in the fresh state; the other two states
        // hide it whatever the width.
        if (Utilities.getScreenWidth(getContext()) < 720)
        {
            startQuizSpace.setVisibility(View.GONE);
        }
        if (hasBeenCompleted)
        {
            titleText.setText(getString(R.string.dialog_chapter_quiz_intro_title_completed));
            descriptionText.setText(getString(R.string.dialog_chapter_quiz_intro_text_completed));
            startResumeButton.setText(getString(R.string.dialog_chapter_quiz_intro_show_results_text));
            watchNextStartOverButton.setText(getString(R.string.dialog_chapter_quiz_intro_start_text));
            watchNextChapterText.setOnClickListener(this);
            watchNextChapterText.setVisibility(View.VISIBLE);
            startQuizSpace.setVisibility(View.GONE);
        }
        else if (hasIncompleteSession)
        {
            // Only the resume state swaps the image; the completed state keeps the layout's image.
            titleText.setText(getString(R.string.dialog_chapter_quiz_intro_title_resume));
            descriptionText.setText(getString(R.string.dialog_chapter_quiz_intro_text_resume));
            startResumeButton.setText(getString(R.string.dialog_chapter_quiz_intro_resume_text));
            watchNextStartOverButton.setText(getString(R.string.dialog_chapter_quiz_intro_start_over_text));
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.quiz_chapterprogress));
            watchNextChapterText.setOnClickListener(this);
            watchNextChapterText.setVisibility(View.VISIBLE);
            startQuizSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so returning to this fragment records another view.
        analytics.trackView("/quiz/onboarding");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // hasIncompleteSession is not written because onCreate derives it again from
        // incompleteSessionId.
        outState.putBoolean("hasBeenCompleted", hasBeenCompleted);
        outState.putString("incompleteSessionId", incompleteSessionId);
        outState.putString("completedSessionId", completedSessionId);
        outState.putString("keyAssessmentTitle", assessmentTitle);
    }

    @Override
    public void onClick(View v)
    {
        // Defaults that each branch may overwrite. Traced for the filled button: completed gives
        // mode 3 and startMode 1, resumable gives 1 and 0, fresh gives 0 and 0.
        int mode = 0;
        int startMode = 1;
        // The arguments Bundle itself is modified, so the added keys also remain in the fragment's
        // arguments; this path requires arguments to have been set.
        Bundle bundle = getArguments();
        switch (v.getId())
        {
            case R.id.quiz_linkedin_blue_button:
                if (hasBeenCompleted)
                {
                    analytics.trackEvent("quiz", "summary review");
                    mode = 3;
                }
                else if (hasIncompleteSession)
                {
                    analytics.trackEvent("quiz", "resume");
                    mode = 1;
                    startMode = 0;
                }
                else
                {
                    analytics.trackEvent("quiz", "start");
                    startMode = 0;
                }
                bundle.putInt("keyMode", mode);
                bundle.putInt("keyStartMode", startMode);
                startQuizActivity(bundle);
                break;
            case R.id.quiz_blue_outline_button:
                // Outline button: restarting a resumable session sends mode 3, starting again
                // after completion sends mode 0, and in the fresh state the button acts as
                // watch-next and finishes with 2121.
                if (hasIncompleteSession || hasBeenCompleted)
                {
                    if (hasIncompleteSession)
                    {
                        analytics.trackEvent("quiz", "restart");
                        mode = 3;
                    }
                    else
                    {
                        analytics.trackEvent("quiz", "start");
                    }
                    // keyStartMode is not written on this path, so the extras carry whatever the
                    // arguments already hold for it, if anything.
                    bundle.putInt("keyMode", mode);
                    startQuizActivity(bundle);
                }
                else
                {
                    analytics.trackEvent("quiz", "next chapter");
                    finishWithResult(2121);
                }
                break;
            // Reachable only in the completed or resume state, the only branches that show this
            // text and attach its listener.
            case R.id.quiz_intro_dialog_watch_next_chapter:
                analytics.trackEvent("quiz", "next chapter");
                finishWithResult(2121);
                break;
        }
    }

    /**
     * The quiz is started from the host activity with request code 0, which onEventMainThread
     * matches; its result is delivered to the activity, not to this fragment's onActivityResult.
     */
    private void startQuizActivity(@NonNull Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), ActivityFactory.getActivityClass(ActivityFactory.Type.CHAPTER_QUIZ));
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 0);
        // The transition applies to the launch just requested, so it has to follow
        // startActivityForResult.
        getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For request code 0 the quiz's result code is passed on unchanged to whatever started the
     * host activity; other request codes are ignored.
     */
    public void onEventMainThread(@NonNull OnActivityResultEvent evt)
    {
        switch (evt.requestCode)
        {
            case 0:
                finishWithResult(evt.resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Public so the host activity's back handling can call it. The result is set before finish so
     * that it is delivered with the closing activity.
     */
    public final void finishWithResult(int resultCode)
    {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }
}
