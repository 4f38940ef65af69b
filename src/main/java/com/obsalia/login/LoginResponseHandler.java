/*
 * Converts a login API response into a LoginStatus using the app's shared ObjectMapper. A null
 * response or JSON node is logged and returns null, and a conversion failure is printed and also
 * returns null. Callers therefore have to handle null.
 */
package com.obsalia.login;

import com.fasterxml.jackson.databind.JsonNode;
import com.obsalia.App;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.LoginStatus;
import com.obsalia.net.BaseResponseHandler;

import timber.log.Timber;

public class LoginResponseHandler extends BaseResponseHandler
{
    @Override public final Object handleResponse(APIResponse response)
    {
        return parseLoginStatus(response);
    }
    private static LoginStatus parseLoginStatus(APIResponse response)
    {
    	// Extract LoginStatus from the API response
    	if (response == null)
    	{
			Timber.e("LoginResponseHandler: response is null");
    		return null;
    	}
	    JsonNode loginNode = response.node;
	    if (loginNode == null)
	    {
			Timber.e("LoginResponseHandler: json node is null");
		    return null;
	    }
    	LoginStatus status = null;
        try
        {
			// convertValue maps the tree straight onto LoginStatus; a mismatch raises
			// IllegalArgumentException.
			status = App.getObjectMapper().convertValue(loginNode, LoginStatus.class);
        }
        catch (IllegalArgumentException e2){e2.printStackTrace();}
    	return status;
    }
}
