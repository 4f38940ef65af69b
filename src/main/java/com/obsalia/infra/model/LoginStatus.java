/*
 * Holds a login response read by Jackson, which ignores unknown keys. getSuccess treats the login
 * as successful only when Status equals ok in any letter case.
 */
package com.obsalia.infra.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/***
 * Login status
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressFBWarnings
public class LoginStatus {

    public boolean OAuthLinkRequired;
    public String Status;
    public String message;
    public String token;
    public int loginErrors;

    public boolean getSuccess() {
        // A null Status counts as failure rather than throwing.
        return Status != null && Status.equalsIgnoreCase("ok");
    }

    public String toString() {
        return "status: " + Status + ", message: " + message + ", token: " + token
                + ", errors: " + loginErrors + ", oAuthLinkRequired: " + OAuthLinkRequired;
    }
}
