package com.obsalia.dashboard;

import android.support.annotation.NonNull;

import com.obsalia.net.BaseResponseHandler;

import java.util.HashMap;

/**
 * The data is the map from section label to items. Any error shows the empty state.
 */
class DashboardFragment$1 extends BaseResponseHandler.OnResponseListener {
    final DashboardFragment fragment;

    DashboardFragment$1(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onResponse(@NonNull Object data) {
        HashMap map = (HashMap) data;
        this.fragment.onSectionDataLoaded(map);
    }

    @Override
    public final void onError(Exception e) {
        this.fragment.showLoadingError();
    }
}
