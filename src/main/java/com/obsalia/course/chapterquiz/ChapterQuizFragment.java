/*
 * Runs the question screen of a chapter quiz against the backend session of the host activity's
 * assessment. startSession or loadNextQuestion asks for a QuizState; showQuestion slides the
 * question in, and its animation listener then builds the answer cards. A click or long click on a
 * card starts a drag carrying its Option; dropping it on the question calls validateAnswer, whose
 * result pushes the correct or wrong answer screen through the host. The host later calls reload
 * to fetch the next question or to restart after the tutorial. The question, counters and dimmed
 * answers are saved in the instance state, so a recreated screen shows the same question without a
 * new request.
 */
package com.obsalia.course.chapterquiz;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obsalia.App;
import com.obsalia.FeatureSettings;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.AssessmentValidationStatus;
import com.obsalia.infra.model.Option;
import com.obsalia.infra.model.Question;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.infra.utilities.CompatUtils;
import com.obsalia.infra.utilities.ConnectionHelper;
import com.obsalia.infra.widgets.RecyclerViewIndicator;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The question screen of a chapter quiz. It starts (mode 0 or 3) or resumes (mode 1) the quiz
 * session of the host's assessment, shows one question at a time with its answers as cards, and
 * takes the answer the user drags onto the question. The answer is validated by the backend; the
 * correct or wrong answer screen is pushed on top of this one and comes back here (reload) for the
 * next question. Before the first quiz, a tutorial question shows how to drag an answer.
 */
public class ChapterQuizFragment extends BaseFragment {

  /** Reload flag: go on with the next question of the session. */
  static final int RELOAD_NEXT_QUESTION = 2;

  /**
   * View references used by the show and animation methods; the show, loading and list-controller
   * methods null-check some of them, while the animation listeners use them directly.
   */
  FrameLayout rootContainer;
  FrameLayout frameContainer;
  LinearLayout container;
  LinearLayout questionContainer;
  TextView questionTitle;
  TextView overviewText;
  TextView questionText;
  ViewGroup answerFrameContainer;
  RelativeLayout answerContainer;
  BaseRecyclerView answersList;
  RecyclerViewIndicator answerIndicator;
  ProgressBar loadingBar;
  ViewGroup animationContainer;
  View animationSpace;
  TextView shadowAnswerDummy;

  /** The answer card being dragged. */
  View draggedAnswerView;
  /**
   * The question on screen, the tutorial one included; restored from the saved state, and while
   * non-null onViewCreated shows it again instead of calling the backend.
   */
  @Nullable
  Question currentQuestion;

