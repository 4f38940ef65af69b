/*
 * Link movement method that fires a ClickableSpan when the finger lifts, highlights the span when
 * the finger goes down, and returns true only when the touch hit a link. On a hit it also sets the
 * touchConsumed flag of a TextViewNonTouchConsume, which that view then returns from its own
 * onTouchEvent.
 */
package com.obsalia.widgets;

import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LocalLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer,
                                @NonNull MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch point from view coordinates into text layout coordinates by removing
            // padding and adding scroll. This makes the offset lookup match the character under
            // the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans covering that offset. When several overlap,
            // only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);


            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // TextViewNonTouchConsume clears this flag before each event, so its handler
                // returns true only for touches that land on a link.
                if(widget instanceof TextViewNonTouchConsume)
                    ((TextViewNonTouchConsume)widget).touchConsumed = true;
                return true;
            } else {
                Selection.removeSelection(buffer);
                // Without a link, the touch still goes to Touch for scrolling, but false is
                // returned whatever Touch reports.
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Other actions, such as move or cancel, go straight to Touch and its result is returned.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
