/*
 * Turns the API reply to a create-user request into an OMSUserResponse holding either the mapped
 * OMSUser or an error text for display. LIAuthBaseFragment's profile handler receives this object
 * and branches on whether user is null.
 */
package com.obsalia.iap.signup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.android.root.R;
import com.obsalia.infra.api.APIResponse;
import com.obsalia.infra.model.OMSUser;
import com.obsalia.infra.network.BaseResponseHandler;

import timber.log.Timber;

public class CreateUserResponseHandler extends BaseResponseHandler
{
    public CreateUserResponseHandler(@NonNull Context context)
    {
        super(context);
    }

    public static class OMSUserResponse
    {
        public OMSUser user;
        public String error;
    }

    @Override
    public final Object parseResponse(@NonNull APIResponse response)
    {
        return buildUserResponse(response);
    }

    private OMSUserResponse buildUserResponse(@NonNull APIResponse response)
    {
        OMSUserResponse result = new OMSUserResponse();

        Timber.d( "response: %s", response.root );

        try
        {
            // A failed status leaves user null and uses the server message, or the generic
            // unknown-error string when that message is null.
            if (!response.toStatus().success)
            {
                if (response.toStatus().message != null)
                {
                    result.error = response.toStatus().message;
                }
                else
                {
                    result.error = getContext().getString( R.string.error_unknown );
                }
            }
            else
            {
                result.user = getAppComponent().objectMapper().convertValue( response.root, OMSUser.class );
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            result.error = getContext().getString( R.string.error_unknown );
        }

        return result;
    }
}
