/*
 * Dialog that asks for a playlist title, creates the playlist through the API, adds the given
 * course to the new playlist and then opens ChoosePlaylistDialog. shouldLoad checks the title
 * length, and loadData sends the create request. The create listener then stores the new id in
 * newPlaylistId and sends the add-course request. completeAction and the negative button both go
 * through addCourseAndShowChooser, which reads newPlaylistId to update the course and the listener
 * before this dialog is dismissed. Only the course is kept across recreation, through the
 * saved-state bundle.
 */
package com.obsalia.playlists.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsalia.android.root.R;
import com.obsalia.course.CourseEvents;
import com.obsalia.infra.app.dialogs.APIDialogFragment;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.network.BaseResponseHandler;
import com.obsalia.playlist.dialog.CreatePlaylistResponseHandler;

import java.lang.ref.WeakReference;

/**
 * A dialog to create a new playlist and add a course to it
 */
public class AddToNewPlaylistDialog extends APIDialogFragment {
    @Bind(R.id.title)  EditText titleInput;
    /**
     * Weak reference to the caller's playlists adapter, left null when no adapter was given; it is
     * only read to pass on to ChoosePlaylistDialog.
     */
    protected WeakReference<RecyclerViewAdapter> adapterRef;
    protected Course course;
    protected ActionDialogFragment.OnDialogActionListener dialogActionListener;
    /**
     * Stays zero until the create response supplies a nonzero id; addCourseAndShowChooser treats
     * zero as no playlist created.
     */
    protected int newPlaylistId;


    /**
     *  Create a new instance of a dialog to create a playlist/add a course
     * @param listener for dialog callbacks
     * @param course course to add to the new playlist
     * @param recyclerViewAdapter adapter for user playlists
     * @return dialog
     */
    public static AddToNewPlaylistDialog newInstance(ActionDialogFragment.OnDialogActionListener listener,
                                                     Course course, RecyclerViewAdapter recyclerViewAdapter) {
        AddToNewPlaylistDialog dialog = new AddToNewPlaylistDialog();
        dialog.dialogActionListener = listener;
        dialog.course = course;
        // A null adapter leaves adapterRef null, and later readers check for null before calling
        // get.
        if (recyclerViewAdapter!=null) {
            dialog.adapterRef = new WeakReference<>(recyclerViewAdapter);
        }
        return dialog;
    }

