/*
 * Holds sign-in details read from a JSON response: a connected flag taken from the isSiteUID key,
 * a signature timestamp, a UID signature and a UID. Until createFromJson runs, the getters return
 * false and empty strings.
 */
package com.obsalia.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GigyaResponse {

	public static final int PROVIDER_ERROR = 500023;
	public static final int OPERATION_CANCELLED = 200001;

	private Boolean isConnected = false;
	private String signatureTimestamp = "";
	private String signatureUID = "";
	private String uid = "";

	public void createFromJson(JSONObject response) {
		try {
			if (response.has("isSiteUID"))
				isConnected = response.getBoolean("isSiteUID");
			if (response.has("signatureTimestamp"))
				signatureTimestamp = response.getString("signatureTimestamp");
			if (response.has("UIDSignature"))
				signatureUID = response.getString("UIDSignature");
			if (response.has("UID"))
				uid = response.getString("UID");
		} catch (JSONException e) {
			// A key with the wrong type stops parsing here, so fields read before it keep their
			// new values and later ones keep their defaults.
			e.printStackTrace();
		}
	}

	public Boolean isConnected() {
		return isConnected;
	}

	public String getSignatureTimestamp() {
		return signatureTimestamp;
	}

	public String getSignatureUID() {
		return signatureUID;
	}
	
	public String getUid() {
		return uid;
	}
}
