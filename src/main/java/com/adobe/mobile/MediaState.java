package com.adobe.mobile;

import java.util.Date;

/**
 * Class used to track meta data and state for media sessions.
 *
 */
public final class MediaState {
    /**
     * Name of the current media.
     */
    public String name;

    /**
     * Type of the current media.
     */
    public String category;

    /**
     * Player ID of the current media.
     */
    public String playerId;

    /**
     * Length of the media.
     */
    public double duration;

    public double offset;

    public int count;

    /**
     * Start position when the media started.
     */
    public double startPosition;

    /**
     * Current position of the media.
     */
    public double position;

    /**
     * Current time of the media.
     */
    public double lastTime;

    public int sequence;

    public int segment;

    /**
     * Timestamp of the media session.
     */
    public Date timestamp = new Date();

    public double lastPosition;

    /**
     * Tick count at the time the media started.
     */
    long startTicks;

    public boolean isClosed;

    /**
     * Keeps track of if a media has been started or not.
     */
    public boolean isStarted;

    /**
     * The name of the current event.
     */
    public String eventName;

    /**
     * The type of the current event.
     */
    protected int eventType;

    public boolean isLive;

    public boolean isTracked;

    /**
     * startTime only sets the timestamp; startTicks is taken from StaticMethods.q() instead.
     */
    protected MediaState(String mediaName, double mediaDuration, String mediaPlayerID, long startTime) {
        name = mediaName;
        duration = mediaDuration;
        playerId = mediaPlayerID;
        startTicks = StaticMethods.q();
        category = "";
        count = 0;
        position = 0.0;
        // Sets the time on the Date created at field initialization, so each new state gets its
        // own Date.
        timestamp.setTime(startTime);
    }

    /**
     * Copies every field, so any new field must also be added here. The timestamp Date is shared
     * with the source state, so setTime on one changes both.
     */
    protected MediaState(final MediaState state) {
        name = state.name;
        duration = state.duration;
        playerId = state.playerId;
        eventName = state.eventName;
        isLive = state.isLive;
        timestamp = state.timestamp;
        startPosition = state.startPosition;
        lastPosition = state.lastPosition;
        lastTime = state.lastTime;
        segment = state.segment;
        sequence = state.sequence;
        count = state.count;
        category = state.category;
        position = state.position;
        isStarted = state.isStarted;
        eventType = state.eventType;
        startTicks = state.startTicks;
        offset = state.offset;
        isClosed = state.isClosed;
        isTracked = state.isTracked;
    }

    protected final int getEventType() {
        return eventType;
    }

    /**
     * Also overwrites eventName, so set the type through this method to keep the two in step.
     */
    protected final void setEventType(final int setTo) {
        eventType = setTo;
        String newEventName;

        // Map the numeric event type to its event name
        switch (eventType) {
            case 1:
                newEventName = "PLAY";
                break;
            case 2:
                newEventName = "STOP";
                break;
            case 3:
                newEventName = "MONITOR";
                break;
            case 4:
                newEventName = "TRACK";
                break;
            case 5:
                newEventName = "COMPLETE";
                break;
            case 6:
                newEventName = "CLICK";
                break;
            // Any value outside 1 to 6, including 0 or negatives, is named "CLOSE".
            default:
                newEventName = "CLOSE";
        }

        eventName = newEventName;
    }
}
