package com.obsalia.core.events;

/**
 * Sent when the network connection changes
 */
public class ConnectionChangedEvent {

    /**
     * True when the device has a network connection after the change.
     */
    public boolean connected;

    public ConnectionChangedEvent(boolean connected) {
        this.connected = connected;
    }

}
