/*
 * Login result mapped by Jackson, ignoring unknown keys; getSuccess is true only when Status is
 * "ok" in any case, and false when Status is absent.
 */
package com.obsalia.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginStatus {
	public String Status;
	public int loginErrors;
	public String token;
	public String message;

	public boolean getSuccess() {
		return Status != null && Status.equalsIgnoreCase("ok");
	}

	public String toString() {
		return "status: " + Status + ", message: " + message + ", token: "
				+ token + ", errors: " + loginErrors;
	}
}
