package com.obsalia.infra.app.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.obsalia.android.root.R;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.network.BaseResponseHandler;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * A Generic class that can be extended to support loading api lists
 *
 */
public abstract class BaseLoadingListFragment<T extends ModelBase, VH extends RecyclerView.ViewHolder> extends BaseRecyclerListFragment<T, VH> {

    protected String orderBy;
    protected String sortDir;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Sort arguments are read only on first creation. After recreation, restoreState takes
        // them from saved state.
        if (savedInstanceState == null && args != null) {
            orderBy = args.getString("orderBy");
            sortDir = args.getString("sortDir");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderBy", orderBy);
        outState.putString("sortDir", sortDir);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderBy = savedInstanceState.getString("orderBy");
            sortDir = savedInstanceState.getString("sortDir");
        }
        super.restoreState(savedInstanceState);
    }

    /**
     * Load data from server or cache
     */
    @Override
    public void loadData() {
        // The loading view is shown before the cache is cleared and the fetch starts.
        showLoading();
        clearApiCache();
        fetchRemote();
    }

    /**
     * Abstract method to get remote list
     */
    public abstract void fetchRemote();

    /**
     * Abstract method to get a handler to wait for network response
     *
     * @return the response handler
     */
    public abstract BaseResponseHandler<?> createResponseHandler();

    /**
     * Abstract method to get a OnResponseListener for the response handler
     *
     * @return The response listener
     */
    public abstract BaseResponseHandler.OnResponseListener<ArrayList<T>> getResponseListener();

    @Override
    public void bindItems(@Nullable ArrayList<T> result) {
        // items is assigned before super.bindItems, which replaces a null result with a new empty
        // list.
        items = result;
        super.bindItems(items);
    }

    /**
     * Hides the list and shows the default loading error
     */
    protected void showDefaultLoadingError() {
        Timber.d("handleDefaultLoadingError: %s", this.getEmptyIconRes());
        // Passing true hides the list as well as the progress bar before the empty view appears.
        setContentVisible(true);
        showEmptyView(getEmptyContainer(),
                R.layout.empty,
                R.string.loading_error,
                getEmptyIconRes(),
                true);
    }
}
