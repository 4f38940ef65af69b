/*
 * Text view that reports a touch as handled only when LocalLinkMovementMethod found a link under
 * it. Other touches return false, so parent views still receive them.
 */
package com.obsalia.widgets;

import com.obsalia.infra.widgets.StyledTextView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TextViewNonTouchConsume extends StyledTextView {

    boolean touchConsumed;

    public TextViewNonTouchConsume(Context context) {
        super(context);
    }

    public TextViewNonTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewNonTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The flag is cleared before delegating so a value from an earlier event cannot carry
        // over. The superclass call runs the movement method, which may set the flag, and the
        // superclass's own return value is discarded.
        touchConsumed = false;
        super.onTouchEvent(event);
        return touchConsumed;
    }
}
