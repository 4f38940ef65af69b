/*
 * Holds a connect response read by Jackson, which ignores unknown keys and binds Status and
 * Message by their capitalised field names; toString prints all three fields.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/***
 * LinkedIn Connect Status
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class LinkedInConnectStatus {

    public String Status;
    public String Message;
    public int linkErrors;

    public String toString() {
        return "status: " + Status + ", message: " + Message + ", errors: " + linkErrors;
    }

}
