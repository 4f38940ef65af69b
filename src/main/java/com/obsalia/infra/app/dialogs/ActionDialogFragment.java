package com.obsalia.infra.app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.obsalia.App;

import java.io.Serializable;

import timber.log.Timber;

/**
 * Abstract class for dialogs that perform certain action
 */
public abstract class ActionDialogFragment extends BaseDialog {

    protected Serializable payload;
    protected OnDialogActionListener listener;
    /**
     * True from a fresh creation until dismissal or cancellation; saved and restored with the
     * instance state.
     */
    public boolean open;

    /**
     * Routes the three standard buttons to their handlers; any other value is ignored.
     */
    protected final DialogInterface.OnClickListener buttonListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        onNegativeClick();
                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                        onConfirm();
                    } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                        onNeutralClick();
                    }
                }
            };
    @NonNull
    protected Type actionType = Type.ACTION_TYPE_DEFAULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A dialog restored after it was closed dismisses itself at once instead of reappearing.
        if (savedInstanceState != null) {
            open = savedInstanceState.getBoolean("open");
            payload = savedInstanceState.getSerializable("obj");
            if (!open) {
                dismiss();
            }
        } else {
            open = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("open", open);
        // payload must be Serializable to travel in the bundle under "obj".
        outState.putSerializable("obj", payload);
    }

    public abstract void performAction();

    @Override
    public void onStart() {
        super.onStart();

        // Button click listeners are overridden so that a click doesn't close the dialog by itself.
        App.setLastActiveTime(getContext());

        // onCreateDialog must return an AlertDialog. With no dialog at all, the buttons keep their
        // default behaviour.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            Timber.w("Alert dialog is null");
            return;
        }
        // onConfirm only performs the action. completeAction or failActionWithMessage close the
        // dialog.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirm();
                }
            });
        }

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNeutralClick();
                }
            });
        }

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeClick();
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Only marks the dialog closed.
        open = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        open = false;
    }

    /**
     * Called to indicate successful completion of processing, dismisses dialog.
     * Proper listeners are called
     *
     * @param obj optional parameter which can be used to pass additional information to an activity
     */
    public void completeAction(Object obj) {
        // Dismisses before notifying, so the listener sees the dialog already closing.
        dismiss();
        if (listener != null) {
            listener.onActionResult(actionType, obj);
        }
    }

    /**
     * Convenience wrapper around {@link ActionDialogFragment#failActionWithMessage(
     * String, String)}
     *
     * @param message message to be displayed
     */
    public void failAction(String message) {
        failActionWithMessage(message, null);
    }

    /**
     * Called to indicate unsuccessful completion of processing. Can be used for any application
     * error.
     *
     * @param message message to be displayed
     * @param title   title, not used
     */
    public void failActionWithMessage(String message, String title) {
        // title is ignored; only message reaches the listener.
        dismiss();
        if (listener != null) {
            listener.onActionError(message);
        }
    }

    /**
     * Reports through onAction with only the action type, carries no message and does not dismiss.
     */
    public void notifyFailed() {
        if (listener != null) {
            listener.onAction(actionType);
        }
    }

    public void onConfirm() {
        performAction();
    }

    public void onNeutralClick() {
        dismiss();
    }

    public void onNegativeClick() {
        dismiss();
    }

    /**
     * Enable or disable positive button interaction
     *
     * @param enabled whether the button should be enabled
     */
    protected final void setPositiveEnabled(boolean enabled) {
        // No-op while there is no dialog or positive button.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setEnabled(enabled);
            }
        }
    }

    /**
     * Enables the positive button when not loading and disables it while loading
     *
     * @param bool whether the positive button should be enabled
     */
    public void setLoading(boolean bool) {
        // true enables the positive button and false disables it.
        setPositiveEnabled(bool);
    }

    /**
     * Set action listener to notify
     *
     * @param listener callback that will receive action results
     */
    public void setActionListener(@Nullable OnDialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Action Type
     */
    public enum Type {
        /**
         * Passed back to the listener so that one listener can tell which action finished.
         */
        ACTION_TYPE_DEFAULT,
        PLAYLIST_ACTION_TYPE_CREATE,
        PLAYLIST_ACTION_TYPE_RENAME,
        PLAYLIST_ACTION_TYPE_DELETE,
        PLAYLIST_ITEM_ACTION_TYPE_MOVE,
        PLAYLIST_ITEM_ACTION_TYPE_DELETE,
        PLAYLIST_ITEM_ACTION_TYPE_REORDER,
        DOWNLOADED_COURSE_ITEM_DELETE,
        BOOKMARKS_ACTION_TYPE_DELETE
    }

    /**
     * Callbacks are skipped when no listener is set, since setActionListener accepts null.
     */
    public interface OnDialogActionListener {
        void onAction(Type actionType);

        void onActionResult(Type actionType, Object obj);

        void onActionError(String message);
    }
}
