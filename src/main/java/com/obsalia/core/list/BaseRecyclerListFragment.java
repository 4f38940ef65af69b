/*
 * Base for fragments that show ModelBase items in a BaseRecyclerView. onActivityCreated sets up
 * the views, restores state, builds the adapter and routes row clicks through
 * RecyclerViewClickHelper, with this fragment acting as item, header and footer listener. Cached
 * items, which are kept in the saved Bundle as a parcelable list, are shown directly through
 * setItems; without them, updateActionBar is asked to load content. showResults swaps the loading
 * bar for the list and adds an empty view when there are no items.
 */
package com.obsalia.core.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obsalia.App;
import com.obsalia.core.BaseFragment;
import com.obsalia.core.EspressoLoadingListener;
import com.obsalia.core.list.adapter.RecyclerViewAdapter;
import com.obsalia.core.list.views.BaseRecyclerView;
import com.obsalia.model.ModelBase;
import com.obsalia.utilities.Utilities;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class BaseRecyclerListFragment<T extends ModelBase, VH extends RecyclerView.ViewHolder>
        extends BaseFragment
        implements
        OnRecyclerViewClickListener<T>,
        OnRecyclerViewFooterClickListener<T>,
        OnRecyclerViewHeaderClickListener<T> {

    /**
     * Saved and restored under the key currentSelectedPosition.
     */
    public int selectedPosition = 0;

    // ITEMS

    public ArrayList<T> items = null;

    public boolean loading;

    private EspressoLoadingListener espressoListener;

    /**
     * Created lazily by getAdapter through initAdapter.
     */
    public RecyclerViewAdapter<T, VH> adapter;

    /**
     * Get Recycler View
     */
    public abstract BaseRecyclerView getRecyclerView();

    /**
     * Get Loading Bar
     */
    public abstract ProgressBar getLoadingBar();

    /**
     * Load the list content
     */
    public abstract void updateActionBar();

    /**
     * Get List resource
     */
    @LayoutRes
    public int getLayoutResId() {
        return 2130903133;
    }

    // SETUP

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition");
            // restoreState reads the same keys again during onActivityCreated.
            items = savedInstanceState.getParcelableArrayList("items");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setup views
        initViews();
        super.onActivityCreated(savedInstanceState);

        // initialize results
        restoreState(savedInstanceState);

        // initAdapter also runs inside restoreState, setItems and getAdapter, so it must tolerate
        // repeated calls.
        initAdapter();

        // recycler
        getRecyclerView().setup(createRecyclerType());

        // listeners
        getAdapter().clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click fetches the adapter again, so one set later through initAdapter is
                // still used.
                RecyclerViewAdapter<T, VH> adapter = getAdapter();
                getRecyclerView();
                RecyclerViewClickHelper.handleClick(view, adapter,
                        BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this
                );
            }
        };
        // Long clicks go through the same helper; the returned value tells the view whether the
        // long click was consumed.
        getAdapter().longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RecyclerViewAdapter<T, VH> adapter = getAdapter();
                getRecyclerView();
                return RecyclerViewClickHelper.handleLongClick(view, adapter,
                        BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this
                );
            }
        };
    }

    /**
     * Subclasses override this to choose another layout type; the default is linear.
     */
    public BaseRecyclerView.BaseRecyclerType createRecyclerType() {
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR);
    }

    //save items

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //position
        outState.putInt("currentSelectedPosition", selectedPosition);

        //save items
        outState.putParcelableArrayList("items", items);
    }

    /**
     * Reads the same keys as onCreate, then builds the adapter and either shows cached items or
     * starts a load through refreshItems.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition");
            items = savedInstanceState.getParcelableArrayList("items");
        }

        // initialize results
        initAdapter();
        refreshItems();
    }

    /**
     * Cached items skip loading; null items mean nothing has been loaded or saved yet.
     */
    public void refreshItems() {
        if (items != null) {
            setItems(items);
        } else {
            updateActionBar();
        }
    }

    @Override
    public final void onRetry() {
        refreshEmptyView();
        clearItems();
    }

    // VIEW

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        updateActionBar();
    }

    public void showLoading() {
        // Requires both views; while either is null, nothing changes.
        if (getRecyclerView() != null && getLoadingBar() != null) {
            refreshEmptyView();
            getRecyclerView().setVisibility(View.GONE);
            getLoadingBar().setVisibility(View.VISIBLE);
            checkLoadingState();
        }
    }

    private void checkLoadingState() {
        if (espressoListener != null) {
            getLoadingBar().getVisibility();
        }
    }

    public final void showContent() {
        setContentVisible(false);
    }

    /**
     * true hides the list and false shows it; the loading bar is hidden in both cases.
     */
    protected final void setContentVisible(boolean isListView) {
        if (getRecyclerView() != null && getLoadingBar() != null) {
            getRecyclerView().setVisibility(isListView ? View.GONE : View.VISIBLE);
            getLoadingBar().setVisibility(View.GONE);
            checkLoadingState();
        }
    }

    /**
     * Update list
     */
    public void setItems(@Nullable ArrayList<T> result) {
        // Does nothing until the recycler view exists; once it does, a null result becomes an
        // empty list, so items is not null after this version runs.
        if (getRecyclerView() != null) {
            initAdapter();

            // check for items
            if (result == null) {
                items = new ArrayList<T>();
                Timber.d("result null, set empty list");
            } else {
                items = result;
            }

            getAdapter().setItems(items);
            getAdapter().a.a();

            showResults(items);
        }
    }

    public void showResults(@Nullable ArrayList<T> list) {
        // The list is shown and matching footers are removed before the empty view is chosen, so
        // an empty result shows the empty view; any exception from the empty-view calls is printed
        // and ignored.
        setContentVisible(false);

        getAdapter().removeMatchingFooters();
        getAdapter().a.a();

        try {
            if (list != null && list.size() > 0) {
                refreshEmptyView();
            } else {
                final ViewGroup parent = getEmptyViewParent();
                removeEmptyView(parent);
                addEmptyView(parent, getDefaultNavigationId(), getEmptyIconRes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @DrawableRes
    public static Drawable getDividerDrawable(boolean light, Context context) {
        if (light) {
            return ContextCompat.getDrawable(context, 2130837959);
        } else {
            return ContextCompat.getDrawable(context, 2131558600);
        }
    }

    public static int getDividerHeight() {
        // At least one pixel, so a half-dp line that converts to 0 on a low-density screen is
        // still drawn.
        return Math.max(1, Utilities.dpToPx(0.5f));
    }

    public static void setupDivider(BaseRecyclerView recyclerView) {
        // Uses the application context from App, so it needs no fragment or activity context.
        Drawable dividerDrawable = ContextCompat.getDrawable(App.getInstance().getApplicationContext(), 2131558600);

        recyclerView.setDivider(dividerDrawable,
                BaseRecyclerListFragment.getDividerHeight());
    }

    @Override
    public void onHeaderSelected(int position) {
        // Header selections go to onHeaderClicked, which does nothing unless a subclass overrides
        // it.
        onHeaderClicked(position);
    }

    public void onHeaderClicked(int headerPosition) {

    }

    @Override
    public boolean onItemLongClick(int position, T item) {
        // false leaves a long click unconsumed; handleLongClick returns this value to the view.
        return false;
    }

    @Override
    public abstract void onItemClick(View view, int position, T item);

    @NonNull
    public RecyclerViewAdapter<T, VH> getAdapter() {
        // initAdapter must assign adapter, or this returns null despite the NonNull annotation.
        if (adapter == null) {
            initAdapter();
        }
        return adapter;
    }

    /**
     * Initialize Adapter
     */
    public abstract void initAdapter();

    /**
     * Initialize views
     */
    public abstract void initViews();

}
