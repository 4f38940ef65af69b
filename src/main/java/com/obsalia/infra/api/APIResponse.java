/*
 * Wraps a parsed JSON tree and turns its top-level Status, message, Message and Result keys into
 * an APIStatus. parse reads a string and yields null when parsing fails; fromNode wraps a tree
 * that has already been parsed.
 */
package com.obsalia.infra.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class APIResponse {
    public JsonNode root;
    /** The same tree as root, under the name older callers use. */
    public JsonNode node;

    private APIResponse(@NonNull JsonNode json) {
        root = json;
        node = json;
    }

    @NonNull
    public static APIResponse fromNode(@NonNull JsonNode json) {
        return new APIResponse(json);
    }

    @Nullable
    public static APIResponse parse(@NonNull String jsonString) {
        // A fresh mapper is built on each call, separate from the app's shared one returned by
        // API.getMapper.
        ObjectMapper objectMapper = new ObjectMapper();

        APIResponse result = null;
        try {
            JsonNode jsonNode = objectMapper.readTree(jsonString);
            result = APIResponse.fromNode(jsonNode);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /* Status fields */
    @NonNull
    public final APIStatus toStatus() {
        APIStatus status = new APIStatus();

        if (root != null) {
            if (root.has("Status")) {
                // Success stays true unless Status reads error, in any letter case. Without a
                // Status key no other key is read, and APIStatus's default success of true is
                // kept.
                status.success = !root.get("Status").asText().equalsIgnoreCase("error");

                if (root.has("message")) {
                    status.message = root.get("message").asText();
                }

                // This is checked after message, so when both keys exist, Message wins.
                if (root.has("Message")) {
                    status.message = root.get("Message").asText();
                }

                if (root.has("Result")) {
                    status.result = root.get("Result").asText();
                }

            }
        }

        return status;
    }

    @Override
    public final String toString() {
        if (root != null) {
            return "APIResponse: " + root.toString();
        } else {
            return "APIResponse null";
        }
    }
}
