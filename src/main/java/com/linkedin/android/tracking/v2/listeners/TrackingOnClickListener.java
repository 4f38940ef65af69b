/*
 * Sends the interaction event given to the constructor once for every click on the view this
 * listener is set on.
 */
package com.linkedin.android.tracking.v2.listeners;

import android.support.annotation.CallSuper;
import android.view.View;

import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;

public class TrackingOnClickListener implements View.OnClickListener
{
    private ControlInteractionEvent interactionEvent;

    public TrackingOnClickListener(ControlInteractionEvent interactionEvent)
    {
        this.interactionEvent = interactionEvent;
    }

    /**
     * Overrides must call super, or clicks stop being tracked.
     */
    @CallSuper
    @Override
    public void onClick(View view)
    {
        // Send the tracking event upon receiving any click on the view
        interactionEvent.send();
    }
}
