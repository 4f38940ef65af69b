/*
 * Sends the interaction event given to the constructor once for every long click on the view.
 */
package com.linkedin.android.tracking.v2.listeners;

import android.support.annotation.CallSuper;
import android.view.View;

import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;

public class TrackingOnLongClickListener implements View.OnLongClickListener
{
    private ControlInteractionEvent interactionEvent;

    public TrackingOnLongClickListener(ControlInteractionEvent interactionEvent)
    {
        this.interactionEvent = interactionEvent;
    }

    @CallSuper
    @Override
    public boolean onLongClick(View view)
    {
        // Send the tracking event upon receiving any long click on the view
        interactionEvent.send();
        // False leaves the long click unconsumed, so the view's own long-press handling can still
        // run.
        return false;
    }
}
