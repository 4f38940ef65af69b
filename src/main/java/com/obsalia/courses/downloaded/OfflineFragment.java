/*
 * Shown while the app is offline: it displays an empty state asking the user to enable a
 * connection and tracks the page view. On start, if the session is already online inside
 * MainActivity, it asks the activity to load the start fragment instead. From start to stop it is
 * the activity's online/offline listener, and any such notification opens the start screen in a
 * new task.
 */
package com.obsalia.courses.downloaded;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.FragmentFactory;
import com.obsalia.infra.app.OnShowOnlineOfflineListener;
import com.obsalia.main.MainActivity;
import com.obsalia.startscreen.StartScreenActivity;

public class OfflineFragment
        extends BaseFragment
        implements OnShowOnlineOfflineListener
{
    // region fragment lifecycle

    @Override
    public String getPageKey()
    {
        return "offline";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        title = getString(R.string.offline_mode);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView =
                inflater.inflate(R.layout.fragment_offline, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView is null if onCreateView returned no view; the empty state goes into the layout's
        // container.
        if (getView() != null)
        {
            ViewGroup empty = (ViewGroup) getView().findViewById(R.id.container);
            showEmptyState(empty, R.string.offline_mode_enable_connection, R.drawable.ic_wifi_white);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsTracker.getInstance().trackView("/offline/");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null)
        {
            // Outside MainActivity, or while still offline, this screen stays; the listener is
            // registered in either case.
            if (!Session.get().offline && activity instanceof MainActivity)
                activity.loadFragment(FragmentFactory.Type.START, getString(R.string.navigation_my_courses), null);
            activity.onlineOfflineListener = this;
        }
    }

    @Override
    public void onStop()
    {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null)
        {
            activity.onlineOfflineListener = null;
        }

        super.onStop();
    }

    // endregion

    // region Network events
    @Override
    public void onShowOnlineOffline()
    {
        // Opens the start screen for every notification without checking which state the
        // connection reached.
        Activities.startActivityNewTask(getActivity(), StartScreenActivity.class);
    }
    // endregion
}
