package com.obsalia.courses.downloaded;

import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.obsalia.R;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;

import java.util.ArrayList;

/**
 * Callback for the multi-select mode. It marks the fragment's mode active, collects courses for
 * the delete dialog, and clears all selections when the mode ends.
 */
final class DownloadedCoursesFragment$DownloadedCoursesActionMode
        implements ActionMode.Callback
{
    final DownloadedCoursesFragment fragment;

    DownloadedCoursesFragment$DownloadedCoursesActionMode(DownloadedCoursesFragment downloadedCoursesFragment)
    {
        this.fragment = downloadedCoursesFragment;
    }

    @Override
    public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.menu_queue, menu);
        // Created only when missing, so flags restored from the bundle are kept. Its length is the
        // item count at creation.
        if (fragment.actionModeSelectedItems == null)
        {
            fragment.actionModeSelectedItems = new boolean[fragment.getItems().size()];
        }
        fragment.actionModeActive = true;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu)
    {
        return false;
    }

    @Override
    public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item)
    {
        // Collects every selected course row. The dialog, whose result goes back to the fragment,
        // is shown only when at least one course is selected.
        if (fragment.actionMode != null && R.id.delete_course == item.getItemId())
        {
            Course course;
            fragment.coursesToDelete = new ArrayList();
            for (ListItem listItem : fragment.getItems())
            {
                if (listItem.isCourse())
                {
                    course = listItem.getCourse();
                    if (course.selected)
                    {
                        fragment.coursesToDelete.add(course);
                    }
                }
            }
            if (fragment.coursesToDelete.size() > 0){
                DeleteDownloadedCourseDialog.newInstance(fragment.coursesToDelete, fragment)
                        .show(fragment.getFragmentManager(), "deleteDownloadedCoursesDialog");
            }
        }
        // Reached for every menu item, whether or not a dialog was shown.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(@NonNull ActionMode mode)
    {
        // Selections are cleared only while the fragment still holds actionMode. actionModeActive
        // is reset either way.
        if (fragment.actionMode != null) {
            fragment.actionMode = null;
            for (ListItem listItem : fragment.getItems()) {
                if (listItem.isCourse()) {
                    listItem.getCourse().selected = false;
                }
            }
            fragment.adapter3.selectionMode = false;
            fragment.adapter3.notifyDataSetChanged();
        }
        fragment.actionModeActive = false;
    }
}
