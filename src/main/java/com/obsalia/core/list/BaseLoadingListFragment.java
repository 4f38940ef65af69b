/*
 * Adds request-driven loading to a recycler list. updateActionBar shows the loading bar, cancels
 * requests on the web client and calls the subclass's loadItems, whose results come back through
 * setItems. The sort fields orderBy and sortDir are read from a Bundle on first creation and from
 * saved state after that.
 */
package com.obsalia.core.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.obsalia.model.ModelBase;
import com.obsalia.net.BaseResponseHandler;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class BaseLoadingListFragment<T extends ModelBase, VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerListFragment<T, VH> {

    /**
     * Sort field and direction, saved in onSaveInstanceState and restored in restoreState; either
     * may be null.
     */
    public String orderBy;
    public String sortDir;

    // HANDLER

    public abstract BaseResponseHandler<?> createResponseHandler();

    // SETUP

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = r;
        // Only a fresh creation reads them here; after recreation restoreState supplies the saved
        // values.
        if (savedInstanceState == null && args != null) {
            //- init params
            orderBy = args.getString("orderBy");
            sortDir = args.getString("sortDir");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdapter creates the adapter through initAdapter if none exists yet.
        getAdapter().a.a();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //- save for state changes
        outState.putString("orderBy", orderBy);
        outState.putString("sortDir", sortDir);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        // Restored before super, whose restoreState ends in refreshItems and may start a load.
        if (savedInstanceState != null) {
            orderBy = savedInstanceState.getString("orderBy");
            sortDir = savedInstanceState.getString("sortDir");
        }
        super.restoreState(savedInstanceState);
    }

    // LOADING

    @Override
    public void updateActionBar() {
        showLoading();

        getWebClient().cancelRequests();

        loadItems();
    }

    /**
     * Start loading the items
     */
    public abstract void loadItems();

    @Override
    public void setItems(@Nullable ArrayList<T> values) {
        // items is set here and again by super, which replaces null with an empty list.
        items = values;
        super.setItems(items);
    }

    public final void showDefaultLoadingError() {
        Timber.d("handleDefaultLoadingError: %s", getErrorCode());

        // Passing true hides both the list and the loading bar, so only the error view inflated
        // below shows.
        setContentVisible(true);

        inflateEmptyView(getEmptyViewParent(), 2130903112, 2131165461, getErrorCode(), true);
    }

    // EVENTS

    /**
     * Create the web listener
     */
    public abstract BaseResponseHandler.OnResponseListener<ArrayList<T>> createResponseListener();

}
