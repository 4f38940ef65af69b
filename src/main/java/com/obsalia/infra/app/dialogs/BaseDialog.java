/*
 * Base dialog fragment that wires each dialog into the app component. It caches the API, reads the
 * analytics tracker, reports a page view on every resume and listens on the event bus from view
 * creation until view destruction. While registered, it dismisses itself when a connection-lost
 * event arrives, unless dismissOnOffline was turned off; that flag survives recreation through
 * saved state. Static helpers fill and reveal the title and message views of a custom layout, and
 * createAlertBuilder supplies the themed builder that subclasses use.
 */
package com.obsalia.infra.app.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linkedin.android.tracking.v2.Page;
import com.obsalia.App;
import com.obsalia.android.root.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.component.AppComponent;

import java.util.UUID;

/**
 * Base class for all application dialogs
 */
public abstract class BaseDialog extends DialogFragment implements Page {
    private API api;
    protected AnalyticsTracker analyticsTracker;
    /**
     * True by default; the saved value replaces it only when the key is present.
     */
    protected boolean dismissOnOffline = true;
    /**
     * Random per instance and not saved, so a recreated dialog gets a new id.
     */
    protected UUID pageId = UUID.randomUUID();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analyticsTracker = getAppComponent().getAnalyticsTracker();
        if (savedInstanceState != null && savedInstanceState.containsKey("dismissOnOffline")) {
            dismissOnOffline = savedInstanceState.getBoolean("dismissOnOffline", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Registration here must stay paired with unregister in onDestroyView, so events are only
        // handled while the view exists.
        getAppComponent().getBus().register(this);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppComponent().getLinkedInTracker().trackPageView(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("dismissOnOffline", dismissOnOffline);
    }

    @Override
    public void onDestroyView() {
        getAppComponent().getBus().unregister(this);
        super.onDestroyView();
    }

    protected final AppComponent getAppComponent() {
        return App.getApp(getContext()).appComponent;
    }

    public void onEventMainThread(@NonNull final ConnectionChangedEvent event) {
        // Checking isAdded or isVisible avoids dismissing a dialog that is no longer attached to a
        // manager.
        if (dismissOnOffline && !event.connected && (isAdded() || isVisible())) {
            dismiss();
        }
    }

    /**
     * Disables dismissing the dialog when the connection is lost.
     */
    public final void disableDismissOnOffline() {
        dismissOnOffline = false;
    }

    /**
     * Sets title view
     *
     * @param layout layout
     * @param title  any string
     */
    protected static void setTitle(@NonNull View layout, String title) {
        // A null or empty title leaves the view untouched, as does a layout without dialog_title.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
    }

    /**
     * Sets title view
     *
     * @param layout          layout
     * @param titleResourceId any string resource id
     */
    protected final void setTitleRes(@NonNull View layout, @StringRes int titleResourceId) {
        // The string is resolved only when resources are available.
        if (getResources() != null) {
            setTitle(layout, getString(titleResourceId));
        }
    }

    /**
     * Sets message view
     *
     * @param layout  layout
     * @param message any string
     */
    protected static void setMessage(@NonNull View layout, String message) {
        // Same rules as setTitle, applied to dialog_message.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @NonNull
    @Override
    public String getPageKey() {
        // Returns an empty key and reports the page view as untracked.
        return "";
    }

    @Override
    public final boolean isPageViewTracked() {
        return false;
    }

    @NonNull
    @Override
    public final UUID getPageInstanceId() {
        return pageId;
    }

    /**
     * @return a new alert dialog builder with default theme
     */
    public AlertDialog.Builder createAlertBuilder() {
        // Subclasses may override this to change the theme, as CallOutDialog does.
        return new AlertDialog.Builder(getContext(), R.style.Theme_Obsalia_Dialog_Alert);
    }

    @NonNull
    protected final API getApi() {
        // Fetched lazily from the app component on first use and reused after that.
        if (api == null) {
            api = getAppComponent().getApi();
        }
        return api;
    }
}
