package com.obsalia.course.chapterquiz;

import android.view.animation.Animation;

/**
 * Hides the dragged answer while its animation runs and restores it at the end.
 */
class ChapterQuizFragment$AnswerDragEventListener$4
    implements Animation.AnimationListener
{

    final ChapterQuizFragment.AnswerDragEventListener listener;

    ChapterQuizFragment$AnswerDragEventListener$4(ChapterQuizFragment.AnswerDragEventListener answerdrageventlistener)
    {
        listener = answerdrageventlistener;
    }

    public void onAnimationStart(Animation animation)
    {
        // INVISIBLE, not GONE, so the answer list layout does not shift during the animation.
        listener.fragment.draggedAnswerView.setVisibility(4);
        // Below API 24 the shadow dummy is shown in the dragged view's place. From 24 up it is
        // left alone.
        if (android.os.Build.VERSION.SDK_INT < 24)
        {
            listener.fragment.shadowAnswerDummy.setVisibility(0);
        }
    }

    public void onAnimationEnd(Animation animation)
    {
        listener.fragment.draggedAnswerView.setVisibility(0);
        if (android.os.Build.VERSION.SDK_INT < 24)
        {
            listener.fragment.shadowAnswerDummy.setVisibility(8);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