    public final void setNewPlaylistId(int newPlaylistId) {
        this.newPlaylistId = newPlaylistId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@NonNull final Bundle savedInstanceState) {
        // The rename layout supplies the title EditText, and ButterKnife.bind must run before
        // titleInput is used below.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_playlist_rename, null);
        ButterKnife.bind(this, rootView);
        final AlertDialog.Builder builder = createAlertBuilder();
        builder.setView(rootView);
        setTitle(rootView, getString(R.string.dialog_playlists_item_add_to_new));
        builder.setPositiveButton(getString(R.string.save), buttonListener);
        builder.setNegativeButton(getString(R.string.cancel), buttonListener);
        // dialogActionListener receives this action type from addCourseAndShowChooser.
        actionType = ActionDialogFragment.Type.PLAYLIST_ACTION_TYPE_CREATE;

        // Each edit re-runs onTitleChanged, so the enabled state of the input follows the text.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                onTitleChanged(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Only the course is restored. After recreation, the listener and adapterRef are null and
            // newPlaylistId is zero.
            course = savedInstanceState.getParcelable("course");
        }
    }

    private void onTitleChanged(String text) {
        // Non-empty text calls setLoading(true), which also enables the input; empty text calls
        // setLoading(false) and then enables the input again explicitly.
        if (text.length() > 0) {
            setLoading(true);
        } else {
            setLoading(false);
            titleInput.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watcher only fires on edits, so the same state is applied once when the dialog
        // starts, from whatever text is already present.
        onTitleChanged(titleInput.getText().toString());
    }

    @Override
    public final void completeAction(Object data) {
        // Order matters here: addCourseAndShowChooser shows the next dialog through
        // getFragmentManager() before dismiss removes this one.
        analyticsTracker.trackEvent("playlist", "create");
        session.playlistsDirty = true;
        addCourseAndShowChooser();
        dismiss();
    }

    @Override
    public final void failAction(String errorMessage) {
        super.failAction(errorMessage);
        // setLoading(true) enables titleInput through the override below, so the title stays
        // editable after the toast.
        setLoading(true);
        Toast.makeText(getActivity(), getString(R.string.playlist_create_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void notifyFailed() {
        super.notifyFailed();
        setLoading(true);
    }

    @Override
    public final void setLoading(boolean show) {
        super.setLoading(show);
        titleInput.setEnabled(show);
    }

    @Override
    public final void loadData(APIDialogFragment.DialogResponseHandler responseHandler) {
        // The handler passed in is not used: a CreatePlaylistResponseHandler delivers the new
        // playlist id as an Integer, and a zero id or an error both lead to notifyFailed.
        CreatePlaylistResponseHandler createResponseHandler = new CreatePlaylistResponseHandler(getContext());
        createResponseHandler.setListener(new BaseResponseHandler.OnResponseListener<Integer>() {
            @Override
            public final void onResponse(@NonNull Integer response) {
                if (response != 0) {
                    // The add request takes the id as an argument, so it does not depend on
                    // setNewPlaylistId having run first.
                    AddToNewPlaylistDialog.this.addCourseToPlaylist(response);
                    setNewPlaylistId(response);
                } else {
                    notifyFailed();
                }
            }
            @Override
            public final void onError(@NonNull Exception exception) {
                notifyFailed();
            }
        });

        // The request carries only the current title text, along with the handler.
        getApi().searchPlaylists(createResponseHandler, titleInput.getText().toString());
    }

    protected final void addCourseToPlaylist(int playlistId) {
        // Sends the add-course request for course.ID to the given playlist with a handler from
        // createResponseHandler(); course must be non-null here.
        getApi().getPlaylistItems(createResponseHandler(), playlistId, course.ID);
    }

    @Override
    public final void onNegativeClick() {
        // Cancel also runs addCourseAndShowChooser, so the chooser still opens, and a playlist
        // that was already created is recorded on the course first.
        addCourseAndShowChooser();
        dismiss();
    }

    @Override
    public final boolean shouldLoad() {
        boolean load = false;

        // Example: an empty title sets the required error, 51 characters sets the too-long error,
        // and any length from 1 to 50 returns true.
        if (titleInput.getText().length() == 0) {
            titleInput.setError(getString(R.string.playlist_title_required));
        } else if (titleInput.getText().length() > 50) {
            titleInput.setError(getString(R.string.playlist_create_too_long));
        } else {
            load = true;
        }

        return load;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the "course" key that onCreate reads back.
        outState.putParcelable("course", course);
    }

    private void addCourseAndShowChooser() {
        // Any exception in the block is caught and printed, so the callers still reach dismiss.
        try {
            if (newPlaylistId != 0) {
                // The course is updated and the event posted only when the course has a
                // PlaylistIds list; the listener gets the create action whenever the id is
                // nonzero.
                if (course.PlaylistIds != null) {
                    course.addToPlaylist(newPlaylistId);
                    getAppComponent().getBus().post(new CourseEvents.CourseAddedToPlaylistEvent(course, newPlaylistId));
                }
                if (dialogActionListener != null) {
                    dialogActionListener.onActionResult(actionType, true);
                }
            }
            
            // The chooser only gets the adapter if it is still reachable through the weak
            // reference.
            ChoosePlaylistDialog chooseDialog = ChoosePlaylistDialog.newInstance(course, adapterRef != null ? adapterRef.get() : null, dialogActionListener);
            chooseDialog.show(getFragmentManager(), "coursePlaylistDialog");
        } catch (Exception e1){
            e1.printStackTrace();
        }
    }

    @NonNull
    @Override
    public final String getPageKey() {
        return "playlist_createadd";
    }
}
