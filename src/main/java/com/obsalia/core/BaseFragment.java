/*
 * Base class for the app's fragments, tying title handling, event-bus registration, display
 * tracking and request/task cleanup to the fragment lifecycle. onCreate restores the title state,
 * onCreateView registers with the EventBus according to two flags, onStart pushes the title to the
 * action bar and posts a FragmentStartEvent, and onResume records a display. onDestroyView tears
 * down in the reverse direction: it cancels tasks, unregisters, drops the web client and schedules
 * removal of the empty view. The empty-view helpers inflate a placeholder layout into the parent
 * returned by getEmptyViewParent and later remove it by its id.
 */
package com.obsalia.core;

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
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linkedin.android.litrackinglib.metric.Tracker;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.analytics.LinkedInTracker;
import com.obsalia.analytics.LinkedInTracker$LinkedInTrackable;
import com.obsalia.core.events.FragmentStartEvent;
import com.obsalia.core.tasks.TaskHelper;
import com.obsalia.net.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.utilities.Utilities;
import com.obsalia.widgets.buttons.RefreshButton;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Abstract Fragment class that adds generic/shared behavior
 */
public abstract class BaseFragment extends Fragment implements LinkedInTracker$LinkedInTrackable, TaskHandler, WebClientContainer {

    /**
     * Action bar title, used only while handleTitle is true; it is read from saved state and
     * arguments in onCreate and written back in onSaveInstanceState.
     */
    public String title = null;
    /**
     * Read only from the argument bundle in onCreate, but written to the saved state alongside
     * title.
     */
    public String pageKey = null;
    /**
     * When false, updateActionBar sets the title to an empty string instead of showing title.
     */
    public boolean handleTitle = true;
    /**
     * Checked once in onCreateView, and only when stickyEventBus is false, so it must be set
     * before the view is created.
     */
    public boolean registerEventBus = false;
    /**
     * Changed only through registerSticky; sticky registration also delivers the most recent
     * sticky events of each subscribed type at once.
     */
    private boolean stickyEventBus = false;

    /**
     * Set true by inflateEmptyView and false by prepareEmptyView; prepareEmptyView's posted
     * runnable reads it to decide whether to remove the view.
     */
    boolean emptyViewAdded = false;

    /**
     * this is set in the FragmentFactory when creating the fragment, based on what fragmentType was
     * used to create it
     */
    FragmentFactory.Type fragmentType;

    // ****************************************** Lifecycle ****************************************************

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        // Arguments are applied after saved state, so a value present in both comes from the
        // arguments.
        if (state != null) {
            title = state.getString("title");
            handleTitle = state.getBoolean("handleTitle", true);
        }
        Bundle bundle = r;
        if (bundle != null) {
            title = bundle.getString("title");
            handleTitle = bundle.getBoolean("handleTitle", true);
            pageKey = bundle.getString("pageKey", null);
        }

