/*
 * Turns an HTTP profile response into a LiSSOInfo, stores it and then reports to the subclass. A
 * 200 response has its bytes decoded with the platform's default charset and parsed as JSON. Any
 * other status, or any exception on the way, ends in onFailure.
 */
package com.obsalia.iap.signup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.linkedin.android.liauthlib.common.LiSSOInfo;
import com.linkedin.android.liauthlib.network.HttpOperationListener;
import com.obsalia.iap.LIUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implementation of {@link HttpOperationListener} that parses a profile response
 * into a {@link LiSSOInfo} and stores it with {@link LIUtils#setSsoInfo(LiSSOInfo)}.
 */
public abstract class LIProfileResponseListener implements HttpOperationListener {

    private final Context appContext;
    private String username;

    public LIProfileResponseListener(@NonNull Context context, String username) {
        // Only the application context is kept, so the listener does not hold on to the caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        this.username = username;
    }

    @Override
    @SuppressFBWarnings
    public final void onResponse(int statusCode, byte[] body, Map<String, String> headers) {
        try {
            Timber.d("LIProfileResponseListener: %s, %s", statusCode, body);

            if (statusCode == HttpURLConnection.HTTP_OK) {
                String jsonString = new String(body);
                JSONObject profileJson = new JSONObject(jsonString);
                LiSSOInfo ssoInfo = new LiSSOInfo(appContext, profileJson, username);

                // store the parsed info
                LIUtils.setSsoInfo(ssoInfo);

                // onSuccess runs inside the try, so an exception thrown from it is caught below
                // and onFailure then runs as well.
                onSuccess(ssoInfo);
            }

            else {
                onFailure();
            }
        }

        catch (Exception e) {
            e.printStackTrace();

            // e.g. JSONException
            onFailure();
        }
    }

    public abstract void onSuccess(LiSSOInfo ssoInfo);

    public abstract void onFailure();
}
