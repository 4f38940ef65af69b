/*
 * Confirms the deletion of one or more downloaded courses and runs that deletion in the
 * background. A factory stores the course list and the listener. The list survives recreation
 * through the saved-state bundle, which onCreate restores before onCreateDialog reads it. The
 * dialog message, the success toast and the error dialog each use a single-course text with the
 * title when the list holds exactly one course, and a count-based text otherwise. performAction
 * starts DeleteDownloadedCoursesTask and sends its Boolean result to completeAction or failAction,
 * and both of these end by calling the base class's version.
 */
package com.obsalia.courses.downloaded;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.infra.model.Course;

import java.util.ArrayList;

public class DeleteDownloadedCourseDialog extends ActionDialogFragment {

    /**
     * Courses to delete, read by every message and by the task. The field is set by newInstance or
     * restored from the bundle. Course must be Parcelable for putParcelableArrayList to compile.
     */
    private ArrayList<Course> itemsToDelete;

    /**
     * Build the dialog with this factory. The list goes into a plain field rather than fragment
     * arguments, so only onSaveInstanceState and onCreate carry it across recreation.
     */
    public static DeleteDownloadedCourseDialog newInstance(ArrayList<Course> itemsToDelete, ActionDialogFragment.OnDialogActionListener
            listener)
    {
        DeleteDownloadedCourseDialog fragment = new DeleteDownloadedCourseDialog();
        fragment.setActionListener(listener);
        fragment.itemsToDelete = itemsToDelete;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the system recreates the fragment, the list comes back only from this bundle,
        // under the same key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            itemsToDelete = savedInstanceState.getParcelableArrayList("itemsToDelete");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_action, null);
        ButterKnife.inject(this, view);

        AlertDialog.Builder builder = createAlertBuilder();

        setTitle(view, getString(R.string.download_delete_dailog_title));

        // Exactly one course shows its title. Any other size, including zero, uses the count text;
        // for example, three courses give the multiple message with 3.
        if (itemsToDelete.size() == 1) {
            setMessage(view, getString(R.string.course_delete_dailog_message, itemsToDelete.get(0).getTitle()));
        } else {
            setMessage(view, getString(R.string.course_delete_multiple_message, itemsToDelete.size()));
        }

        builder.setView(view)
                .setPositiveButton(getString(R.string.delete), buttonListener)
                .setNegativeButton(getString(R.string.cancel), buttonListener);

        actionType = Type.DOWNLOADED_COURSE_ITEM_DELETE;
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("itemsToDelete", itemsToDelete);
    }

    @Override
    public void performAction() {
        DeleteDownloadedCoursesTask task = new DeleteDownloadedCoursesTask(itemsToDelete);
        task.setListener(new OnTaskChangeListener() {
            @Override
            public void onTaskStart() {}

            @Override
            public void onTaskComplete(Object payload) {
                Boolean deleted = (Boolean)payload;
                // The task finishes asynchronously, so the fragment may have lost its activity by
                // then. In that case the result is dropped, because completeAction and failAction
                // both need getActivity and getString.
                if (getActivity() != null && !isDetached()) {
                    try {
                        // A false result reaches failAction as the string "false". Exceptions
                        // thrown while reporting are printed and not propagated.
                        if (deleted)
                            completeAction(null);
                        else
                            failAction(deleted.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The task receives the same list instance that the dialog holds.
        task.execute((Void) null);
    }

    @Override
    public void completeAction(Object payload) {

        if (itemsToDelete.size() == 1) {
            String msg = getString(R.string.download_delete_dailog_completion_message, itemsToDelete.get(0).getTitle());
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } else {
            String msg = getString(R.string.download_delete_multiple_complete_message, itemsToDelete.size());
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }

        this.payload = true;
        super.completeAction(Boolean.TRUE);
    }

    @Override
    public void failAction(String responseString) {
        // The cast expects the host to be a BaseActivity. If the host is another type or the
        // activity is null, the cast or call throws, the stack trace is printed, and
        // super.failAction below still runs.
        try {
            String errorTitle = getString(R.string.save_to_counts_error_title);
            String errorMessage;

            if (itemsToDelete.size() == 1) {
                errorMessage = getString(R.string.save_to_counts_error_message, itemsToDelete.get(0).getTitle());
            } else {
                errorMessage = getString(R.string.save_to_counts_error_message_multiple, itemsToDelete.size());
            }

            ((BaseActivity) getActivity()).showErrorDialog(errorTitle, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.failAction(responseString);
    }

    @Override
    public String getPageKey() {
        return "downloads_delete";
    }
}
