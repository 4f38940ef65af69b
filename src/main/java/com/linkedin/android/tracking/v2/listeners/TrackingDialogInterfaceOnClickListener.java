/*
 * Turns each click on a dialog into one send of the interaction event passed to the constructor;
 * the which argument plays no part.
 */
package com.linkedin.android.tracking.v2.listeners;

import android.content.DialogInterface;
import android.support.annotation.CallSuper;

import com.linkedin.android.tracking.v2.event.ControlInteractionEvent;

public class TrackingDialogInterfaceOnClickListener implements DialogInterface.OnClickListener
{
    private ControlInteractionEvent interactionEvent;

    public TrackingDialogInterfaceOnClickListener(ControlInteractionEvent interactionEvent)
    {
        this.interactionEvent = interactionEvent;
    }

    /**
     * Subclasses that override this must call super, or dialog clicks stop being tracked.
     */
    @CallSuper
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Send the tracking event upon receiving any click on the dialog
        interactionEvent.send();
    }
}
