/*
 * Base for login screens that finish a login once the credentials have been accepted. performLogin
 * clears cached data and fetches the user. For an active user it then fetches the user's cultures
 * and restarts the start screen; an inactive user or a failed user fetch logs out and shows an
 * error. Request cancellation goes through releaseResources so subclasses can change it, and
 * addEmptyView fills a container with a message view.
 */
package com.obsalia.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.Settings;
import com.obsalia.infra.api.API;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.model.User;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.startscreen.UserCulturesResponseHandler;
import com.obsalia.startscreen.UserResponseHandler;
import com.obsalia.infra.storage.Database;
import com.obsalia.videoplayer.players.audioplayer.AudioPlayerService;

import hugo.weaving.DebugLog;

public abstract class BaseLoginActivity extends BaseActivity {
    // Filled by the Dagger members injector.
    Settings settings;
    Session session;
    Database database;
    API api;
    ObjectMapper objectMapper;

    /**
     * After successful login, we need to get the user.
     * The response is handled by {@link UserResponseHandler}.
     */
    @DebugLog
    final public void performLogin() {
        Session.get().requestRefresh();
        Database.getInstance().clearCache();

        BaseResponseHandler user = new UserResponseHandler(this);
        user.listener = new BaseResponseHandler.OnResponseListener<User>() {
            @Override
            public final void onSuccess(User user) {
                // An inactive account is shown an error and logged out instead of being signed in.
                if(!user.isUserActive()) {
                    showErrorDialog(null, getString(R.string.inactive_login_error));
                    Activities.logout();
                } else {
                    // onUserLogin runs before the cultures request, which reads the user ID from
                    // Session.get() rather than from the user received here.
                    Activities.onUserLogin(user);

                    final BaseLoginActivity activity = BaseLoginActivity.this;
                    BaseResponseHandler handler = new UserCulturesResponseHandler(activity);
                    handler.listener = new BaseResponseHandler.OnResponseListener<Object>() {
                        // Success and failure both restart the start screen, so a failed cultures
                        // fetch does not block the login.
                        @Override
                        public void onSuccess(@Nullable Object culturesResult) {
                            activity.relaunchStartScreen();
                        }
                        @Override
                        public void onError(@NonNull Exception culturesException) {
                            activity.relaunchStartScreen();
                        }
                    };
                    getApi().getUserCultures(handler, Session.get().user.ID);
                }

            }

            @Override
            public final void onError(@NonNull Exception e) {
                e.printStackTrace();
                Activities.logout();
                showErrorDialog(null, getString(R.string.login_error));
            }
        };

        getApi().getUser(user);

        // This runs right after the user request is sent, without waiting for its response. The
        // service gets a resetUser action only if the session says it is running.
        if(Session.get().audioServiceRunning) {
            final Intent intent = new Intent(this, AudioPlayerService.class).setAction("resetUser");
            this.startService(intent);
        }
    }

    /**
     * Cancels this screen's pending requests. It runs from cancelRequests when the screen is
     * destroyed; subclasses may keep the requests alive, e.g. across a rotation.
     */
    protected void releaseResources() {
        super.cancelRequests();
    }

    @Override
    protected void cancelRequests() {
        // Delegates to releaseResources, which calls the base class's cancelRequests directly, so
        // the two do not recurse. A subclass that overrides releaseResources without calling super
        // keeps its requests alive.
        releaseResources();
    }

    /**
     * Shows the empty view with the given message in the container, over what it holds.
     */
    protected final void addEmptyView(@Nullable ViewGroup container, @StringRes int messageRes, boolean showRefresh) {
        // A null container is ignored, and nothing is inflated.
        if (container == null) {
            return;
        }
        // Inflated against the container for its layout parameters but not attached, so the
        // addView below adds it exactly once. A layout without the text or the refresh view is
        // tolerated.
        final View emptyView = getLayoutInflater().inflate(R.layout.empty, container, false);
        final TextView text = (TextView) emptyView.findViewById(R.id.empty_text);
        if (text != null) {
            text.setText(messageRes);
        }
        final View refresh = emptyView.findViewById(R.id.empty_refresh);
        if (refresh != null) {
            refresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        }
        container.addView(emptyView);
    }

    protected final void relaunchStartScreen() {
        dismissProgressDialog();
        // Existing intent extras are carried over with reload set to true; a new bundle is used
        // when the intent has none.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("reload", true);

        Activities.startActivityWithOptions(BaseLoginActivity.this, StartScreenActivity.class, true, true,
                Intent.FLAG_ACTIVITY_CLEAR_TOP, null, extras);
    }
}
