/*
 * Runs the inherited touch handling for its side effects, then returns its own flag instead of the
 * superclass's result.
 */
package com.obsalia.infra.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView that does not consume touch events, so they reach the parent container view.
 */
public class TextViewNonTouchConsume extends StyledTextView {

    /**
     * Reset to false before each event and returned in place of the result of super.onTouchEvent;
     * nothing in this class sets it to true.
     */
    boolean touchConsumed;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        touchConsumed = false;
        super.onTouchEvent(event);
        return touchConsumed;
    }

    public TextViewNonTouchConsume(Context context) {
        super(context);
    }

    public TextViewNonTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewNonTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
