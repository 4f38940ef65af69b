/*
 * Lists the user's bookmarked courses in pages fetched from the bookmarks path and lets a long
 * press enter a selection mode for deleting them. The selection state lives in four package fields
 * shared with BookmarksActionMode: the action mode, an active flag, a selected count and a
 * per-position flag array. All of these are saved with the instance state and reapplied by
 * restoreActionMode. Deletion runs in V2BDeleteBookmarksDialog; its result callback reloads the
 * list and its dismissal callback re-enters the selection mode.
 */
package com.obsalia.v2b.courses;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.obsalia.android.root.R;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.courses.BaseCoursesFragment;
import com.obsalia.courses.CourseLikeAdapter;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.v2b.V2BAPIEndpoint;
import com.obsalia.v2b.V2BRequestParams;

import java.util.ArrayList;

public class V2BBookmarkedCoursesFragment extends BaseCoursesFragment implements ActionDialogFragment.OnDialogActionListener {

    /**
     * Non-null only while a selection mode started by this fragment is running;
     * BookmarksActionMode sets it to null on destruction.
     */
    ActionMode actionMode;

    boolean actionModeActive;

    /**
     * Counts selected courses; clicks and long presses change it, and it is not reset when the
     * mode ends.
     */
    int actionModeNumSelectedItems = 0;
    /**
     * Indexed by list position and null until BookmarksActionMode allocates it; updates are
     * skipped for positions beyond its length.
     */
    boolean[] actionModeSelectedItems;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetStart();
        hideBackground = true;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseRecyclerListFragment.applyDivider(getContext(), recyclerView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/mycourses/bookmarks");
    }

    @Override
    public final void onStop() {
        // A running action mode is finished before super.onStop() is called.
        if (actionModeActive) {
            ((BaseActivity) getActivity()).finishActionMode(actionMode);
        }
        AnalyticsTracker.getInstance().clearCustomDimension();
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only when the request and result codes both match the same constant.
        if ((requestCode == 9893) && (resultCode == 9893)) {
            loadData();
        }
    }

    @Override
    public final void fetchRemote() {
        // Requests the page starting at currentStart with the base fragment's limit, through the
        // cached GET path.
        getApi().w
                .enqueueGetWithCache(V2BAPIEndpoint.getBookmarksPath(),
                        V2BRequestParams.createPagedParams(currentStart, limit),
                        createResponseHandler(), null);
    }

    @Override
    public final @StringRes int getTitleRes() {
        return 2131165515;
    }