  /**
   * 1 resumes the incomplete session and any other value starts the quiz; it becomes 1 after the
   * first successful question response, so a later restart resumes the running session.
   */
  private int mode;
  private int questionIndex;
  private int totalQuestions;
  /**
   * Set from each question response; once true, reload with RELOAD_NEXT_QUESTION does nothing and
   * a final answer ends the session.
   */
  private boolean lastQuestion;
  private boolean tutorial;
  /**
   * True while a validate call is in flight; it blocks both a second validation and new drags.
   */
  private boolean validating;
  /**
   * Option ids answered wrong for the current question; they are handed to the adapter, cannot be
   * dragged again and are cleared when a new question arrives.
   */
  private ArrayList<String> selectedOptionIds = new ArrayList<>();
  private ChapterQuizAnswersAdapter answersAdapter;
  private AnswerController answerController;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A saved state wins over the arguments; only the mode comes from the arguments on a fresh
    // start.
    if (savedInstanceState != null) {
      mode = savedInstanceState.getInt("mode", 0);
      questionIndex = savedInstanceState.getInt("questionIndex", 0);
      totalQuestions = savedInstanceState.getInt("totalQuestions", 0);
      lastQuestion = savedInstanceState.getBoolean("isLastQuestion", false);
      currentQuestion = savedInstanceState.getParcelable("question");
      ArrayList<String> selected = savedInstanceState.getStringArrayList("selectedOptionIds");
      if (selected != null) {
        selectedOptionIds = selected;
      }
    } else if (getArguments() != null) {
      mode = getArguments().getInt("mode", 0);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter_quiz, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    answersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    answerController = new AnswerController();
    answersList.addOnScrollListener(answerController);
    questionContainer.setOnDragListener(new AnswerDragEventListener(this));
    animationContainer.setVisibility(View.GONE);
    shadowAnswerDummy.setVisibility(View.GONE);

    // The tutorial is shown while the feature settings do not mark it as seen; it is recomputed
    // here, not saved, on every view creation.
    tutorial = !getAppComponent().getFeatureSettings().isFeatureShown(FeatureSettings.Feature.CHAPTER_QUIZ_TUTORIAL);
    if (currentQuestion != null) {
      showQuestion(currentQuestion);
    } else if (tutorial) {
      showQuestion(createTutorialQuestion());
    } else {
      startSession();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The screen name is tracked on each start, so a return from an answer screen is tracked
    // again.
    analytics.trackView(tutorial ? "/quiz/tutorial" : "/quiz/question");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("mode", mode);
    outState.putInt("questionIndex", questionIndex);
    outState.putInt("totalQuestions", totalQuestions);
    outState.putBoolean("isLastQuestion", lastQuestion);
    outState.putParcelable("question", currentQuestion);
    outState.putStringArrayList("selectedOptionIds", selectedOptionIds);
  }

  @Override
  public ViewGroup getEmptyContainer() {
    return rootContainer;
  }

  /**
   * Called by the host when the quiz screen is shown again. With {@link #RELOAD_NEXT_QUESTION} the
   * next question of the session is loaded; otherwise the quiz (re)starts, e.g. after the
   * tutorial.
   */
  public void reload(int flags) {
    // Tested as a bit, so flags 2 and 3 both load the next question and flags 0 or 1 restart.
    if ((flags & RELOAD_NEXT_QUESTION) != 0) {
      if (lastQuestion) {
        return;
      }
      // Sends the id of the question just answered, so the backend can move on from it.
      loadNextQuestion();
    } else {
      // Leaving the tutorial before startSession makes the next drop be validated by the backend
      // instead of finishing the tutorial again.
      tutorial = false;
      startSession();
    }
  }

  @Nullable
  AnswerController getAnswerController() {
    return answerController;
  }

  /** The answers are on screen: the indicator shows one dot per answer. */
  void onAnswersDisplayed() {
    if (answerIndicator != null && currentQuestion != null && currentQuestion.Options != null) {
      // One dot per answer, e.g. four options give four dots starting at the first; with a single
      // option the indicator stays invisible but keeps its space.
      answerIndicator.setNumberItems(currentQuestion.Options.size());
      answerIndicator.setCurrentItem(0);
      answerIndicator.setVisibility(currentQuestion.Options.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }
  }

  //****************************************************************************
  //
  //  SESSION
  //
  //****************************************************************************

  private ChapterQuizActivity getQuizActivity() {
    return (ChapterQuizActivity) getActivity();
  }

  private void startSession() {
    final ChapterQuizActivity activity = getQuizActivity();
    // mode 1 goes on with the incomplete session, any other mode starts the quiz (again)
    final String endpoint = mode == 1
        ? APIEndpoint.assessmentResume(activity.assessmentId)
        : APIEndpoint.assessmentStart(activity.assessmentId);
    requestQuestion(endpoint, RequestParams.sessionStart(activity.sessionId));
  }

  private void loadNextQuestion() {
    final ChapterQuizActivity activity = getQuizActivity();
    final String questionId = currentQuestion != null ? currentQuestion.QuestionId : null;
    requestQuestion(APIEndpoint.assessmentNext(activity.assessmentId),
        RequestParams.sessionQuestion(activity.sessionId, questionId));
  }

  private void requestQuestion(@NonNull String endpoint, @NonNull RequestParams params) {
    // Hides the question content behind the progress bar until the response arrives; showQuestion
    // turns it back off.
    showLoading(true);
    final QuestionResponseHandler handler = new QuestionResponseHandler(getActivity());
    handler.setListener(new BaseResponseHandler.OnResponseListener<QuizState>() {
      @Override
      public void onSuccess(@Nullable QuizState state) {
        // The response may arrive after the fragment was removed, when getQuizActivity would
        // return null.
        if (!isAdded()) {
          return;
        }
        // A missing state, or a state without a question, also covers a response the handler could
        // not read, because parseResponse then returns null.
        if (state == null || state.Question == null) {
          getQuizActivity().showError(false);
          return;
        }
        // The session id is only replaced by a non-empty one, so a response without it keeps the
        // id the activity already holds.
        if (state.SessionId != null && state.SessionId.length() > 0) {
          getQuizActivity().sessionId = state.SessionId;
        }
        // the session is running now: a later reload goes on with it
        mode = 1;
        questionIndex = state.QuestionIndex;
        totalQuestions = state.TotalQuestions;
        // Either the backend flag or the counters mark the end, e.g. index 10 of 10 is last; with
        // a total of 0 only the flag counts.
        lastQuestion = state.IsLastQuestion || (state.TotalQuestions > 0 && state.QuestionIndex >= state.TotalQuestions);
        // A fresh list instead of clearing the old one, as the previous adapter was given the old
        // list.
        selectedOptionIds = new ArrayList<>();
        showQuestion(state.Question);
      }

      @Override
      public void onError(@NonNull Exception e) {
        Timber.e(e, "onError - assessment question call");
        if (isAdded()) {
          getQuizActivity().showError(!ConnectionHelper.isOnline(getActivity()));
        }
      }
    });
    getApi().w.enqueueGetWithCache(endpoint, params, handler, null);
  }

  private void validateAnswer(@NonNull final Option option) {
    final Question question = currentQuestion;
    if (question == null || validating) {
      return;
    }
    // The tutorial question is local, so nothing is sent and the tutorial-finished screen follows.
    if (tutorial) {
      // any answer finishes the tutorial
      getQuizActivity().showFragment(FragmentFactory.Type.CHAPTER_QUIZ_TUTORIAL_FINISHED, null, true);
      return;
    }
    validating = true;
    showLoading(true);
    // Stored on the question before the call, so the answer screens receive the user's choice
    // inside the question arguments.
    question.UserSelectedOptionId = option.OptionId;

    final ChapterQuizActivity activity = getQuizActivity();
    final ValidateAnswerResponseHandler handler = new ValidateAnswerResponseHandler(getActivity());
    handler.setListener(new BaseResponseHandler.OnResponseListener<AssessmentValidationStatus>() {
      @Override
      public void onSuccess(@Nullable AssessmentValidationStatus status) {
        // Reset before the isAdded check, so the guard is released even when the screen is gone.
        validating = false;
        if (!isAdded()) {
          return;
        }
        showLoading(false);
        // A response without success is shown as a generic error, not as an offline one.
        if (status == null || !status.getSuccess()) {
          getQuizActivity().showError(false);
          return;
        }
        onAnswerValidated(question, option, status);
      }

      @Override
      public void onError(@NonNull Exception e) {
        validating = false;
        Timber.e(e, "onError - assessment validate call");
        if (isAdded()) {
          showLoading(false);
          getQuizActivity().showError(!ConnectionHelper.isOnline(getActivity()));
        }
      }
    });
    getApi().w.enqueuePost(APIEndpoint.assessmentQuestionValidate(activity.assessmentId, question.QuestionId),
        RequestParams.sessionAnswer(activity.sessionId, option.OptionId), handler);
  }

  private void onAnswerValidated(@NonNull Question question, @NonNull Option option, @NonNull AssessmentValidationStatus status) {
    // The backend names the correct answer once no try is left.
    final boolean lastPossibleAnswer = status.IsCorrectAnswer || status.CorrectAnswer != null;
    // The backend's correct answer wins; otherwise a correct pick is itself recorded as the
    // correct answer.
    if (status.CorrectAnswer != null) {
      question.CorrectAnswer = status.CorrectAnswer;
    } else if (status.IsCorrectAnswer) {
      question.CorrectAnswer = option;
    }
    // The session is closed only on the last question with no try left, so a wrong answer with
    // tries left keeps it open.
    if (lastQuestion && lastPossibleAnswer) {
      endSession();
    }

    final Bundle args = BaseAnswerFragment.createArguments(questionIndex, totalQuestions, lastQuestion, question);
    if (status.IsCorrectAnswer) {
      analytics.trackEvent("quiz", "answer correct");
      getQuizActivity().showFragment(FragmentFactory.Type.CHAPTER_QUIZ_CORRECT_ANSWER, args, true);
    } else {
      analytics.trackEvent("quiz", "answer wrong");
      // a wrong answer stays dimmed when the user tries again
      selectedOptionIds.add(option.OptionId);
      if (answersAdapter != null) {
        answersAdapter.notifyDataSetChanged();
      }
      // The reference video from the validation takes precedence over the one the question came
      // with.
      args.putParcelable("referenceVideo", status.ReferenceVideo != null ? status.ReferenceVideo : question.VideoReference);
      args.putBoolean("isLastPossibleAnswer", lastPossibleAnswer);
      getQuizActivity().showFragment(FragmentFactory.Type.CHAPTER_QUIZ_WRONG_ANSWER, args, true);
    }
  }

  /** Closes the session; its results are shown by the summary screens. */
  private void endSession() {
    final ChapterQuizActivity activity = getQuizActivity();
    // The completed id is set before the end call and stays set even if that call fails; the error
    // is only logged.
    activity.completedSessionId = activity.sessionId;
    final BaseResponseHandler<Object> handler = new BaseResponseHandler<>(getActivity());
    handler.setListener(new BaseResponseHandler.OnResponseListener<Object>() {
      @Override
      public void onError(@NonNull Exception e) {
        Timber.e(e, "onError - assessment end call");
      }
    });
    getApi().w.enqueuePost(APIEndpoint.assessmentEnd(activity.assessmentId),
        RequestParams.sessionStatus(activity.sessionId), handler);
  }

  //****************************************************************************
  //
  //  UI
  //
  //****************************************************************************

  private void showLoading(boolean loading) {
    // The views may be gone when a late callback arrives; INVISIBLE keeps the question layout in
    // place while loading.
    if (loadingBar != null && container != null) {
      loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
      container.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
  }

  private void showQuestion(@NonNull Question question) {
    currentQuestion = question;
    showLoading(false);

    if (tutorial) {
      questionTitle.setText(getString(R.string.chapter_level_quiz_tutorial_title));
      overviewText.setText(getString(R.string.chapter_level_quiz_tutorial_overview));
    } else {
      questionTitle.setText(getQuizActivity().assessmentTitle);
      // The resource text receives the question index and total, e.g. 3 and 10; the tutorial shows
      // its own title and overview instead.
      overviewText.setText(CompatUtils.fromHtml(String.format(getString(R.string.chapter_level_quiz_question_header), questionIndex, totalQuestions)));
    }
    questionText.setText(question.DisplayText);

    // the answers come in once the question has slid in
    final Animation questionIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
    questionIn.setDuration(400);
    questionIn.setAnimationListener(new QuestionEntryAnimationListener(this));
    questionContainer.startAnimation(questionIn);
  }

  void showAnswers(@Nullable ArrayList<Option> options) {
    if (options == null) {
      options = new ArrayList<>();
    }
    final Question question = currentQuestion;
    // A new adapter per question, so the answer cards never mix options of two questions.
    answersAdapter = new ChapterQuizAnswersAdapter(getActivity(), 0, options.size(), selectedOptionIds);
    // true/false answers are short: they are centred
    answersAdapter.centerMode = question != null && question.Type == Question.TYPE_TRUE_FALSE ? 1 : 0;
    answersAdapter.setItems(options);
    // Click and long click both start a drag, so a single tap is enough to pick up an answer.
    answersAdapter.longClickListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return startAnswerDrag(v);
      }
    };
    answersAdapter.clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startAnswerDrag(v);
      }
    };
    answersList.setAdapter(answersAdapter);
  }

  /** Starts dragging the answer card; its option travels with the drag. */
  private boolean startAnswerDrag(@NonNull View cardView) {
    // No drags before the answers exist or while an answer is being validated.
    if (answersAdapter == null || validating) {
      return false;
    }
    View itemView = cardView;
    // Walks up from the clicked view to the list's direct child, because getChildAdapterPosition
    // works on item views; if the list is never reached the position is NO_POSITION and the drag
    // is refused.
    while (itemView.getParent() != null && itemView.getParent() != answersList && itemView.getParent() instanceof View) {
      itemView = (View) itemView.getParent();
    }
    final int position = answersList.getChildAdapterPosition(itemView);
    if (position == RecyclerView.NO_POSITION) {
      return false;
    }
    final Option option = (Option) answersAdapter.getItem(position);
    // Answers already dimmed as wrong cannot be picked again.
    if (option == null || selectedOptionIds.contains(option.OptionId)) {
      return false;
    }
    // Kept so the end of a drag that missed the question can animate this card back in.
    draggedAnswerView = itemView;
    shadowAnswerDummy.setText(option.Label);
    final ClipData data = ClipData.newPlainText("answer", option.Label);
    // The Option is the drag's local state, which the question's drag listener checks and reads on
    // drop; the clip only carries the label text.
    return itemView.startDrag(data, new View.DragShadowBuilder(itemView), option, 0);
  }

  /** Shows the dropped answer falling into the question, then validates it. */
  private void onAnswerDropped(@NonNull Option option) {
    // The container is made visible here, before the drop listener starts its fade-out on it.
    animationContainer.setVisibility(View.VISIBLE);
    validateAnswer(option);
  }

  //****************************************************************************
  //
  //  INNER CLASSES
  //
  //****************************************************************************

  /** Keeps the answer indicator on the answer card the list shows. */
  final class AnswerController extends RecyclerView.OnScrollListener {

    /** Shows the answer at the position. */
    void setPosition(int position) {
      // Scrolls only to an existing position; the indicator is set either way.
      if (answersList != null && answersAdapter != null && position < answersAdapter.getItemCount()) {
        answersList.scrollToPosition(position);
      }
      if (answerIndicator != null) {
        answerIndicator.setCurrentItem(position);
      }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // The indicator follows the first visible card only once scrolling settles, and a negative
      // position is ignored.
      if (newState == RecyclerView.SCROLL_STATE_IDLE && answerIndicator != null) {
        final int first = answersList.getFirstVisiblePosition();
        if (first >= 0) {
          answerIndicator.setCurrentItem(first);
        }
      }
    }
  }

  /** Takes the answers dropped on the question. */
  static final class AnswerDragEventListener implements View.OnDragListener {

    /**
     * The fragment whose views and drop handling this listener drives.
     */
    final ChapterQuizFragment fragment;

    AnswerDragEventListener(@NonNull ChapterQuizFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
      switch (event.getAction()) {
        case DragEvent.ACTION_DRAG_STARTED:
          // Only drags carrying an Option are accepted, so other drags are not taken as answers.
          return event.getLocalState() instanceof Option;
        case DragEvent.ACTION_DRAG_ENTERED:
          // The question dims while an answer hovers over it and comes back to full opacity on
          // exit, drop or end.
          v.setAlpha(0.7f);
          return true;
        case DragEvent.ACTION_DRAG_EXITED:
          v.setAlpha(1f);
          return true;
        case DragEvent.ACTION_DROP:
          v.setAlpha(1f);
          final Option option = (Option) event.getLocalState();
          final AnimationSet fadeOut = new AnimationSet(true);
          // Shrinks to 60% around its centre while fading out, over 300 ms.
          fadeOut.addAnimation(new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
          fadeOut.addAnimation(new AlphaAnimation(1f, 0f));
          fadeOut.setDuration(300);
          fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
          // Validation starts together with the fade-out, not after it.
          fragment.onAnswerDropped(option);
          fragment.animationContainer.startAnimation(fadeOut);
          return true;
        case DragEvent.ACTION_DRAG_ENDED:
          v.setAlpha(1f);
          // A false result means no view took the drop, so the card fades back in where it was.
          if (!event.getResult() && fragment.draggedAnswerView != null) {
            // the card was dropped elsewhere: it goes back to its place
            final Animation back = new AlphaAnimation(0f, 1f);
            back.setDuration(300);
            back.setAnimationListener(new ReturnAnimationListener(this));
            fragment.draggedAnswerView.startAnimation(back);
          }
          return true;
        default:
          return true;
      }
    }

    /**
     * Hides the animation container once its animation finishes.
     */
    static class FadeOutAnimationListener
      implements Animation.AnimationListener
    {

      /**
       * The drag listener, through which the fragment's animation container is reached.
       */
      final ChapterQuizFragment.AnswerDragEventListener listener;

      FadeOutAnimationListener(ChapterQuizFragment.AnswerDragEventListener answerdrageventlistener)
      {
        listener = answerdrageventlistener;
      }

      public void onAnimationStart(Animation animation)
      {
      }

      public void onAnimationEnd(Animation animation)
      {
        // 8 is View.GONE, so the container also stops taking layout space.
        listener.fragment.animationContainer.setVisibility(View.GONE);
      }

      public void onAnimationRepeat(Animation animation)
      {
      }
    }

    /**
     * Hides the dragged answer while its animation runs and restores it at the end.
     */
    static class ReturnAnimationListener
      implements Animation.AnimationListener
    {

      /**
       * The drag listener, through which the fragment's dragged card and shadow dummy are reached.
       */
      final ChapterQuizFragment.AnswerDragEventListener listener;

      ReturnAnimationListener(ChapterQuizFragment.AnswerDragEventListener answerdrageventlistener)
      {
        listener = answerdrageventlistener;
      }

      public void onAnimationStart(Animation animation)
      {
        // INVISIBLE, not GONE, so the answer list layout does not shift during the animation.
        listener.fragment.draggedAnswerView.setVisibility(View.INVISIBLE);
        // Below API 24 the shadow dummy is shown in the dragged view's place. From 24 up it is
        // left alone.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
        {
          listener.fragment.shadowAnswerDummy.setVisibility(View.VISIBLE);
        }
      }

      public void onAnimationEnd(Animation animation)
      {
        listener.fragment.draggedAnswerView.setVisibility(View.VISIBLE);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
        {
          listener.fragment.shadowAnswerDummy.setVisibility(View.GONE);
        }
      }

      public void onAnimationRepeat(Animation animation)
      {
      }
    }
  }

  /** One step of a quiz session as the backend answers start, resume and next. */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class QuizState {
    /**
     * Filled by Jackson from the response root; unknown properties are ignored.
     */
    public String SessionId;
    public int QuestionIndex;
    public int TotalQuestions;
    public boolean IsLastQuestion;
    public Question Question;
  }

  /** Reads a {@link QuizState} from the response. */
  static final class QuestionResponseHandler extends BaseResponseHandler<QuizState> {

    QuestionResponseHandler(@NonNull Context context) {
      super(context);
    }

    @Nullable
    @Override
    public Object parseResponse(@NonNull APIResponse response) {
      // Stays null when the response has no root or cannot be converted, which onSuccess treats as
      // an error.
      QuizState state = null;
      if (response.root != null) {
        try {
          state = getApp().getObjectMapper().convertValue(response.root, QuizState.class);
        } catch (IllegalArgumentException e) {
          Timber.e(e, "quiz question could not be read");
        }
      }
      return state;
    }
  }

  @NonNull
  private Question createTutorialQuestion() {
    final Question question = new Question();
    // The ids only have to differ from each other, e.g. "tutorial0" and "tutorial1", as tutorial
    // answers are never sent to the backend.
    question.QuestionId = "tutorial";
    question.DisplayText = getString(R.string.chapter_level_quiz_tutorial_question);
    question.Type = Question.TYPE_MULTIPLE_CHOICE;
    question.Options = new ArrayList<>();
    final String[] labels = getResources().getStringArray(R.array.chapter_level_quiz_tutorial_answers);
    for (int i = 0; i < labels.length; i++) {
      final Option option = new Option();
      option.OptionId = "tutorial" + i;
      option.Label = labels[i];
      option.Type = Option.TYPE_NORMAL;
      question.Options.add(option);
    }
    return question;
  }

  /**
   * Listener for the question entry animation. It keeps the answers hidden until the animation
   * finishes, then fills and shows them.
   */
  static class QuestionEntryAnimationListener implements Animation.AnimationListener
  {
    /**
     * The fragment whose answer container and answer list this listener fills.
     */
    final ChapterQuizFragment fragment;

    QuestionEntryAnimationListener(ChapterQuizFragment ChapterQuizFragment)
    {
      fragment = ChapterQuizFragment;
    }

    public void onAnimationStart(Animation animation)
    {
      // 4 is View.INVISIBLE, so the container keeps its layout space while the animation runs.
      fragment.answerContainer.setVisibility(View.INVISIBLE);
    }

    public void onAnimationEnd(Animation animation)
    {
      // Detached first, so a reused Animation object cannot run this end logic a second time.
      animation.setAnimationListener(null);
      // The options of the question on screen when the animation ends are the ones built into
      // cards.
      fragment.showAnswers(fragment.currentQuestion.Options);
      fragment.onAnswersDisplayed();
      // The controller may be absent. When present, it starts again at the first answer.
      if (fragment.getAnswerController() != null)
      {
        fragment.getAnswerController().setPosition(0);
      }
      // 0 is View.VISIBLE. This runs only after the answers are populated.
      fragment.answerContainer.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
  }
}
