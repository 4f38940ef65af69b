/*
 * Drives the selection toolbar of V2BBookmarkedCoursesFragment, reading and writing that
 * fragment's action mode fields directly. On creation it shows the delete entry only when the
 * selection count is positive. Clicking delete opens a confirmation dialog for the selected
 * courses, and destroying the mode clears the selection flags.
 */
package com.obsalia.v2b.courses;

import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.support.v7.view.ActionMode.Callback;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obsalia.android.root.R;
import com.obsalia.courses.CourseLikeAdapter;
import com.obsalia.infra.model.ListItem;

import java.util.ArrayList;

final class BookmarksActionMode implements ActionMode.Callback {

    private MenuItem deleteMenuItem;

    final V2BBookmarkedCoursesFragment fragment;

    BookmarksActionMode(V2BBookmarkedCoursesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(2131820552, menu);
        deleteMenuItem = menu.findItem(R.id.delete);
        // Allocates one flag per listed item only when no array exists, so a restored array keeps
        // its values.
        if (fragment.actionModeSelectedItems == null) {
            fragment.actionModeSelectedItems = new boolean[fragment.getItems().size()];
        }
        fragment.actionModeActive = true;
        deleteMenuItem.setVisible(fragment.actionModeNumSelectedItems > 0); // Disable delete if there are no selected items

        return true;
    }

    @Override
    public final boolean onPrepareActionMode(@NonNull ActionMode actionMode, @NonNull Menu menu) {
        // Returning false tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(@NonNull ActionMode actionMode, @NonNull MenuItem menuItem) {
        if ((fragment.actionMode != null) && (deleteMenuItem.getItemId() == menuItem.getItemId())) {
            final ArrayList<ListItem> selected = new ArrayList<>();
            for (ListItem item : fragment.getItems()) {
                if (item.isCourse() && item.getCourse().selected) {
                    selected.add(item);
                }
            }
            if (selected.size() > 0) {
                V2BDeleteBookmarksDialog.newInstance(selected, fragment).show(fragment.getFragmentManager(), "deleteBookmarksDialog");
            }
        }
        // Finishing always runs onDestroyActionMode, which clears the course flags after the
        // selected list has been handed to the dialog.
        actionMode.finish();
        return true;
    }

    @Override
    public final void onDestroyActionMode(@NonNull ActionMode mode) {
        // Leaves actionModeSelectedItems and actionModeNumSelectedItems untouched, so the
        // fragment's restoreActionMode can reapply them after the delete dialog is dismissed.
        if (fragment.actionMode != null) {
            fragment.actionMode = null;

            // Reset selection
            for (ListItem item : fragment.getItems()) {
                if (item.isCourse()) {
                    item.getCourse().selected = false;
                }
            }
            ((CourseLikeAdapter) fragment.getAdapter()).selectionEnabled = false;
            fragment.getAdapter().notifyDataSetChanged();
        }
        fragment.actionModeActive = false;
    }
}