        // init tasks list
        asyncTasks = new ArrayList<>();
    }

    /**
     * The registration is done here, not in onStart, so the fragment stays subscribed across
     * stop/start until onDestroyView unregisters it. The isRegistered check is needed because this
     * EventBus throws when a subscriber that is already registered registers again.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // register with the event bus unless already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            if (stickyEventBus) {
                Timber.d("onStart: register event bus sticky");
                EventBus.getDefault().registerSticky(this);
            } else if (registerEventBus) {
                Timber.d("onStart: register event bus");
                EventBus.getDefault().register(this);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("title", title);
        outState.putBoolean("handleTitle", handleTitle);
        outState.putString("pageKey", pageKey);
    }

    /**
     * updateActionBar casts the host to BaseActivity. fragmentType is null unless the fragment was
     * built by FragmentFactory.
     */
    @Override
    public void onStart() {
        super.onStart();

        // set action bar title
        updateActionBar();

        // inform the activity of this fragment type
        EventBus.getDefault().post(new FragmentStartEvent(fragmentType));
    }


    /**
     * Runs on every resume, so returning to the fragment records another display.
     */
    @Override
    public void onResume() {
        super.onResume();

        // track display
        LinkedInTracker.getInstance();
        LinkedInTracker.trackDisplay(this);
    }

    /**
     * Tasks and requests are cancelled before the views go away so their callbacks do not reach
     * views that are being destroyed. With the default null getEmptyViewParent, prepareEmptyView
     * only logs.
     */
    @Override
    public void onDestroyView() {
        // cancel tasks
        TaskHelper.cancelAll(asyncTasks);

        // un-register event bus
        EventBus.getDefault().unregister(this);

        // release web client and cancel ongoing requests
        releaseWebClient();

        // remove empty view root layout
        prepareEmptyView(getEmptyViewParent());

        // unbind views
        try {
            // Unbind failures are only printed, so super.onDestroyView() still runs.
            ButterKnife.a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The fragment is handed to the app's leak watcher before super.onDestroy completes
        // destruction.
        App.getInstance().watchLeak(this);

        super.onDestroy();
    }

    // ******************************************* UI ********************************************************

    public final void registerSticky() {
        // Only takes effect if called before onCreateView. Clearing registerEventBus leaves the
        // sticky path as the only one that can be taken.
        this.stickyEventBus = true;
        this.registerEventBus = false;
    }

    /**
     * Leaves the bar untouched when there is no support action bar. It also leaves the bar
     * untouched when handleTitle is true but title is null or empty, so a previous fragment's
     * title remains.
     */
    private void updateActionBar() {
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getDelegate().getSupportActionBar();

        if (ab == null) {
            return;
        }

        // set title
        if (handleTitle) {
            if (title != null && title.length() > 0) {
                ab.setDisplayShowTitleEnabled(true);
                ab.setTitle(title);
            }
        } else {
            ab.setTitle("");
        }

    }

    /**
     * Updates the action bar right away, so the fragment must already be attached to a
     * BaseActivity.
     */
    public final void setTitle(@NonNull final String title) {
        this.title = title;

        // set action bar title
        updateActionBar();
    }


    // ************************************************* Task Handler *********************************************************************

    // running tasks, cancelled when the view is destroyed
    public ArrayList<WeakReference<AsyncTask<?, ?, ?>>> asyncTasks;

    /**
     * Created on demand by getWebClient and set back to null by releaseWebClient.
     */
    protected WebClient webClient = null;

    // Get a web client using this fragment as the container -
    // so that we get proper cancellation behavior
    public final WebClient getWebClient() {
        if (webClient == null) {
            webClient = new WebClient(this);
        }

        return webClient;
    }

    // Null out the web client so
    // we know we can re-create it next time we need it
    // and cancel any ongoing requests
    public void releaseWebClient() {
        // A failure in cancelAll is only printed, so the reference is still cleared and the next
        // getWebClient builds a new client.
        if (webClient != null) {
            try {
                webClient.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            webClient = null;
        }
    }

    // show message

    /**
     * show error message
     *
     * @param resId the id of the string resource ro show as a message
     */
    public final void showMessageRes(@StringRes final int resId) {
        showMessage(getString(resId));
    }

    /**
     * show error message
     *
     * @param message the message ro show
     */
    public final void showMessage(final String message) {
        // If the host is not a BaseActivity or is missing, the exception is printed and no message
        // is shown. The dialog title is passed as null.
        try{
            ((BaseActivity) getActivity()).showErrorDialog(null, message);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void addEmptyView(@Nullable final ViewGroup parent, @StringRes final int message, @DrawableRes final int icon) {
        // Passes -1 as the layout so inflateEmptyView uses getLayoutId, and shows no retry button.
        inflateEmptyView(parent, -1, message, icon, false);
    }

    /**
     * Default empty-view layout resource; subclasses may override it.
     */
    @LayoutRes
    public int getLayoutId() {
        return 2130903112;
    }

    /**
     * No-op hook called by the retry button's click listener.
     */
    public void onRetry() {
    }

    /**
     * -1 is the "none" value for layoutId, message and icon. Any existing view with id
     * empty_view_layout is removed first, so repeated calls replace the view instead of stacking
     * copies.
     */
    public void inflateEmptyView(@Nullable final ViewGroup parent, int layoutId, @StringRes final int message, int icon, final boolean showRetry) {
        if (parent == null) {
            Timber.b("empty view parent null: %s", this);
            return;
        }

        // remove existing
        removeEmptyView(parent);

        if (layoutId == -1) {
            layoutId = getLayoutId();
        }


        // add new
        View v = LayoutInflater.from(getActivity()).inflate(layoutId, parent, false);
        // The view is inflated with attachToRoot false so it gets the parent's layout params, and
        // it is added explicitly below.
        if (v != null) {

            // set bg
            v.setBackgroundDrawable(getEmptyBackground());

            // Zero elevation, together with the null outline provider on API 21 and later, keeps a
            // shadow from being drawn under the placeholder.
            ViewCompat.setElevation(v, 0f);

            // disable default outline provider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setOutlineProvider(null);
            }

            // add it to the root layout
            emptyViewAdded = true;
            // emptyViewAdded is set just before this so that a pending prepareEmptyView runnable
            // keeps the view.
            parent.addView(v);

            // message
            if (message != -1) {
                // When a message is given, the layout must contain a TextView with id message.
                TextView textView = (TextView) v.findViewById(R.id.message);
                textView.setText(message);
            }

            // icon
            ImageView imageView = (ImageView) v.findViewById(R.id.icon);
            // The icon is hidden when it is -1 or the layout has no icon view.
            if (icon != -1 && imageView != null) {
                imageView.setImageResource(icon);
                imageView.setVisibility(View.VISIBLE);
            } else if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }

            // retry button
            Button button = (Button) v.findViewById(R.id.retry_button);
            if (button != null) {
                if (showRetry) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetry();
                        }
                    });

                    // set image resource background
                    RefreshButton refreshButton = (RefreshButton) button;
                    int res = getRetryIconRes();
                    Utilities.setBackground(refreshButton.getContext(), refreshButton, res);

                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    @DrawableRes
    public int getRetryIconRes() {
        return 2130837615;
    }

    @NonNull
    public Drawable getEmptyBackground() {
        return getResources().getDrawable(2130837688);
    }

    /**
     * Clears the flag now and posts the removal to the parent's message queue. Example:
     * prepareEmptyView runs, then inflateEmptyView sets the flag to true before the runnable runs,
     * so the new view stays.
     */
    public final void prepareEmptyView(@Nullable final ViewGroup parent) {
        if (parent == null) {
            Timber.b("empty view parent null: %s", this);
            return;
        }

        // remove existing view
        emptyViewAdded = false;
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (!emptyViewAdded) {
                    removeEmptyView(parent);
                }
            }
        });
    }

    /**
     * Removes at most one view per call: the first one findViewById finds with id
     * empty_view_layout.
     */
    public final void removeEmptyView(@Nullable ViewGroup parent) {
        Timber.d("removeEmptyViewLayout: %s", parent);

        if (parent == null) {
            Timber.b("empty view parent null: %s", this);
            return;
        }

        // find a view with this id and remove it
        final View emptyView = parent.findViewById(R.id.empty_view_layout);
        if (emptyView == null) {
            Timber.b("empty view null: %s", this);
            return;
        }

        // remove
        parent.removeView(emptyView);
    }

    public final void refreshEmptyView() {
        try {
            // Exceptions from the default or overridden parent lookup are printed and ignored.
            prepareEmptyView(getEmptyViewParent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses return the container for the empty view; null turns the empty-view calls in this
     * class into log-and-return.
     */
    public ViewGroup getEmptyViewParent() {
        return null;
    }

    // ************************************ Navigation **************************************************

    /**
     * @return the default navigation item (if any)
     */
    public int getDefaultNavigationId() {
        // -1 means there is no default navigation item.
        return -1;
    }

    // ********************************************** Utilities *********************************************************

    @DrawableRes
    public int getEmptyIconRes() {
        // -1 means no icon, the same "none" value inflateEmptyView checks.
        return -1;
    }

    @DrawableRes
    public int getErrorIconRes() {
        return -1;
    }

    // **************************************** Tracking ****************************************************************

    @Override
    public Tracker getTracker() {
        return LinkedInTracker.getInstance().tracker;
    }

    @Override
    public boolean shouldTrack() {
        // Always true here; a subclass overrides this to opt out of tracking.
        return true;
    }


}
