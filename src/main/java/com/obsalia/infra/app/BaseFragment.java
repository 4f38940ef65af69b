/*
 * Base fragment that connects each screen to app-wide services and to a shared lifecycle. onCreate
 * restores the title settings and gets the analytics tracker. onViewCreated registers with the
 * event bus in normal or sticky mode. onStart refreshes the action bar title and posts a
 * FragmentStartEvent, and onResume records a page view. onDestroyView cancels tracked async tasks,
 * unregisters from the bus, cancels web client requests and removes the empty-state view. The
 * class also draws an empty-state overlay inside the container from getEmptyContainer, and it
 * sends every message helper to the host activity's error dialog.
 */
package com.obsalia.infra.app;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linkedin.android.tracking.v2.Page;
import com.obsalia.App;
import com.obsalia.Settings;
import com.obsalia.android.root.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.analytics.LinkedInTracker;
import com.obsalia.infra.api.API;
import com.obsalia.infra.network.WebClient;
import com.obsalia.infra.app.events.FragmentStartEvent;
import com.obsalia.infra.app.tasks.TaskHelper;
import com.obsalia.infra.component.AppComponent;
import com.obsalia.infra.event.Bus;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.buttons.RefreshButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment implements Page, TaskHandler {

    /**
     * Random for each instance and returned by getPageInstanceId. It is not written to saved
     * state, so a recreated fragment gets a new id.
     */
    protected final UUID pageId = UUID.randomUUID();

    /**
     * When true, onViewCreated registers sticky and ignores busEnabled. It is set only by
     * enableStickyBus, which takes effect only if it is called before onViewCreated.
     */
    private boolean stickyBusEnabled;
    protected boolean busEnabled;
    /**
     * Holds weak references to tasks this fragment started; onDestroyView passes the list to
     * TaskHelper.cancelAll. It is null until onCreate and is replaced with an empty list on every
     * onCreate.
     */
    public ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks;

    public AnalyticsTracker analytics;
    private API api;

    /**
     * Guards the delayed removal in hideEmptyView. A show that comes after a hide sets it back to
     * true, and then the posted removal does nothing.
     */
    private boolean emptyViewShown;
    protected String title;
    protected String pageKey;
    protected boolean handleTitle = true;

    /**
     * Sent with FragmentStartEvent in onStart. It stays null if it is never assigned.
     */
    FragmentFactory.Type type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read first and the arguments second, so when both exist the arguments'
        // title and handleTitle win. pageKey is read only from the arguments.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            handleTitle = savedInstanceState.getBoolean("handleTitle", true);
        }

        analytics = getAppComponent().getAnalyticsTracker();

        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            handleTitle = args.getBoolean("handleTitle", true);
            pageKey = args.getString("pageKey", null);
        }

        asyncTasks = new ArrayList<>();
    }

    @Override
    @Nullable
    @CallSuper
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final Bus bus = getBus();
        // Sticky mode takes precedence. If neither flag is set, the fragment does not register at
        // all, although onDestroyView still calls unregister.
        if (stickyBusEnabled) {
            Timber.d("onStart: register event bus sticky");
            bus.registerSticky(this);
        } else if (busEnabled) {
            Timber.d("onStart: register event bus");
            bus.register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("title", title);
        outState.putBoolean("handleTitle", handleTitle);
        outState.putString("pageKey", pageKey);
    }

    @Override
    public void onStart() {
        super.onStart();

        updateActionBar();

        final Bus bus = getBus();
        bus.post(new FragmentStartEvent(type));
    }

    @Override
    public void onResume() {
        super.onResume();

        getLinkedInTracker().trackPageView(this);
    }

    @Override
    public void onDestroyView() {
        TaskHelper.cancelAll(asyncTasks);

        final Bus bus = getBus();
        bus.unregister(this);

        clearApiCache();
        hideEmptyView(getEmptyContainer());

        // An exception thrown by this call is only logged at debug level, so teardown still
        // reaches super.onDestroyView.
        try {
            ButterKnife.a(this);
        } catch (RuntimeException e) {
            Timber.d(e, "onDestroyView: unbinding error");
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        App.getApp(getContext()).watchObject(this);

        super.onDestroy();
    }

    public final AppComponent getAppComponent() {
        return App.getApp(getContext()).appComponent;
    }

    @NonNull
    protected final LinkedInTracker getLinkedInTracker() {
        return getAppComponent().getLinkedInTracker();
    }

    public final Bus getBus() {
        return getAppComponent().getBus();
    }

    public final Settings getSettings() {
        return getAppComponent().getSettings();
    }

    protected final void enableStickyBus() {
        stickyBusEnabled = true;
        busEnabled = false;
    }

    private void updateActionBar() {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        final ActionBar ab = ((BaseActivity) getActivity()).getDelegate().getSupportActionBar();
        if (ab != null) {
            // With handleTitle true, a null or empty title leaves the bar unchanged. With it
            // false, the bar title is cleared to an empty string whatever the field holds.
            if (handleTitle) {
                if (title != null && title.length() > 0) {
                    ab.setDisplayShowTitleEnabled(true);
                    ab.setTitle(title);
                }
            } else {
                ab.setTitle("");
            }

        }
    }

    /**
     * Stores the title so later onStart calls and saved state reuse it, then applies it at once.
     */
    protected final void setTitle(@NonNull String title) {
        this.title = title;

        updateActionBar();
    }

    @NonNull
    protected final API getApi() {
        // Fetched from the app component once and then cached for this fragment's lifetime.
        if (api == null) {
            api = getAppComponent().getApi();
        }
        return api;
    }

    /**
     * The web client of this fragment's API.
     */
    public final WebClient getWebClient() {
        return getApi().w;
    }

    /**
     * Cancels the requests of this fragment's web client.
     */
    protected void releaseWebClient() {
        getApi().w.cancelRequests();
    }

    /**
     * Cancels the web client's pending requests, the same call releaseWebClient makes;
     * onDestroyView calls this one.
     */
    public void clearApiCache() {
        getApi().w.cancelRequests();
    }

    /**
     * Every message helper below ends in showErrorMessage, so plain messages also appear in the
     * error dialog.
     */
    public final void showUnknownError() {
        showErrorMessage(getString(R.string.error_unknown));
    }

    public final void showMessageRes(@StringRes int messageKey) {
        showError(messageKey);
    }

    public final void showMessage(@NonNull String message) {
        showErrorMessage(message);
    }

    public final void showError(@StringRes int messageKey) {
        showErrorMessage(getString(messageKey));
    }

    public final void showErrorMessage(@NonNull String errorMessage) {

        // Any exception, such as a null getActivity on a detached fragment or a host that is not a
        // BaseActivity, is printed and swallowed, and then no dialog appears.
        try {
            ((BaseActivity) getActivity()).showErrorDialog(null, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showEmptyState(@Nullable ViewGroup container,
                                     @StringRes int emptyText,
                                     @DrawableRes int emptyIcon) {
        // Passing -1 selects getEmptyLayoutRes, and false keeps the refresh button hidden.
        showEmptyView(container, -1, emptyText, emptyIcon, false);
    }

    @LayoutRes
    public int getEmptyLayoutRes() {
        return R.layout.empty;
    }

    public void onEmptyRefresh() {
    }

    public void showEmptyView(@Nullable final ViewGroup container,
                              int layoutRes,
                              @StringRes int emptyText,
                              int emptyIcon,
                              boolean refreshable) {

        // With no container, nothing is shown and emptyViewShown keeps its old value.
        if (container == null) {
            return;
        }

        // Makes a repeated call replace the earlier view instead of stacking a second one, as long
        // as the inflated layout carries the R.id.empty id that removeEmptyView looks for.
        removeEmptyView(container);

        // -1 stands for the default layout from getEmptyLayoutRes; any other value is inflated as
        // given.
        final int layoutId = layoutRes == -1 ?
                getEmptyLayoutRes() :
                layoutRes;

        final View view = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);

        if (view != null) {
			Utilities.setBackgroundDrawable(view, getDefaultBackground());
            ViewCompat.setElevation(view, 0f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setOutlineProvider(null);
            }

            // Set before the view is added, so a hideEmptyView runnable still queued from earlier
            // sees true and skips the removal.
            emptyViewShown = true;
            container.addView(view);

            // -1 keeps the text that the layout already has.
            if (emptyText != -1) {
                ((TextView) view.findViewById(R.id.empty_text)).setText(emptyText);
            }
            final ImageView imageView = (ImageView) view.findViewById(R.id.empty_image);

            // The layout may lack empty_image. When it has one and emptyIcon is -1, the image is
            // hidden.
            if (emptyIcon != -1 && imageView != null) {
                imageView.setImageResource(emptyIcon);
                imageView.setVisibility(View.VISIBLE);
            } else if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }

            final Button refreshButton = (Button) view.findViewById(R.id.empty_refresh);
            if (refreshButton != null) {

                // When refreshable is true, clicks call onEmptyRefresh, which does nothing unless
                // overridden, and the button is cast to RefreshButton to set its background.
                if (refreshable) {
                    refreshButton.setVisibility(View.VISIBLE);
                    refreshButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEmptyRefresh();
                        }
                    });
                    final RefreshButton refreshView = (RefreshButton) refreshButton;
                    Utilities.setBackgroundRes(refreshView.getContext(), refreshView, getRefreshButtonRes());
                } else {
                    refreshButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @DrawableRes
    protected int getRefreshButtonRes() {
        return R.drawable.button_view_all;
    }

    @NonNull
    public Drawable getDefaultBackground() {
        return ContextCompat.getDrawable(getContext(), R.drawable.default_bg);
    }

    public final void hideEmptyView(@Nullable final ViewGroup container) {

        if (container == null) {
            return;
        }

        // Example: hideEmptyView is followed by showEmptyView before the container runs its posted
        // work. The flag goes to false, the show sets it to true and adds a new view, and the
        // runnable then sees true and keeps that view. Without the check, the new view would be
        // removed right after it appeared.
        emptyViewShown = false;
        container.post(new Runnable() {
            @Override
            public void run() {
                if (!emptyViewShown)
                    removeEmptyView(container);
            }
        });
    }

    /**
     * Removes the view that findViewById returns for R.id.empty; does nothing if there is none.
     */
    protected static void removeEmptyView(@Nullable ViewGroup container) {
        if (container == null) {
            return;
        }

        final View emptyView = container.findViewById(R.id.empty);

        if (emptyView != null) {
            container.removeView(emptyView);
        }
    }

    /**
     * Hides the empty view in getEmptyContainer; any exception is printed and ignored.
     */
    protected void resetEmptyView() {
        try {
            hideEmptyView(getEmptyContainer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default null turns the empty-view calls in onDestroyView and resetEmptyView into no-ops;
     * subclasses return their container to enable them.
     */
    @Nullable
    public ViewGroup getEmptyContainer() {
        return null;
    }

    /**
     * These getters default to -1 to mean no resource.
     */
    public int getTitleRes() {
        return -1;
    }

    @DrawableRes
    public int getIconRes() {
        return -1;
    }

    @DrawableRes
    public int getEmptyIconRes() {
        return -1;
    }

    @NonNull
    @Override
    public String getPageKey() {
        // Defaults to an empty key; subclasses override it to report their own.
        return "";
    }

    @NonNull
    @Override
    public final UUID getPageInstanceId() {
        return pageId;
    }

    /**
     * Fixed to true, and final, so no subclass can turn it off.
     */
    @Override
    public final boolean isPageViewTracked() {
        return true;
    }
}
