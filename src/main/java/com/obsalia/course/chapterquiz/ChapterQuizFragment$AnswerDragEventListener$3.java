package com.obsalia.course.chapterquiz;

import android.view.animation.Animation;

/**
 * Hides the animation container once its animation finishes.
 */
class ChapterQuizFragment$AnswerDragEventListener$3
    implements Animation.AnimationListener
{

    final ChapterQuizFragment.AnswerDragEventListener listener;

    ChapterQuizFragment$AnswerDragEventListener$3(ChapterQuizFragment.AnswerDragEventListener answerdrageventlistener)
    {
        listener = answerdrageventlistener;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE, so the container also stops taking layout space.
        listener.fragment.animationContainer.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
