/*
 * Sends the stored interaction event when a text field is submitted, either by the IME Done action
 * or by a hardware Enter press.
 */
package com.linkedin.android.tracking.v2.listeners;

import android.support.annotation.CallSuper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;

public class TrackingOnEditorActionListener implements TextView.OnEditorActionListener
{
    private ControlInteractionEvent interactionEvent;

    public TrackingOnEditorActionListener(ControlInteractionEvent interactionEvent)
    {
        this.interactionEvent = interactionEvent;
    }

    @CallSuper
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // The KeyEvent is null unless an Enter key triggered the call; only ACTION_DOWN counts, so
        // one press sends once.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            interactionEvent.send();
        }
        else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            interactionEvent.send();
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
