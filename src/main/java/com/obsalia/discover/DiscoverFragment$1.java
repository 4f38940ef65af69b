package com.obsalia.discover;

import com.obsalia.net.BaseResponseHandler;

import java.util.HashMap;

/**
 * On success, hands the batch result map to the fragment; on any error, shows the empty state.
 */
class DiscoverFragment$1 extends BaseResponseHandler.OnResponseListener
{
    final DiscoverFragment fragment;

    DiscoverFragment$1(DiscoverFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The result must be a HashMap, or this cast throws.
        HashMap data = (HashMap) result;
        fragment.handleSectionData(data);
    }

    @Override
    public final void onError(Exception e)
    {
        fragment.showLoadingError();
    }
}
