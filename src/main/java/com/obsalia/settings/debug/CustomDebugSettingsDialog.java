/*
 * Asks the user for one non-empty URL in an alert dialog and passes it to the caller's action
 * listener. newInstance stores the starting text. onCreateDialog inflates the layout, binds the
 * title field, pre-fills it and adds a watcher that keeps the positive button enabled only while
 * the field holds text. onResume repeats that check for the current text. retry completes with the
 * entered string, and because sendRequest is empty and canRetry is false, no request is made.
 */
package com.obsalia.settings.debug;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.login.RequestDialogFragment;

public class CustomDebugSettingsDialog extends RequestDialogFragment {

    @InjectView
    protected EditText title;

    public String initialUrl;

    /**
     * The URL goes into a plain field rather than fragment arguments, and onCreateDialog copies it
     * into the field; a null url leaves the field empty.
     */
    public static CustomDebugSettingsDialog newInstance(String url) {
        CustomDebugSettingsDialog dialog = new CustomDebugSettingsDialog();
        dialog.initialUrl = url;
        return dialog;
    }

    /**
     * Initialize the content dialog. This will inflate the content view and set up the builder with that view.
     */
    @Override @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_url, null);
        // Binding has to come before the next line, because until then title is null.
        ButterKnife.inject(this, view);
        title.setText(initialUrl);

        final AlertDialog.Builder builder = createBuilder();
        builder.setView(view);
        builder.setTitle(getString(R.string.debug_custom_url));
        builder.setPositiveButton(getString(R.string.confirm), clickListener);
        builder.setNegativeButton(getString(R.string.cancel), clickListener);

        // The watcher is added after setText, so the pre-fill does not fire it; onResume sets the
        // button state for the pre-filled text instead.
        title.addTextChangedListener(new NonEmptyTextWatcher(this));

        return builder.create();
    }

    @Override
    protected final AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(getContext(), R.style.DebugDialogTheme);
    }

    @Override
    public final void onResume() {
        super.onResume();

        title.setEnabled(true);
        // With an empty starting URL, length is 0, so the button starts disabled until the user
        // types.
        setPositiveButtonEnabled(title.getText().length() > 0);
    }

    @Override
    protected final void retry() {
        // For empty input, nothing is saved and complete is not called.
        if (!TextUtils.isEmpty(title.getText())) {
            savedObject = title.getText().toString();
            complete(savedObject);
        }
    }

    /**
     * Nothing is sent: the entered URL is handed to the listener by retry.
     */
    @Override
    protected final void sendRequest(DialogResponseHandler responseHandler) {
    }

    @Override
    protected final boolean canRetry() {
        return false;
    }

    @Override
    public String getDisplayKey() {
        return "custom_debug_url";
    }

    /**
     * Only afterTextChanged acts, on every edit; deleting the last character gives length 0 and
     * disables the positive button.
     */
    static class NonEmptyTextWatcher implements TextWatcher {

        final CustomDebugSettingsDialog dialog;

        NonEmptyTextWatcher(CustomDebugSettingsDialog customdebugsettingsdialog)
        {
            dialog = customdebugsettingsdialog;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int j, int k)
        {
        }

        public void onTextChanged(CharSequence charSequence, int i, int j, int k)
        {
        }

        public void afterTextChanged(Editable editable)
        {
            dialog.setPositiveButtonEnabled(editable.length() > 0);
        }
    }
}