    @Override
    public final void initAdapter() {
        // Creates the adapter once; later calls keep the existing adapter and its items.
        if (adapter == null) {
            adapter = new CourseLikeAdapter<>(getActivity(), 256);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("actionModeSelectedItems", actionModeSelectedItems);
        outState.putBoolean("actionModeActive", actionModeActive);
        outState.putInt("actionModeNumSelectedItems", actionModeNumSelectedItems);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Reads the selection fields before super.restoreState so they are already set when the
        // mode is rebuilt below.
        if (savedInstanceState != null) {
            actionModeActive = savedInstanceState.getBoolean("actionModeActive");
            actionModeSelectedItems = savedInstanceState.getBooleanArray("actionModeSelectedItems");
            actionModeNumSelectedItems = savedInstanceState.getInt("actionModeNumSelectedItems");
        }
        super.restoreState(savedInstanceState);
        // restore action mode
        if (actionModeActive && items != null) {
            restoreActionMode();
        }
    }

    /**
     * The listed items, for the selection mode.
     */
    ArrayList<ListItem> getItems() {
        return items;
    }

    /**
     * Starting the mode runs BookmarksActionMode.onCreateActionMode, which allocates the flag
     * array if it is missing. If the saved array length differs from the list size, for example 5
     * saved flags against 4 items, the mode stays open without restored flags or title.
     */
    private void restoreActionMode() {
        ((CourseLikeAdapter) adapter).selectionEnabled = true;
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new BookmarksActionMode(this));
        // Get selected items and restore item selection
        int size = items.size();
        if (actionModeSelectedItems == null || actionModeSelectedItems.length != size) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ListItem item = items.get(i);
            if (item.isCourse()) {
                item.getCourse().selected = actionModeSelectedItems[i];
            }
        }
        adapter.notifyDataSetChanged();
        // Update action mode title and state
        String modeTitle = getString(2131165563,
                actionModeNumSelectedItems);
        actionMode.setTitle(modeTitle);
        MenuItem deleteItem = actionMode.getMenu().findItem(R.id.delete);
        deleteItem.setVisible(actionModeNumSelectedItems > 0); // Disable delete if there are no selected items
    }

    // ActionDialogFragment.OnDialogActionListener
    @Override
    public final void onActionResult(@NonNull final ActionDialogFragment.Type type, @NonNull Object result) {
        try {
            // Bookmarks deleted
            if (type == ActionDialogFragment.Type.BOOKMARKS_ACTION_TYPE_DELETE) {
                // Resets the base list state, then reloads so the list reflects the deletion.
                resetState();
                loadData();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onActionFailed() {
    }

    @Override
    public final void onAction(@NonNull final ActionDialogFragment.Type type) {
        onActionFailed();
    }

    @Override
    public final void onActionError(String message) {
        onActionFailed();
    }

    public final void onDismissed(@NonNull final ActionDialogFragment.Type type) {
        try {
            if (type == ActionDialogFragment.Type.BOOKMARKS_ACTION_TYPE_DELETE) {
                // Re-enters selection mode with the flags kept from before the dialog, since
                // onDestroyActionMode left them in place.
                restoreActionMode();
            }
            if (getActivity() != null) {
                // The toast is skipped when getActivity() returns null.
                Toast.makeText(getActivity(), 2131165461, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(View view, int position, ListItem item) {
        if (item.isCourse()) {
            Course course = item.getCourse();
            if (actionMode != null) {
                // Toggles the course and copies the new value into the flag array when the
                // position fits.
                course.selected = !course.selected;
                adapter.notifyDataSetChanged();
                // Update selection state
                if (actionModeSelectedItems != null && position < actionModeSelectedItems.length) {
                    actionModeSelectedItems[position] = course.selected;
                }
                // Update title
                actionModeNumSelectedItems = item.getCourse().selected ? ++actionModeNumSelectedItems : --actionModeNumSelectedItems;
                String newTitle = getString(2131165563,
                        actionModeNumSelectedItems);
                actionMode.setTitle(newTitle);
                // Update delete button state
                MenuItem deleteItem = actionMode.getMenu().findItem(R.id.delete);
                // Delete stays visible for any count; when the count reaches 0 the mode is
                // finished instead.
                deleteItem.setVisible(true);
                // No selected items
                if (actionModeNumSelectedItems == 0) {
                    actionMode.finish();
                }
            }
            else {
                // Outside selection mode the base class handles the click.
                super.onItemClick(view, position, item);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(int position, ListItem item) {
        // Ignores non-course items and long presses while a mode is already active, returning
        // false.
        if (!item.isCourse() || actionModeActive) {
            return false;
        }
        ((CourseLikeAdapter) adapter).selectionEnabled = true;
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new BookmarksActionMode(this));
        // Clears every flag before counting, which relies on onCreateActionMode having allocated
        // the array when it was null.
        actionModeNumSelectedItems = 0;
        for (int i = 0; i < actionModeSelectedItems.length; i++) {
            actionModeSelectedItems[i] = false;
        }
        // Update title
        String modeTitle = getString(2131165271,
                ++actionModeNumSelectedItems);
        // The title was formatted with the count pre-incremented from 0 to 1, so the delete entry
        // is shown for the long-pressed course.
        actionMode.setTitle(modeTitle);
        MenuItem deleteItem = actionMode.getMenu().findItem(R.id.delete);
        deleteItem.setVisible(actionModeNumSelectedItems > 0); // Disable delete if there are no selected items

        // The pressed course becomes the first selection, flagged at its position.
        item.getCourse().selected = true;
        if (position < actionModeSelectedItems.length) {
            actionModeSelectedItems[position] = true;
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @NonNull
    public String getDisplayKey() {
        return "bookmarks";
    }
}
