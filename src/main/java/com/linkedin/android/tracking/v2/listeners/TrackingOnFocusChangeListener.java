/*
 * Tracks focus changes of a view with two interaction events: one is sent when the view gains
 * focus and the other when it loses it.
 */
package com.linkedin.android.tracking.v2.listeners;

import android.support.annotation.CallSuper;
import android.view.View;

import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;

public class TrackingOnFocusChangeListener implements View.OnFocusChangeListener
{
    private ControlInteractionEvent focusGainedEvent;
    private ControlInteractionEvent focusLostEvent;

    public TrackingOnFocusChangeListener(ControlInteractionEvent focusGainedEvent, ControlInteractionEvent focusLostEvent)
    {
        this.focusGainedEvent = focusGainedEvent;
        this.focusLostEvent = focusLostEvent;
    }

    @CallSuper
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Each change sends exactly one of the two, so both events must be non-null.
        if (hasFocus)
        {
            focusGainedEvent.send();
        }
        else
        {
            focusLostEvent.send();
        }
    }
}
