/*
 * Turns a logout API response into an APIStatus. A "Status" of "ok" sets success and clears the
 * database cache; any other value copies the "message" field.
 */
package com.obsalia.login;

import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.infra.storage.Database;

public class LogoutResponseHandler extends BaseResponseHandler
{
    @Override public final Object handleResponse(APIResponse response)
    {
        return parseLogoutStatus(response);
    }
    private static APIStatus parseLogoutStatus(APIResponse response)
    {
    	APIStatus logoutStatus = new APIStatus();
    	// Any exception, such as a missing field, is printed and returns an APIStatus with success
    	// left at its default.
    	try
		{
			if (response.node.get("Status").asText().equals("ok"))
			{				
				// Save successful logout status details
				logoutStatus.success = true;

				// Clear the cache on successful logout
				Database.getInstance().clearCache();
			}
			else
			{
				// Save failed logout details
				logoutStatus.message = response.node.get("message").asText();
			}
		}
		catch (Exception e) { e.printStackTrace(); }
    	return logoutStatus;
    }
}
