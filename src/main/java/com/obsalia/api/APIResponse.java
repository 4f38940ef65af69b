/*
 * Wraps either a parsed JSON node or a plain text body, depending on which static factory built
 * it. Only the node form is used by toStatus and toString.
 */
package com.obsalia.api;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * API response wrapper.
 *
 * This is used as the /response/ of /requests/ to the API. JSON responses carry
 * a root "Status" field, e.g. { "Status": "ok", ... }
 *
 *
 */
public class APIResponse {

    public JsonNode node;

    private String text;  // returned text responses


    private APIResponse(JsonNode node)    {
        this.node = node;
    }

    private APIResponse(String resp) {
        this.text = resp;
    }


    public static APIResponse fromNode(JsonNode node) {

        return new APIResponse(node);
    }

    public static APIResponse fromString(String resp) {
        return new APIResponse(resp);
    }


    /**
     * Without a node or a "Status" key, the default APIStatus is returned, and it reports success.
     * Otherwise only a Status of "error", in any letter case, marks a failure. "Message" is read
     * after "message", so when both exist the capitalised one wins; e.g.
     * {"Status":"ERROR","Message":"x"} gives success false and message "x".
     */
    public final APIStatus toStatus() {

        APIStatus status = new APIStatus();

        if (node != null && node.has("Status")) {

            status.success = !node.get("Status").asText().equalsIgnoreCase("error");

            if (node.has("message")) {
                status.message = node.get("message").asText();
            }
            if (node.has("Message")) {
                status.message = node.get("Message").asText();
            }
            if (node.has("Result")) {
                status.result = node.get("Result").asText();
            }
        }

        return status;
    }


    @Override
    public String toString() {

        if (node != null) {
            return "APIResponse: " + node.toString();
        }

        return "APIResponse null";
    }
}
