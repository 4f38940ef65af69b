/*
 * Maps the dotted JSON keys "Heartbeat.Value" and "Toggle.Heartbeat" onto two int fields, ignoring
 * other keys; unlike the models, it is not parcelable.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Remote-provided heartbeat settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteSettings
{
    @JsonProperty("Heartbeat.Value")
    public int HeartbeatValue;

    @JsonProperty("Toggle.Heartbeat")
    public int ToggleHeartbeat;
}
