/*
 * Shows the chapter quiz error screen. A single flag, read once in onCreate from saved state or
 * from the arguments under "keyNetworkProblem", chooses between the layout's default texts and
 * network-specific ones. onSaveInstanceState writes the flag back under the same key, so the
 * choice survives recreation. The one button finishes the host quiz activity with result code
 * 2121.
 */
package com.obsalia.course.chapterquiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseFragment;

public class ChapterQuizErrorFragment extends BaseFragment implements View.OnClickListener
{
    @Bind(R.id.quiz_error_title)
    TextView titleText;

    @Bind(R.id.quiz_error_subtitle)
    TextView subtitleText;

    @Bind(R.id.quiz_error_text)
    TextView messageText;

    @Bind(R.id.quiz_linkedin_blue_button)
    Button watchNextButton;

    /**
     * Stays false unless saved state or the arguments set it; onViewCreated reads it to decide
     * whether the network texts replace the layout defaults.
     */
    private boolean networkProblem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over arguments, so a recreated fragment keeps the value written
        // in onSaveInstanceState; with neither source the flag stays false.
        if (savedInstanceState != null)
        {
            networkProblem = savedInstanceState.getBoolean("keyNetworkProblem", false);
        }
        else
        {
            Bundle bundle = getArguments();
            if (getArguments() != null)
            {
                networkProblem = bundle.getBoolean("keyNetworkProblem", false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter_quiz_error, container, false);
        // Binding must happen here, before onViewCreated, which dereferences the bound widgets.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // When false, no text is set, so all three views keep whatever the layout declares.
        if (networkProblem)
        {
            titleText.setText(getString(R.string.chapter_level_quiz_error_title_network));
            subtitleText.setText(getString(R.string.chapter_level_quiz_error_subtitle_network));
            messageText.setText(getString(R.string.chapter_level_quiz_error_text_network));
        }
        watchNextButton.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("keyNetworkProblem", networkProblem);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The cast requires the host to be a ChapterQuizActivity; any other host throws
            // ClassCastException at this point.
            case R.id.quiz_linkedin_blue_button:
                analytics.trackEvent("quiz", "next chapter");
                ((ChapterQuizActivity)getActivity()).finishWithResult(2121);
                break;
        }
    }
}
