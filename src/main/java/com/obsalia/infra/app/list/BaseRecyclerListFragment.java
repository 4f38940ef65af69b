/*
 * Base for list fragments that holds the item list and adapter, switches between the progress bar
 * and the recycler view, and routes row clicks. onActivityCreated runs initViews, restoreState
 * (which calls displayItems and so either bindItems or loadData), initAdapter, sets up the
 * recycler view and installs the click listeners on the adapter. bindItems hands the list to the
 * adapter and onItemsLoaded shows the content, or an empty state when there are no items.
 * Subclasses supply the views, the adapter and loadData.
 */
package com.obsalia.infra.app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obsalia.android.root.R;
import com.obsalia.infra.app.BaseFragment;
import com.obsalia.infra.app.EspressoLoadingListener;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.model.ModelBase;
import com.obsalia.infra.utilities.Utilities;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * A Generic class that can be extended to support list views
 *
 */
public abstract class BaseRecyclerListFragment<T extends ModelBase, VH extends RecyclerView.ViewHolder>
        extends BaseFragment implements
        OnRecyclerViewClickListener<T>,
        OnRecyclerViewFooterClickListener<T>,
        OnRecyclerViewHeaderClickListener<T> {

    /**
     * Created by the subclass's initAdapter; getAdapter calls it first when this is still null.
     */
    protected RecyclerViewAdapter<T, VH> adapter;
    /**
     * Saved and restored as a parcelable list; null means nothing has been loaded, so displayItems
     * fetches.
     */
    protected ArrayList<T> items;
    protected boolean refreshPending;
    /**
     * Only saved and restored here under "currentSelectedPosition".
     */
    public int selectedPosition;
    private EspressoLoadingListener loadingListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restoreState reads the same keys again later in onActivityCreated.
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition");
            items = savedInstanceState.getParcelableArrayList("items");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super so the views exist before state is restored and the adapter is set up.
        initViews();
        super.onActivityCreated(savedInstanceState);
        // Also runs on first creation with a null bundle, where it just builds the adapter and
        // calls displayItems, which then calls loadData because items is still null.
        restoreState(savedInstanceState);
        initAdapter();
        // Set up with the type from getRecyclerType, which defaults to LINEAR.
        getRecyclerView().setup(getRecyclerType());
        setupClickListeners();
    }

    public BaseRecyclerView.BaseRecyclerType getRecyclerType() {
        return new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentSelectedPosition", selectedPosition);
        outState.putParcelableArrayList("items", items);
    }

    /**
     * Reads back the saved position and items, then makes sure the adapter exists and shows what
     * is held or loads it.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition");
            items = savedInstanceState.getParcelableArrayList("items");
        }
        initAdapter();
        displayItems();
    }

    public void displayItems() {
        if (items != null) {
            bindItems(items);
        } else {
            loadData();
        }
    }

    @Override
    public final void onEmptyRefresh() {
        // Removes the empty view first, then resetItems clears the list and calls loadData.
        resetEmptyView();
        resetItems();
    }

    /**
     * Reset the adapter due to things like pull refresh
     */
    public void resetItems() {
        // Clears the list in place; bindItems gave the adapter this same list.
        if (items != null) {
            items.clear();
        }
        loadData();
    }

    public void showLoading() {
        // Needs both views; when either is null nothing changes.
        if (getRecyclerView() != null && getProgressBar() != null) {
            resetEmptyView();
            getRecyclerView().setVisibility(View.GONE);
            getProgressBar().setVisibility(View.VISIBLE);
            notifyLoadingListener();
        }
    }

    private void notifyLoadingListener() {
        // only reads the progress state while a loading listener is attached
        if (loadingListener != null) {
            getProgressBar().getVisibility();
        }
    }

    public void showContent() {
        setContentVisible(false);
    }

    /**
     * Despite its name, true hides the list and false shows it; the progress bar is hidden either
     * way. showContent passes false, showDefaultLoadingError passes true so the empty view shows
     * in place of the list.
     */
    protected final void setContentVisible(boolean disableRefresh) {
        if (getRecyclerView() != null && getProgressBar() != null) {
            getRecyclerView().setVisibility(disableRefresh ? View.GONE : View.VISIBLE);
            getProgressBar().setVisibility(View.GONE);
            notifyLoadingListener();
        }
    }

    public void bindItems(@Nullable ArrayList<T> result) {
        if (getRecyclerView() != null) {
            initAdapter();
            if (result == null) {
                // A null result becomes an empty list, so items is non-null after this method
                // returns.
                items = new ArrayList<>();
                Timber.d("result null, set empty list");
            } else {
                items = result;
            }
            RecyclerViewAdapter<T, VH> adapter = getAdapter();
            adapter.setItems(items);
            // Notify the adapter
            adapter.notifyDataSetChanged();
            onItemsLoaded(items);
        }
    }

    /**
     * Shows the content, then with null or no items swaps in a fresh empty state from getTitleRes
     * and getIconRes; otherwise removes any empty view. Exceptions while doing so are only
     * printed.
     */
    public void onItemsLoaded(@Nullable ArrayList<T> items) {
        showContent();
        getAdapter().removeHeaderPlaceholders();
        getAdapter().notifyDataSetChanged();
        try {
            if (items == null || items.size() <= 0) {
                ViewGroup container = getEmptyContainer();
                this.removeEmptyView(container);
                this.showEmptyState(container, getTitleRes(), getIconRes());
            } else {
                resetEmptyView();
            }
        } catch (Exception e) {
            // failures while updating the empty state are only printed
            e.printStackTrace();
        }
    }

    /**
     * listen for onClick events on the item
     *
     * @param view     The view clicked
     * @param position The item position
     * @param item     The object in question
     */
    @Override
    public abstract void onItemClick(View view, int position, T item);

    /**
     * listen for long click events on the item
     *
     * @param position The item position
     * @param item     The object in question
     * @return true to indicate that the event was handled
     */
    @Override
    public boolean onItemLongClick(int position, T item) {
        // By default long clicks are reported as not handled.
        return false;
    }

    /**
     * Listen for header clicks. Override if you want to listen.
     *
     * @param position the header
     */
    public void onHeaderSelected(int position) {
        // override if you want to listen for header clicks
    }

    @Override
    public void onHeaderClick(int position) {
        // Header taps are forwarded to onHeaderSelected, which subclasses override.
        onHeaderSelected(position);
    }

    /**
     * On click listener for headers and items
     */
    public void setupClickListeners() {
        // Create a new ClickListener for item layout
        getAdapter().clickListener = new View.OnClickListener() {
            // Both listeners pass this fragment as item, header and footer listener to
            // RecyclerViewClickHelper, which picks the right one from the row's position.
            @Override
            public void onClick(View view) {
                // get adapter
                RecyclerViewAdapter<T, VH> adapter = getAdapter();
                getRecyclerView();
                // dispatch to helper
                RecyclerViewClickHelper.dispatchClick(view, adapter, BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this, BaseRecyclerListFragment.this);
            }
        };
        // Create a new LongClickListener for item layout
        getAdapter().longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // get adapter
                RecyclerViewAdapter<T, VH> adapter = getAdapter();
                getRecyclerView();
                // dispatch to helper
                return RecyclerViewClickHelper.dispatchLongClick(view, adapter, BaseRecyclerListFragment.this,
                        BaseRecyclerListFragment.this, BaseRecyclerListFragment.this);
            }
        };
    }

    @NonNull
    public RecyclerViewAdapter<T, VH> getAdapter() {
        // Creates the adapter on first use so callers get it even before onActivityCreated has
        // built it.
        if (adapter == null) {
            // init adapter is not initialized
            initAdapter();
        }
        return adapter;
    }

    @LayoutRes
    public int getLayoutRes() {
        // Default layout; subclasses return another layout containing the views they bind.
        return R.layout.fragment_recyclerview;
    }

    public static Drawable getDividerDrawable(boolean showDividers, Context context) {
        // showDividers true gives the list_with_image_divider drawable, false the plain separator
        // color.
        return showDividers ? ContextCompat.getDrawable(context, R.drawable.list_with_image_divider) : ContextCompat.getDrawable(context, R.color.separator);
    }

    public static int getDividerHeight(@NonNull Context context) {
        // Never below 1 pixel, even where half a dp converts to 0.
        return Math.max(1, Utilities.dpToPx(context, .5f));
    }

    public static void setupDivider(@NonNull BaseRecyclerView recyclerView) {
        // Uses the recycler view's own context.
        applyDivider(recyclerView.getContext(), recyclerView);
    }

    public static void applyDivider(@NonNull Context context, @NonNull BaseRecyclerView recyclerView) {
        // Always uses the separator color, whatever getDividerDrawable would return.
        Drawable divider = ContextCompat.getDrawable(context, R.color.separator);
        int dividerWidth = getDividerHeight(context);
        recyclerView.setDivider(divider, dividerWidth);
    }

    public abstract ProgressBar getProgressBar();

    public abstract BaseRecyclerView getRecyclerView();

    public abstract void loadData();

    public abstract void initViews();

    /**
     * Called from getAdapter, restoreState, onActivityCreated and bindItems, so it runs more than
     * once per fragment.
     */
    public abstract void initAdapter();
}
