/*
 * Fetches the per-question results of the completed quiz session and shows them as snapping
 * horizontal cards with a dot page indicator. loadData reuses questions already held in items.
 * Otherwise it sends a cached request keyed by the activity's assessment and completed-session
 * ids. The response handler turns the JSON into questions, and the listener shows them or reports
 * an error through the activity. displayResults sets the indicator, hands the questions to the
 * base list and scrolls back to the first card.
 */
package com.obsalia.course.chapterquiz;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.list.HorizontalSnappingListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.widgets.RecyclerViewIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ChapterQuizSummaryFragment extends HorizontalSnappingListFragment implements View.OnClickListener
{
    @Bind(R.id.quiz_summary_container) ViewGroup       summaryContainer;
    @Bind(R.id.quiz_summary_list) BaseRecyclerView     summaryList;
    @Bind(R.id.quiz_summary_indicator) RecyclerViewIndicator questionIndicator;
    @Bind(R.id.quiz_summary_linkedin_blue_button) Button watchNextChapterButton;
    @Bind(R.id.loading) ProgressBar loadingBar;

    /**
     * Card width given to each new adapter; it is 0 until displayResults copies the base class's
     * itemWidth.
     */
    private int adapterItemWidth;

    /**
     * Cards have no click or long-click behaviour; all four handlers are no-ops or return false.
     */
    @Override
    public final void onItemClick(View view, int position, ModelBase i)
    {
        // nothing to do here
    }

    @Override
    public final void onItemClick(View view, int position, Object i)
    {
        // nothing to do here
    }

    @Override
    public final boolean onItemLongClick(int position, ModelBase i)
    {
        return false;
    }

    @Override
    public final boolean onItemLongClick(int position, Object i)
    {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The base view is discarded; this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_chapter_quiz_summary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        watchNextChapterButton.setOnClickListener(this);

        final Resources resources = getActivity().getResources();
        questionIndicator.setItemDiameter(resources.getDimensionPixelSize(R.dimen.chapter_level_quiz_summary_indicator_diameter));
        questionIndicator.setItemsSpacing(resources.getDimensionPixelSize(R.dimen.chapter_level_quiz_summary_indicator_spacing));

        // Turns on the base class's snapping of the list to whole cards.
        snapEnabled = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        analytics.trackView("/quiz/summary");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Redraws results already held, without a new request, when returning to the fragment.
        if (hasResults())
        {
            displayResults(items);
        }
    }

    @Override
    public final void initAdapter()
    {
        // Clearing first means a new adapter is built on every call while the list view is bound.
        // The new adapter takes the current course and card width from the activity and this
        // fragment.
        adapter = null;
        if (adapter == null
                && summaryList != null)
        {
            final ChapterQuizActivity activity = (ChapterQuizActivity) getActivity();
            adapter = new ChapterQuizSummaryAdapter(getActivity(), activity.course, adapterItemWidth);
            summaryList.setAdapter(adapter);
        }
    }

    @Override
    public final void initViews()
    {
        // Drops the adapter so the next initAdapter builds a fresh one.
        adapter = null;
    }

    @Override
    public final BaseRecyclerView getRecyclerView()
    {
        return summaryList;
    }

    @Override
    public final ProgressBar getProgressBar()
    {
        return loadingBar;
    }

    @Override
    public final ViewGroup getEmptyContainer()
    {
        return getView() != null ? (ViewGroup) getView().findViewById(R.id.root_container) : null;
    }

    @Override
    public final BaseRecyclerView.BaseRecyclerType getRecyclerType()
    {
        // The layout count is the number of questions, or 1 before any are loaded.
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR,
                items != null ? items.size() : 1);
    }

    @Override
    public final void loadData()
    {
        showLoading();

        // showLoading above runs in both branches; with cached items, displayResults follows
        // straight away.
        if (hasResults())
        {
            displayResults(items);
        }
        else
        {
            showLoading();
            final ResultsResponseHandler responseHandler = new ResultsResponseHandler(getActivity());
            responseHandler.setListener(new ResultsResponseListener());
            String assessmentId = ((ChapterQuizActivity) getActivity()).assessmentId;
            String sessionId = ((ChapterQuizActivity) getActivity()).completedSessionId;
            // The session id is the one the overview screen stored as completed when its results
            // button was pressed.
            getApi().w.enqueueGetWithCache(APIEndpoint.assessmentResults(assessmentId), RequestParams.sessionStatus(sessionId),
                    responseHandler, null);
        }
    }

    @SuppressWarnings("RefusedBequest")
    @Override
    public final void showContent()
    {
        // Both views are needed; before binding or after unbinding the call does nothing.
        if (loadingBar != null
                && summaryContainer != null)
        {
            loadingBar.setVisibility(View.GONE);
            summaryContainer.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("RefusedBequest")
    @Override
    public final void showLoading()
    {
        if (loadingBar != null
                && summaryContainer != null)
        {
            summaryContainer.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasResults()
    {
        return items != null && !items.isEmpty();
    }

    private void displayResults(@NonNull ArrayList<Question> questions)
    {
        if (questionIndicator != null)
        {
            // Dots are shown only up to 14 questions. With 15 or more, the indicator turns
            // INVISIBLE and still keeps its space in the layout.
            if (questions.size() <= 14)
            {
                questionIndicator.setNumberItems(questions.size());
                questionIndicator.setVisibility(View.VISIBLE);
            }
            else
            {
                questionIndicator.setVisibility(View.INVISIBLE);
            }
        }

        // The width must be copied before bindItems so adapters built from here on get it.
        adapterItemWidth = itemWidth;
        bindItems(questions);

        if (summaryList != null)
        {
            // Always opens the results on the first card, including on resume.
            summaryList.scrollToPosition(0);
        }
    }

    @Override
    public final void snapToPosition(int position)
    {
        super.snapToPosition(position);

        if (questionIndicator != null)
        {
            int currentItem = questionIndicator.getCurrentItem();
            // Counts a swipe only when the snapped card differs from the dot already selected, so
            // re-snapping to the same card is not tracked.
            if (currentItem != position)
            {
                questionIndicator.setCurrentItem(position);
                analytics.trackEvent("quiz", "summary swipe");
            }
        }
    }

    @Override
    public final float getSideSpacing()
    {
        // Spacing between cards, passed to the snapping base class; getTrailingSpacing gives the
        // spacing at the list's two ends.
        return getResources().getDimension(R.dimen.chapter_level_quiz_summary_item_card_margin);
    }

    @Override
    public final float getTrailingSpacing()
    {
        return getResources().getDimension(R.dimen.chapter_level_quiz_summary_item_card_margin_ends);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.quiz_summary_linkedin_blue_button:
                analytics.trackEvent("quiz", "next chapter");
                ((ChapterQuizActivity) getActivity()).finishWithResult(2121);
                break;
        }
    }

    /**
     * Runs after ResultsResponseHandler has parsed the response into a question list.
     */
    private class ResultsResponseListener extends BaseResponseHandler.OnResponseListener
    {
        @SuppressWarnings("unchecked")
        @Override
        public final void onSuccess(@NonNull Object response)
        {
            ArrayList<Question> questions = (ArrayList<Question>) response;
            // The loading bar is hidden before the empty check, so the error is shown over the
            // content state.
            showContent();

            // parseQuestions returns an empty list when the results field is missing or fails to
            // parse, so that ends up here.
            if (questions.isEmpty())
            {
                // show error if something wrong with results data
                if (getActivity() != null)
                {
                    ((ChapterQuizActivity) getActivity()).showError(false);
                }
            }
            else
            {
                displayResults(questions);
            }
        }

        @Override
        public final void onError(@NonNull Exception exception)
        {
            Timber.e(exception, "onError - assessment/result call");
            if (getActivity() != null)
            {
                ((ChapterQuizActivity) getActivity()).showError(false);
            }
        }
    }

    /**
     * Parses the assessment results response on behalf of the listener.
     */
    final private class ResultsResponseHandler extends BaseResponseHandler
    {
        private ResultsResponseHandler(@NonNull Context context)
        {
            super(context);
        }

        @Override
        public final Object parseResponse(@NonNull APIResponse response)
        {
            return parseQuestions(response);
        }

        @SuppressWarnings("unchecked")
        private ArrayList<Question> parseQuestions(@NonNull APIResponse response)
        {
            ArrayList<Question> questions = new ArrayList<>();
            try
            {
                String key;
                // Field names are matched without regard to case, and fields are handled in the
                // order the JSON gives them.
                Iterator<String> iterator = response.root.fieldNames();
                while (iterator.hasNext())
                {
                    key = iterator.next();
                    if (key.equalsIgnoreCase("Status"))
                    {
                        try
                        {
                            String status = response.root.get(key).asText();

                            // A status other than ok shows the error, but the loop goes on, so any
                            // questions parsed are still returned.
                            if (status == null
                                    || !status.equalsIgnoreCase("ok"))
                            {
                                ((ChapterQuizActivity) getActivity()).showError(false);
                            }
                        }
                        catch (Exception e)
                        {
                            Timber.e(e, "Error while parsing status field");
                            ((ChapterQuizActivity) getActivity()).showError(false);
                        }
                    }
                    else if (key.equalsIgnoreCase("QuestionResults"))
                    {
                        try
                        {
                            // Converts the results array with the app's shared Jackson mapper. On
                            // failure the list stays empty.
                            questions = (ArrayList<Question>) getAppComponent().getObjectMapper().convertValue(response.root.get(key), new TypeReference<List<Question>>() {});
                        }
                        catch (Exception e)
                        {
                            Timber.e(e, "Error while parsing question");
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Timber.e(e, "Error while handling assessement/result response");
            }

            return questions;
        }
    }
}
