package com.obsalia.dashboard;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.obsalia.Session;
import com.obsalia.infra.api.APIStatus;
import com.obsalia.net.BaseResponseHandler;

/**
 * Flagging a refresh first lets loadSection pass its staleness check. Then only the
 * recommendations section "2" is reloaded.
 */
class DashboardFragment$6 extends BaseResponseHandler.OnResponseListener {
    final DashboardFragment fragment;

    DashboardFragment$6(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onResponse(@NonNull Object data) {
        if (((APIStatus) data).success) {
            Session.get().needsRefresh = true;
            DashboardFragment.access$2900(this.fragment, "2");
        }
    }

    @Override
    public final void onError(Exception e) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(2131165461), 0).show();
    }
}
