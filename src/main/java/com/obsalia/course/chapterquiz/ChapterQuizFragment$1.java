package com.obsalia.course.chapterquiz;

import android.view.animation.Animation;

import com.obsalia.App;

/**
 * Listener for the question entry animation. It keeps the answers hidden until the animation
 * finishes, then fills and shows them.
 */
class ChapterQuizFragment$1 implements Animation.AnimationListener
{
    final ChapterQuizFragment fragment;

    ChapterQuizFragment$1(ChapterQuizFragment ChapterQuizFragment)
    {
        fragment = ChapterQuizFragment;
    }

    public void onAnimationStart(Animation animation)
    {
        // 4 is View.INVISIBLE, so the container keeps its layout space while the animation runs.
        fragment.answerContainer.setVisibility(4);
    }

    public void onAnimationEnd(Animation animation)
    {
        // Detached first, so a reused Animation object cannot run this end logic a second time.
        animation.setAnimationListener(null);
        fragment.showAnswers(fragment.currentQuestion.Options);
        fragment.onAnswersDisplayed();
        // The controller may be absent. When present, it starts again at the first answer.
        if (fragment.getAnswerController() != null)
        {
            fragment.getAnswerController().setPosition(0);
        }
        // 0 is View.VISIBLE. This runs only after the answers are populated.
        fragment.answerContainer.setVisibility(0);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
